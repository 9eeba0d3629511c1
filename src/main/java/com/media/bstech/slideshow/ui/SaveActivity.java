/*
 * Runs the screen that follows a slideshow export: it starts or reattaches to
 * ExportSlideshowService, shows its progress, and shows a result fragment when the export ends.
 * onCreate either opens a result fragment for a file path passed in the launch intent, or sets up
 * the progress ring, ad area, toolbar and stop button and then reattaches to a running export or
 * calls readIntentExtras to start a new one. Progress reaches onProgressChanged through
 * postProgress, and at 100 the screen adds the result fragment if visible or posts a notification
 * if not. Stopping goes through a confirmation dialog, onStopConfirmed and onExportClick. Most
 * static helpers cast Object arguments and make the real call only when a state() check on another
 * class passes, otherwise returning null, 0 or false.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.service.ExportSlideshowService;

import java.io.File;
import java.util.Locale;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.AdGate;
import app.core.Analytics;
import app.core.AppPrefs;
import app.core.BaseFragment;
import app.core.DraftsUpdatedEvent;
import app.core.MediaUtils;
import core.ResultFragment;
import core.VideoSize;

public class SaveActivity extends AppCompatActivity {
    private static final int requestCode = 123;
    /**
     * Static, so one handler is shared by every instance and the last onCreate that reaches the
     * export branch replaces it. It is built with this activity and the main looper, and onDestroy
     * sets it back to null, so code posting to it after the screen is gone finds null.
     */
    public static Handler uiHandler;
    public static final int statusDone = 11;
    public static final int statusWorking = 10;
    // Table from which the string constants of this screen are decoded.
    private static final short[] encodedTable = {2039, 1992, 1997, 1984, 1985, 2007, 1996, 1995, 2003, 3117, 3131, 3112,
            3119, 3133, 3094, 3104, 3117, 2998, 3007, 2989, 2945, 2985, 3007, 2986, 3003, 2988, 2995, 3007, 2988, 2997,
            2873, 2861, 2860, 2871, 2823, 2856, 2868, 2873, 2849, 2831, 2846, 2838, 2827, 2839, 2842, 2831, 2846, 2852,
            2824, 2824, 2852, 2846, 2819, 2827, 2836, 2825, 2831, 2852, 2847, 2836, 2837, 2846, 1224, 1239, 1242, 1243,
            1233, 1249, 1240, 1228, 1247, 1235, 1243, 1249, 1243, 1222, 1230, 1233, 1228, 1226, 1249, 1242, 1233, 1232,
            1243, 3044, 3067, 3070, 3059, 3058, 3044, 3071, 3064, 3040, 3016, 3058, 3055, 3047, 3064, 3045, 3043, 3016,
            3059, 3064, 3065, 3058, 1221, 1274, 1279, 1266, 1267, 1253, 1278, 1273, 1249, 2887, 2904, 2893, 2886, 2935,
            2910, 2881, 2892, 2893, 2887, 1004, 1021, 1013, 1000, 1012, 1017, 1004, 1021, 967, 1003, 1003, 967, 1006,
            1009, 1020, 1021, 1015, 967, 1021, 992, 1000, 1015, 1002, 1004, 1021, 1020, 967, 1000, 1002, 1021, 1006,
            1009, 1021, 1007, 2030, 2033, 2044, 2045, 2039, 1991, 2046, 2026, 2041, 2037, 2045, 1991, 2030, 2033, 2044,
            2045, 2039, 1991, 2045, 2016, 2024, 2039, 2026, 2028, 2045, 2044, 1991, 2024, 2026, 2045, 2030, 2033, 2045,
            2031, 1230, 1233, 1236, 1241, 1240, 1230, 1237, 1234, 1226, 1250, 1227, 1236, 1241, 1240, 1234, 1250, 1240,
            1221, 1229, 1234, 1231, 1225, 1240, 1241, 1250, 1229, 1231, 1240, 1227, 1236, 1240, 1226, 1305, 1295, 1308,
            1307, 1289, 1314, 1300, 1305, 2494, 2465, 2476, 2477, 2471, 2455, 2490, 2473, 2492, 2465, 2471, 2886, 2905,
            2900, 2901, 2911, 2927, 2882, 2901, 2883, 2911, 2908, 2885, 2884, 2905, 2911, 2910, 1010, 998, 1013, 1017,
            1009, 971, 998, 1009, 999, 971, 1021, 1008, 2163, 2170, 2152, 2116, 2156, 2170, 2159, 2174, 2153, 2166,
            2170, 2153, 2160, 2829, 2830, 2828, 2820, 2824, 2845, 2816, 2842, 2817, 2827, 2864, 2822, 2818, 2830, 2824,
            2826, 2864, 2847, 2830, 2843, 2823, 845, 862, 859, 854, 842, 844, 864, 861, 851, 842, 845, 2254, 2252, 2267,
            2248, 2263, 2267, 2249, 2273, 2248, 2263, 2266, 2267, 2257, 2273, 2249, 2263, 2266, 2250, 2262, 892, 867,
            878, 879, 869, 853, 872, 870, 879, 868, 878, 853, 890, 875, 894, 866, 647, 645, 668, 693, 666, 651, 670,
            642, 3199, 3197, 3172, 3149, 3168, 3191, 3170, 3191, 3187, 3174, 2318, 2312, 2331, 2324, 2313, 2323, 2318,
            2323, 2325, 2324, 2341, 2318, 2323, 2327, 2335, 2341, 2314, 2335, 2312, 2329, 2335, 2324, 2318, 742, 677,
            696, 764, 1915, 1913, 1902, 1901, 1876, 1917, 1890, 1903, 1902, 1892, 1876, 1902, 1907, 1915, 1892, 1913,
            1919, 1876, 1915, 1898, 1919, 1891, 733, 706, 719, 718, 708, 756, 735, 706, 735, 711, 718, 1487, 1488, 1501,
            1500, 1494, 1510, 1481, 1496, 1485, 1489, 2800, 2799, 2786, 2787, 2793, 2777, 2801, 2799, 2786, 2802, 2798,
            2855, 2872, 2869, 2868, 2878, 2830, 2873, 2868, 2872, 2870, 2873, 2853, 1467, 1463, 1461, 1526, 1440, 1450,
            1469, 1462, 1468, 1469, 1450, 1526, 1433, 1435, 1420, 1425, 1431, 1430, 1415, 1419, 1420, 1433, 1418, 1420,
            1415, 1437, 1430, 1435, 1431, 1436, 1437, 1046, 1031, 1039, 1042, 1038, 1027, 1046, 1031, 1085, 1041, 1041,
            1085, 1041, 1046, 1027, 1040, 1046, 1085, 1031, 1050, 1042, 1037, 1040, 1046, 3094, 3081, 3076, 3077, 3087,
            3135, 3078, 3090, 3073, 3085, 3077, 3135, 3091, 3092, 3073, 3090, 3092, 3135, 3077, 3096, 3088, 3087, 3090,
            3092, 1141, 1130, 1135, 1122, 1123, 1141, 1134, 1129, 1137, 1113, 1141, 1138, 1127, 1140, 1138, 1113, 1123,
            1150, 1142, 1129, 1140, 1138, 1581, 1580, 1591, 1578, 1573, 1578, 1568, 1570, 1591, 1578, 1580, 1581, 1197,
            1202, 1191, 1196, 1181, 1204, 1195, 1190, 1191, 1197, 1531, 1529, 1518, 1517, 1492, 1533, 1506, 1519, 1518,
            1508, 1492, 1518, 1523, 1531, 1508, 1529, 1535, 1492, 1531, 1514, 1535, 1507, 2186, 1218, 1216, 1239, 1236,
            1261, 1220, 1243, 1238, 1239, 1245, 1261, 1239, 1226, 1218, 1245, 1216, 1222, 1261, 1218, 1235, 1222, 1242,
            2609, 2621, 2623, 2684, 2602, 2592, 2615, 2620, 2614, 2615, 2592, 2684, 2579, 2577, 2566, 2587, 2589, 2588,
            2573, 2561, 2566, 2589, 2562, 2573, 2583, 2588, 2577, 2589, 2582, 2583, 2325, 2308, 2316, 2321, 2317, 2304,
            2325, 2308, 2366, 2322, 2322, 2366, 2322, 2325, 2318, 2321, 2366, 2308, 2329, 2321, 2318, 2323, 2325, 2212,
            2235, 2230, 2231, 2237, 2189, 2228, 2208, 2227, 2239, 2231, 2189, 2209, 2214, 2237, 2210, 2189, 2231, 2218,
            2210, 2237, 2208, 2214, 480, 511, 506, 503, 502, 480, 507, 508, 484, 460, 480, 487, 508, 483, 460, 502, 491,
            483, 508, 481, 487};
    private static final String keyName = MediaViewHelper.decodeString(getEncodedTable(), 0,
            ConfigFlagE.flagA ^ 0xfffffd31, 1956);
    /**
     * Set in onCreate's export branch only; onProgressChanged moves it only while isStarted is
     * true.
     */
    private CircleProgressBar progressBar;
    /**
     * Read from the launch extras with a default of true, then forwarded both to the service
     * intent and to the PreviewActivity intent.
     */
    private boolean launchedFromOutside;
    /**
     * True between onStart and onStop. At completion it decides between adding the result fragment
     * with animations and posting a notification plus a state-loss-tolerant commit.
     */
    private boolean isStarted;
    /**
     * Nullable launch extra; when non-null it wins over extraTitle in picking which of three
     * analytics events is logged at start, at completion and on stop.
     */
    private String extraPath;
    /**
     * Created only by onStopConfirmed when progress is under 5, and dismissed by
     * dismissProgressDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Fetched in onCreate before the branch on the open path, so onStart and onStop have it in
     * both modes; it stays null when onCreate takes the not-allowed path, which is why onStop
     * checks it.
     */
    private NotificationManager notificationManager;
    /**
     * Used as the container whose children initViews binds to the rate-now and skip handlers;
     * several click handlers only change its visibility. It is looked up at the end of onCreate's
     * export branch, so it stays null in the result-only mode.
     */
    private View previewButton;
    /**
     * Holds a bare file name, not a full path: created by createFileName in readIntentExtras,
     * taken from the opened file in result-only mode, or cut out of the saved path when
     * reattaching.
     */
    private String outputFilePath;
    private String extraTitle;
    /**
     * Rate prompt area; bindButtons makes it visible and binds the bar itself to close and two
     * children to later and accept. onBackPressed hides it first when it is visible.
     */
    private View bottomBarView;
    /**
     * The stop confirmation dialog; kept so completion and showPreviewDialog can dismiss it if it
     * is still showing.
     */
    private AlertDialog currentDialog;
    /**
     * Full output path built in readIntentExtras or read back from prefs on reattach; passed to
     * the result fragment, the notification thumbnail and the notification's reopen intent.
     */
    private String lastSavedName;
    /**
     * Set once progress reaches 100; afterwards onExportClick only shows a toast and onBackPressed
     * deletes temp files when leaving the result fragment.
     */
    private boolean completed = false;
    /**
     * Request id of the export this screen follows: from the launch extra (default 0) or from
     * ConfigFlagE.currentRequestId() on reattach, and forwarded to the service and to
     * PreviewActivity.
     */
    private int lastRequestId = 0;
    /**
     * Last percent shown while the screen was started. onStopConfirmed compares it with 5 to
     * choose between a short progress dialog and finishing at once.
     */
    private int progressPercent = 0;
    /**
     * Set first in onStopConfirmed; from then on onProgressChanged drops every update, including
     * the final 100, so no result screen or notification follows a stop.
     */
    private boolean confirmed = false;

    public SaveActivity() {
        if (ViewUtils.state() >= 0) {
            Double value = Double.valueOf(UiBridge.echo("sPON34Na"));
            System.out.println(value);
        }
    }

    /**
     * Builds the non-cancelable stop confirmation: title, message, a positive button that runs
     * onStopConfirmed and a negative button with no listener, which just closes the dialog.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder configured = setCancelable(setBuilderMessage(setBuilderTitle(builder,
                0x7f13017e ^ MediaViewHelper.xorKey), 0x7f1301b3 ^ MediaViewHelper.xorKey), false);
        SaveActivity activity = this;
        DialogInterface.OnClickListener listener = (dialog, which) -> callOnStopConfirmed(activity, dialog, which);
        setNegativeButton(setPositiveButton(configured, 0x80ecff00 ^ StringDecoder.xorKey, listener),
                0xfefbfe7c ^ ViewUtils.xorKey, null);
        // createDialog is given the original builder rather than the chain's return value;
        // AlertDialog.Builder setters change and return the same builder, so the title, message
        // and buttons are already on it. The dialog is stored in currentDialog before showing so
        // later code can dismiss it.
        if (AndroidHelper.windowOf(currentDialog = createDialog(builder)) != null) {
            MediaViewHelper.setWindowBackground(AndroidHelper.windowOf(getCurrentDialog(this)),
                    0x80ebfc86 ^ StringDecoder.xorKey);
        }
        AndroidHelper.showDialog(getCurrentDialog(this));
    }

    /**
     * Sets the panel to the visibility value onCreate names hidden, sends the user to the store,
     * then records the app as rated.
     */
    private void onRateNowClick(View view) {
        AndroidHelper.setVisibility(getPreviewButton(this), ViewUtils.xorKey ^ 0xfffffe74);
        openStore(this);
        markRated(this);
    }

    private void onStopExportClick(View view) {
        // Opens the confirmation dialog; the export only stops if the user confirms it.
        callShowAlertDialog(this);
        if (ConfigFlagE.state() >= 0) {
            Integer value = Integer.valueOf(ConfigFlagE.echo("VvFWiBAP"));
            System.out.println(value);
        }
    }

    /**
     * Package-level static entry that hands a progress value to onProgressChanged through the
     * state-checked callOnProgressChanged.
     */
    static void postProgress(SaveActivity activity, int progress) {
        callOnProgressChanged(activity, progress);
    }

    /**
     * Shows the panel (visibility 0 is View.VISIBLE) and binds three clicks: the panel itself to
     * onBackClick, and two children to rate-now and skip.
     */
    private void initViews() {
        AndroidHelper.setVisibility(getPreviewButton(this), 0);
        SaveActivity activity = this;
        UiBridge.setClickListener(getPreviewButton(this), (View.OnClickListener) clicked -> {
            callOnBackClick(activity, clicked);
            if (ViewUtils.state() >= 0) {
                Long value = Long.decode(ViewUtils.echo("J2i0zI17B"));
                System.out.println(value);
            }
        });
        View rateParent = getPreviewButton(this);
        // The child id is a bit select between two constants that are exact complements: bits come
        // from the first where the key bit is 0 and from the second where it is 1. With a key of 0
        // the id is 0x7f10aea3, and with a key of -1 it is 0x80ef515c.
        int rateKey = resolveKey(ViewUtils.rateNowSeed());
        UiBridge.setClickListener(ConfigFlagE.findChild(rateParent, 0x7f10aea3 & ~rateKey | 0x80ef515c & rateKey),
                (View.OnClickListener) clicked -> callOnRateNowClick(activity, clicked));
        View skipParent = getPreviewButton(this);
        int skipKey = resolveKey(MediaViewHelper.skipSeed());
        UiBridge.setClickListener(ConfigFlagE.findChild(skipParent, 0x7f10bb4d & ~skipKey | 0x80ef44b2 & skipKey),
                (View.OnClickListener) clicked -> callOnSkipClick(activity, clicked));
        if (StringDecoder.state() >= 0) {
            long value = Long.parseLong(AndroidHelper.echo("zHUVjZaIxHNqcbEsQO"));
            System.out.println(value);
        }
    }

    /**
     * Runs when the user confirms the stop dialog. confirmed is raised before anything else so
     * updates that arrive while the stop is handled are ignored.
     */
    private void onStopConfirmed(DialogInterface dialogInterface, int which) {
        confirmed = true;
        // Sends the stop action to the service (and reopens the draft in PreviewActivity).
        onExportClick();
        // Below 5 percent a non-cancelable progress dialog is shown and a delayed runnable later
        // dismisses it and finishes the screen; at 5 or more the screen finishes at once. The new
        // Handler binds to the current thread's looper, which is the UI thread here because a
        // dialog click calls this.
        if (getProgressPercent(this) < 5) {
            ProgressDialog dialog = progressDialog = new ProgressDialog(this);
            int messageKey = resolveKey(AndroidHelper.stoppingSeed());
            // Same complement-constant select as in initViews; the next mask is then applied as
            // base & ~mask | ~base & mask, which equals base ^ mask. With a mask of 0 the resource
            // id is base unchanged.
            int messageBase = 0x7f1376ce & ~messageKey | 0x80ec8931 & messageKey;
            int messageMask = resolveKey(AndroidHelper.stoppingMask());
            UiBridge.setProgressMessage(dialog,
                    AndroidHelper.stringOf(this, messageBase & ~messageMask | ~messageBase & messageMask));
            MediaViewHelper.setDialogCancelable(getProgressDialog(this), false);
            ViewUtils.showProgress(getProgressDialog(this));
            SaveActivity activity = this;
            UiBridge.postDelayed(new Handler(), (Runnable) () -> callDismissProgressDialog(activity),
                    0x415L ^ AndroidHelper.xorKey);
        } else {
            ConfigFlagE.finishScreen(this);
        }
    }

    /**
     * Runs as the callback passed to loadAd in onCreate, and only when UiBridge.state() is above 0
     * in callHideAdContainer; it sets the looked-up ad view to the value onCreate names hidden.
     */
    private void hideAdContainer() {
        int adKey = resolveKey(ConfigFlagE.adPlaceholderSeed());
        int adBase = 0x7f0a7438 & ~adKey | 0x80f58bc7 & adKey;
        int adMask = resolveKey(ViewUtils.adPlaceholderMask());
        // The view id is a complement-constant select followed by an xor with the mask, as in
        // onStopConfirmed.
        AndroidHelper.setVisibility(ViewUtils.findView(this, adBase & ~adMask | ~adBase & adMask),
                ViewUtils.xorKey ^ 0xfffffe74);
        if (ConfigFlagE.state() >= 0) {
            float value = Float.parseFloat(AndroidHelper.echo("awFNXYYW"));
            System.out.println(value);
        }
    }

    /**
     * Changes the bottom bar's visibility, then calls initViews, which shows and wires the other
     * rate panel.
     */
    private void onRateAcceptClick(View view) {
        AndroidHelper.setVisibility(getBottomBarView(this), UiBridge.xorKey ^ 0xfffffebf);
        callInitViews(this);
    }

    /**
     * Opens PreviewActivity with the request id, the launchedFromOutside value and a boolean extra
     * fixed to false, then sets a transition and closes this screen. Each extra key is decoded
     * from encodedTable at its own offset.
     */
    private void startPreviewFlow() {
        Intent intent = new Intent(this, PreviewActivity.class);
        int requestId = getLastRequestId(this);
        ConfigFlagE.putIntExtra(intent,
                ConfigFlagE.decodeString(getEncodedTable(), 9, AndroidHelper.xorKey ^ 0x3cd, 3145), requestId);
        boolean fromOutside = isLaunchedFromOutside(this);
        UiBridge.putBooleanExtra(intent,
                AndroidHelper.decodeString(getEncodedTable(), 17, ViewUtils.xorKey ^ 0xfffffe71, 3038), fromOutside);
        UiBridge.putBooleanExtra(intent,
                AndroidHelper.decodeString(getEncodedTable(), 30, MediaViewHelper.xorKey ^ 0x3b5, 2904), false);
        ConfigFlagE.startScreen(this, intent);
        MediaViewHelper.overrideTransition(this, 0x7f010399 ^ MediaViewHelper.xorKey,
                0x80fefde7 ^ StringDecoder.xorKey);
        // Closing here means the confirmed-stop path leaves through this method as well.
        ConfigFlagE.closeScreen(this);
    }

    /**
     * Changes the bottom bar's visibility and stores the current time as the rate time, which
     * maybeShowRatePrompt measures its one-day wait from.
     */
    private void onRateLaterClick(View view) {
        AndroidHelper.setVisibility(getBottomBarView(this), AndroidHelper.xorKey ^ 0x3cd);
        setRateTime(this, ViewUtils.currentTime());
        if (ConfigFlagE.state() >= 0) {
            Double value = Double.valueOf(ConfigFlagE.echo("JbiRRDVuY7ucaK59n1vajeN"));
            System.out.println(value);
        }
    }

    /**
     * Any open stop confirmation is dismissed first so two dialogs do not stack; the new dialog
     * cannot be cancelled and its only button runs startPreviewFlow.
     */
    private void showPreviewDialog() {
        AlertDialog alertDialog = getCurrentDialog(this);
        if (alertDialog != null && ViewUtils.isDialogShowing(alertDialog)) {
            dismissAlert(getCurrentDialog(this));
        }
        SaveActivity activity = this;
        // showBuilder calls builder.show(), which creates and shows the dialog in one step; the
        // returned dialog is not kept in currentDialog.
        showBuilder(setPositiveButton(setCancelable(setBuilderMessage(setBuilderTitle(new AlertDialog.Builder(this),
                0x80ecfedd ^ UiBridge.xorKey), 0x80ecffd1 ^ StringDecoder.xorKey), false),
                0x80ecfcef ^ StringDecoder.xorKey,
                (DialogInterface.OnClickListener) (dialog, which) -> callOnPreviewDialogConfirmed(activity, dialog,
                        which)));
        if (ViewUtils.state() >= 0) {
            Float value = Float.valueOf(ConfigFlagE.echo("eMIrHqyymR2dgmpL1L"));
            System.out.println(value);
        }
    }

    /**
     * Changes the panel's visibility and clears the process-wide MyApplication.debugEnabled flag,
     * which affects every screen in the process, not only this one.
     */
    private void onSkipClick(View view) {
        AndroidHelper.setVisibility(getPreviewButton(this), UiBridge.xorKey ^ 0xfffffebf);
        MyApplication.debugEnabled = false;
    }

    /**
     * Changes the panel's visibility when the panel itself is clicked.
     */
    private void onBackClick(View view) {
        AndroidHelper.setVisibility(getPreviewButton(this), StringDecoder.xorKey ^ 0xfffffdc9);
    }

    /**
     * Positive button of the dialog from showPreviewDialog; it moves on to PreviewActivity.
     */
    private void onPreviewDialogConfirmed(DialogInterface dialog, int which) {
        callStartPreviewFlow(this);
    }

    /**
     * Handler bound to the toolbar navigation icon in onCreate; the click is handed to
     * ConfigFlagE.pressBack.
     */
    private void onNavClick(View view) {
        ConfigFlagE.pressBack(this);
    }

    private void onProgressChanged(int progressPercent) {
        // After a confirmed stop nothing here runs, so neither the ring nor the completion work
        // happens.
        if (!isConfirmed(this)) {
            // While the screen is stopped the ring and progressPercent keep their last visible
            // value; the completion check below still runs on the new value.
            if (isStartedFlag(this)) {
                this.progressPercent = progressPercent;
                setCircleProgress(getProgressBar(this), progressPercent);
            }
            // Completion is any value of 100 or more, so a repeated 100 would run this block
            // again; the analytics event is picked by extraPath first, then extraTitle, then
            // neither.
            if (progressPercent >= 100) {
                if (getExtraPath(this) != null) {
                    logEvent(AndroidHelper.decodeString(getEncodedTable(), 39,
                            ConfigFlagE.flagA ^ 0xfffffd2f, 2939));
                } else if (getExtraTitle(this) != null) {
                    logEvent(StringDecoder.decodeString(getEncodedTable(), 62, ConfigFlagE.flagA ^ 0xfffffd2f,
                            1214));
                } else {
                    logEvent(UiBridge.decodeString(getEncodedTable(), 85, MediaViewHelper.xorKey ^ 0x3a9,
                            2967));
                }
                // Clears flags on the same window that onCreate added flags to, once the export no
                // longer needs them.
                UiBridge.clearWindowFlags(ViewUtils.windowOf(this), UiBridge.xorKey ^ 0xfffffe37);
                completed = true;
                // The stop dialog is closed because stopping makes no sense once the export has
                // finished.
                AlertDialog alertDialog = getCurrentDialog(this);
                if (alertDialog != null && ViewUtils.isDialogShowing(alertDialog)) {
                    dismissAlert(getCurrentDialog(this));
                }
                boolean started = isStartedFlag(this);
                // When the screen is visible the fragment goes in with custom animations and a
                // plain commit.
                int containerId = 0x80f5fec7 ^ StringDecoder.xorKey;
                if (started) {
                    commitTransaction(addFragment(setCustomAnimations(beginTransaction(getFragmentManagerOf(this)),
                            0x7f0103e0 ^ AndroidHelper.xorKey, 0x80fefde7 ^ StringDecoder.xorKey), containerId,
                            newResultFragment(getOutputFilePath(this), getLastSavedName(this), true)));
                } else {
                    // Not visible: a notification is posted, and the fragment is added with
                    // commitAllowingStateLoss, because after onStop the state may already be saved
                    // and a plain commit() would throw IllegalStateException.
                    int sdkInt = MediaViewHelper.sdkInt();
                    int titleRes = 0x7f1303af ^ AndroidHelper.xorKey;
                    String channelId = ConfigFlagE.decodeString(getEncodedTable(), 106,
                            UiBridge.xorKey ^ 0xfffffebe, 1174);
                    // NotificationChannel exists only from API 26, so the channel is created only
                    // there; on older versions the builder falls back to the priority and sound
                    // set below.
                    if (sdkInt >= 26) {
                        NotificationChannel channel = new NotificationChannel(channelId,
                                AndroidHelper.stringOf(this, titleRes), StringDecoder.xorKey ^ 0xfffffdc5);
                        AndroidHelper.setChannelFlag(channel, false);
                        ViewUtils.setChannelLightColor(channel, 0xff000343 ^ MediaViewHelper.xorKey);
                        ConfigFlagE.setChannelVisibility(channel, 1);
                        UiBridge.createChannel(getNotificationManager(this), channel);
                    }
                    // The thumbnail of the saved video serves as both the large icon and the
                    // expanded big picture.
                    Bitmap bitmap = ViewUtils.videoThumbnail(getLastSavedName(this), 1);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(ViewUtils.appContext(this),
                            channelId);
                    NotificationCompat.Builder styledBuilder = setLargeIcon(setBuilderTitleText(setSmallIcon(builder,
                            0x80effeb7 ^ UiBridge.xorKey), AndroidHelper.stringOf(this, titleRes)), bitmap);
                    int textKey = resolveKey(ViewUtils.notificationTextSeed());
                    int textBase = 0x7f0973f6 & ~textKey | 0x80f68c09 & textKey;
                    int textMask = resolveKey(AndroidHelper.notificationTextMask());
                    // The text resource id uses the same complement select and xor mask as
                    // onStopConfirmed, and auto-cancel removes the notification when it is tapped.
                    setAutoCancelFlag(setStyle(setBuilderText(styledBuilder,
                                    AndroidHelper.stringOf(this, textBase & ~textMask | ~textBase & textMask)),
                            setStylePicture(new NotificationCompat.BigPictureStyle(), bitmap)), true);
                    // The builder setters return the same builder, so setting priority and sound
                    // on builder also affects styledBuilder; on API 26+ the channel controls these
                    // instead.
                    if (sdkInt < 26) {
                        setPriorityValue(builder, 1);
                        setSound(builder, UiBridge.defaultSoundUri(UiBridge.xorKey ^ 0xfffffeb5));
                    }
                    int flagKey = AndroidHelper.xorKey;
                    // Tapping the notification reopens SaveActivity with the saved path as a
                    // string extra, through a PendingIntent built with a flag value derived from
                    // AndroidHelper.xorKey.
                    Intent intent = new Intent(this, SaveActivity.class);
                    String savedPath = getLastSavedName(this);
                    MediaViewHelper.putStringExtra(intent,
                            UiBridge.decodeString(getEncodedTable(), 115, ViewUtils.xorKey ^ 0xfffffe76,
                                    2856), savedPath);
                    setContentIntent(builder, AndroidHelper.activityIntent(this, 0, intent, flagKey ^ 0xc0003c5));
                    ViewUtils.notify(getNotificationManager(this), ConfigFlagE.flagA ^ 0xfffffd43,
                            buildNotification(builder));
                    commitAllowingLoss(addFragment(beginTransaction(getFragmentManagerOf(this)), containerId,
                            newResultFragment(getOutputFilePath(this), getLastSavedName(this), true)));
                }
                // After either branch the export is counted in prefs and the rate prompt may
                // appear, then a second analytics event is logged, chosen in the same path, title,
                // neither order.
                recordExport(this);
                callMaybeShowRatePrompt(this);
                if (getExtraPath(this) != null) {
                    logEvent(ConfigFlagE.decodeString(getEncodedTable(), 125, UiBridge.xorKey ^ 0xfffffe95,
                            920));
                } else if (getExtraTitle(this) != null) {
                    logEvent(MediaViewHelper.decodeString(getEncodedTable(), 159, UiBridge.xorKey ^ 0xfffffe95,
                            1944));
                } else {
                    logEvent(ConfigFlagE.decodeString(getEncodedTable(), 193, MediaViewHelper.xorKey ^ 0x39c,
                            1213));
                }
            }
        }
    }

    /**
     * Observer for the LiveData from DraftsUpdatedEvent.getPremiumUpdate(); when the value is true
     * it sets a view, found by complement select and xor mask, to the value onCreate names hidden.
     */
    private void onStateChanged(Boolean value) {
        if (UiBridge.isTrue(value)) {
            int viewKey = resolveKey(ConfigFlagE.stateViewSeed());
            int viewBase = 0x7f0a04cf & ~viewKey | 0x80f5fb30 & viewKey;
            int viewMask = resolveKey(AndroidHelper.stateViewMask());
            AndroidHelper.setVisibility(ViewUtils.findView(this, viewBase & ~viewMask | ~viewBase & viewMask),
                    ViewUtils.xorKey ^ 0xfffffe74);
        }
    }

    /**
     * The prompt shows only when AndroidHelper.ratePromptEnabled() holds and at least 86,400,000
     * ms (one day) have passed since the stored rate time; the +22 and -22 cancel out.
     */
    private void maybeShowRatePrompt() {
        long lastPromptTime = getRateTime(this);
        if (AndroidHelper.ratePromptEnabled()
                && ViewUtils.currentTime() + 22L - lastPromptTime - 22L >= 86400000L) {
            SaveActivity activity = this;
            // The dialog's listener calls bindButtons, which shows and wires the bottom bar.
            showRateDialog(this, (com.bsoft.core.RateHelper.Listener) () -> callBindButtons(activity));
        }
        if (UiBridge.state() <= 0) {
            Integer value = Integer.valueOf(UiBridge.echo("xa2DObhDgLu277XHMNm"));
            System.out.println(value);
        }
    }

    /**
     * Shows the bottom bar and binds three clicks: the bar itself to onCloseClick, one child to
     * onRateLaterClick and one to onRateAcceptClick.
     */
    private void bindButtons() {
        AndroidHelper.setVisibility(getBottomBarView(this), 0);
        SaveActivity activity = this;
        UiBridge.setClickListener(getBottomBarView(this),
                (View.OnClickListener) clicked -> callOnCloseClick(activity, clicked));
        View laterParent = getBottomBarView(this);
        int laterKey = resolveKey(UiBridge.laterSeed());
        // The later child's id uses the complement select and then the xor mask; the accept child
        // below uses the select alone.
        int laterBase = 0x7f0a14ae & ~laterKey | 0x80f5eb51 & laterKey;
        int laterMask = resolveKey(UiBridge.laterMask());
        UiBridge.setClickListener(ConfigFlagE.findChild(laterParent, laterBase & ~laterMask | ~laterBase & laterMask),
                (View.OnClickListener) clicked -> callOnRateLaterClick(activity, clicked));
        View acceptParent = getBottomBarView(this);
        int acceptKey = resolveKey(ConfigFlagE.acceptSeed());
        UiBridge.setClickListener(ConfigFlagE.findChild(acceptParent,
                        0x7f0add0a & ~acceptKey | 0x80f522f5 & acceptKey),
                (View.OnClickListener) clicked -> callOnRateAcceptClick(activity, clicked));
        if (ViewUtils.state() >= 0) {
            String value = MediaViewHelper.echo("K5c9B403hoTr32xVyd");
            System.out.println(value);
        }
    }

    /**
     * Sets the bottom bar to the visibility value onCreate names hidden.
     */
    private void onCloseClick(View view) {
        AndroidHelper.setVisibility(getBottomBarView(this), ViewUtils.xorKey ^ 0xfffffe74);
    }

    /**
     * Static entry that opens the dialog leading to PreviewActivity.
     */
    static void showPreview(SaveActivity activity) {
        callShowPreviewDialog(activity);
        if (AndroidHelper.state() >= 0) {
            int value = Integer.parseInt(ViewUtils.echo("UwkaSWNPl"));
            System.out.println(value);
        }
    }

    /**
     * Runs from the delayed runnable posted in onStopConfirmed; the dialog is dismissed only if it
     * exists and is showing, and the screen finishes either way.
     */
    private void dismissProgressDialog() {
        ProgressDialog dialog = getProgressDialog(this);
        if (dialog != null && ConfigFlagE.isProgressShowing(dialog)) {
            AndroidHelper.dismissProgress(getProgressDialog(this));
        }
        ConfigFlagE.finishScreen(this);
    }

    /**
     * Returns the shown dialog only when UiBridge.state() is above 0, otherwise null without
     * showing anything.
     */
    public static AlertDialog showBuilder(Object builder) {
        return UiBridge.state() > 0 ? ((AlertDialog.Builder) builder).show() : null;
    }

    /**
     * Shows the stop dialog only when AndroidHelper.state() is below 0; used by the stop button
     * and as the last case of onBackPressed.
     */
    public static void callShowAlertDialog(Object activity) {
        if (AndroidHelper.state() < 0) {
            ((SaveActivity) activity).showAlertDialog();
        }
        if (AndroidHelper.state() >= 0) {
            Double value = Double.valueOf(AndroidHelper.echo("amG0f4lI1OvwvtId0e3Eo0KZb"));
            System.out.println(value);
        }
    }

    public static void callBindButtons(Object activity) {
        if (ConfigFlagE.state() < 0) {
            ((SaveActivity) activity).bindButtons();
        }
    }

    /**
     * The decode calls in this class receive this table only when MediaViewHelper.state() is below
     * 0, and null otherwise.
     */
    public static short[] getEncodedTable() {
        return MediaViewHelper.state() < 0 ? encodedTable : null;
    }

    /**
     * The builder setter wrappers return the builder after the call, or null when their state
     * check fails.
     */
    public static AlertDialog.Builder setPositiveButton(Object builder, int textId, Object listener) {
        return ConfigFlagE.state() <= 0
                ? ((AlertDialog.Builder) builder)
                .setPositiveButton(textId, (DialogInterface.OnClickListener) listener) : null;
    }

    /**
     * Returns 0 when the check fails, which makes the one-day check in maybeShowRatePrompt pass
     * for any current time past one day since the epoch.
     */
    public static long getRateTime(Object context) {
        return AndroidHelper.state() <= 0 ? AppPrefs.getRateTime((Context) context) : 0L;
    }

    /**
     * Produces the timestamped video name from MediaUtils that readIntentExtras stores in
     * outputFilePath.
     */
    public static String createFileName(Object context) {
        return UiBridge.state() >= 0 ? MediaUtils.generateTimestampedVideoName((Context) context) : null;
    }

    public static boolean isLaunchedFromOutside(Object activity) {
        return ConfigFlagE.state() <= 0 ? ((SaveActivity) activity).launchedFromOutside : false;
    }

    /**
     * Stores the time that maybeShowRatePrompt counts its one-day wait from.
     */
    public static void setRateTime(Object context, long time) {
        if (MediaViewHelper.state() <= 0) {
            AppPrefs.setRateTime((Context) context, time);
        }
    }

    public static void callDismissProgressDialog(Object activity) {
        if (AndroidHelper.state() < 0) {
            ((SaveActivity) activity).dismissProgressDialog();
        }
        if (ConfigFlagE.state() >= 0) {
            float value = Float.parseFloat(MediaViewHelper.echo("moBVBehR6mRwqCsiureEl2uaIo"));
            System.out.println(value);
        }
    }

    public static NotificationCompat.Builder setPriorityValue(Object builder, int value) {
        return AndroidHelper.state() < 0 ? ((NotificationCompat.Builder) builder).setPriority(value) : null;
    }

    public static void callOnRateAcceptClick(Object activity, Object view) {
        if (MediaViewHelper.state() <= 0) {
            ((SaveActivity) activity).onRateAcceptClick((View) view);
        }
    }

    /**
     * Shows a native ad in the given container and then runs the callback, which onCreate sets to
     * callHideAdContainer.
     */
    public static void loadAd(Object activity, Object container, boolean flag, Object callback) {
        if (AndroidHelper.state() < 0) {
            MediaUtils.showNativeAdThenRun((Activity) activity, (View) container, flag, (Runnable) callback);
        }
        if (ConfigFlagE.state() >= 0) {
            Double value = Double.valueOf(ViewUtils.echo("NHbgdHKLgEcKy7Ch"));
            System.out.println(value);
        }
    }

    public static void callOnStopConfirmed(Object activity, Object dialog, int which) {
        if (StringDecoder.state() <= 0) {
            ((SaveActivity) activity).onStopConfirmed((DialogInterface) dialog, which);
        }
    }

    public static AlertDialog.Builder setBuilderTitle(Object builder, int textId) {
        return ConfigFlagE.state() <= 0 ? ((AlertDialog.Builder) builder).setTitle(textId)
                : null;
    }

    public static void callOnRateNowClick(Object activity, Object view) {
        if (AndroidHelper.state() < 0) {
            ((SaveActivity) activity).onRateNowClick((View) view);
        }
    }

    public static View getBottomBarView(Object activity) {
        return UiBridge.state() > 0 ? ((SaveActivity) activity).bottomBarView : null;
    }

    public static void callOnRateLaterClick(Object activity, Object view) {
        if (UiBridge.state() >= 0) {
            ((SaveActivity) activity).onRateLaterClick((View) view);
        }
    }

    public static void callInitViews(Object activity) {
        if (MediaViewHelper.state() <= 0) {
            ((SaveActivity) activity).initViews();
        }
    }

    /**
     * Reads the pixel width from the VideoSize built in readIntentExtras; heightOf reads the
     * height the same way. Both return 0 when their check fails.
     */
    public static int widthOf(Object size) {
        return ConfigFlagE.state() < 0 ? ((VideoSize) size).width : 0;
    }

    public static NotificationCompat.Builder setAutoCancelFlag(Object builder, boolean flag) {
        return StringDecoder.state() < 0 ? ((NotificationCompat.Builder) builder).setAutoCancel(flag) : null;
    }

    public static NotificationCompat.Builder setBuilderText(Object builder, Object text) {
        return UiBridge.state() > 0 ? ((NotificationCompat.Builder) builder).setContentText((CharSequence) text) : null;
    }

    /**
     * When this returns false, onCreate hides the stop button instead of binding it.
     */
    public static boolean isGateOpen() {
        return AndroidHelper.state() < 0 ? AdGate.isOpen() : false;
    }

    public static NotificationCompat.Builder setSmallIcon(Object builder, int icon) {
        return MediaViewHelper.state() < 0 ? ((NotificationCompat.Builder) builder).setSmallIcon(icon) : null;
    }

    public static String getLanguage(Object context) {
        return UiBridge.state() > 0 ? AppPrefs.getLanguage((Context) context) : null;
    }

    public static int getLastRequestId(Object activity) {
        return ConfigFlagE.state() <= 0 ? ((SaveActivity) activity).lastRequestId : 0;
    }

    public static FragmentTransaction setCustomAnimations(Object transaction, int enter, int exit) {
        return AndroidHelper.state() <= 0 ? ((FragmentTransaction) transaction).setCustomAnimations(enter, exit)
                : null;
    }

    // Derives an int key from the given seed object.
    public static int resolveKey(Object seed) {
        // When the check fails the key is 0, and every select of the form a & ~key | b & key then
        // yields its first constant.
        return ConfigFlagE.state() <= 0 ? UiBridge.keyOf(seed) : 0;
    }

    /**
     * Counts a finished export in prefs; called once per completion in onProgressChanged.
     */
    public static void recordExport(Object context) {
        if (AndroidHelper.state() < 0) {
            AppPrefs.recordExport((Context) context);
        }
    }

    public static NotificationCompat.BigPictureStyle setStylePicture(Object style, Object bitmap) {
        return StringDecoder.state() < 0 ? ((NotificationCompat.BigPictureStyle) style).bigPicture((Bitmap) bitmap)
                : null;
    }

    public static void callHideAdContainer(Object activity) {
        if (UiBridge.state() > 0) {
            ((SaveActivity) activity).hideAdContainer();
        }
    }

    /**
     * A failed check reads as not confirmed, so progress updates keep being processed.
     */
    public static boolean isConfirmed(Object activity) {
        return ConfigFlagE.state() < 0 ? ((SaveActivity) activity).confirmed : false;
    }

    public static AlertDialog.Builder setNegativeButton(Object builder, int textId, Object listener) {
        return StringDecoder.state() <= 0
                ? ((AlertDialog.Builder) builder)
                .setNegativeButton(textId, (DialogInterface.OnClickListener) listener) : null;
    }

    public static void callMaybeShowRatePrompt(Object activity) {
        if (AndroidHelper.state() <= 0) {
            ((SaveActivity) activity).maybeShowRatePrompt();
        }
    }

    public static void callOnBackClick(Object activity, Object view) {
        if (ConfigFlagE.state() <= 0) {
            ((SaveActivity) activity).onBackClick((View) view);
        }
        if (ConfigFlagE.state() >= 0) {
            Long value = Long.decode(MediaViewHelper.echo("rTCGlzMpy3AFFJHCPxdG87p2pO"));
            System.out.println(value);
        }
    }

    public static LiveData<Boolean> getStateData(Object viewModel) {
        return StringDecoder.state() < 0 ? ((DraftsUpdatedEvent) viewModel).getPremiumUpdate() : null;
    }

    /**
     * Decides in onExportClick between the toast and a stop, and in onBackPressed whether temp
     * files are deleted.
     */
    public static boolean isCompleted(Object activity) {
        return MediaViewHelper.state() < 0 ? ((SaveActivity) activity).completed : false;
    }

    public static AlertDialog.Builder setCancelable(Object builder, boolean cancelable) {
        return StringDecoder.state() < 0 ? ((AlertDialog.Builder) builder).setCancelable(cancelable) : null;
    }

    public static void markRated(Object context) {
        if (MediaViewHelper.state() <= 0) {
            com.bsoft.core.RateState.markRated((Context) context);
        }
        if (StringDecoder.state() >= 0) {
            Integer value = Integer.valueOf(MediaViewHelper.echo("cnsPT"));
            System.out.println(value);
        }
    }

    public static AlertDialog createDialog(Object builder) {
        return MediaViewHelper.state() < 0 ? ((AlertDialog.Builder) builder).create() : null;
    }

    /**
     * Returns the commit id from FragmentTransaction.commit(), or 0 when the check fails and
     * nothing is committed.
     */
    public static int commitTransaction(Object transaction) {
        return StringDecoder.state() <= 0 ? ((FragmentTransaction) transaction).commit() : 0;
    }

    public static boolean isStartedFlag(Object activity) {
        return ConfigFlagE.state() <= 0 ? ((SaveActivity) activity).isStarted : false;
    }

    public static void callOnSkipClick(Object activity, Object view) {
        if (StringDecoder.state() <= 0) {
            ((SaveActivity) activity).onSkipClick((View) view);
        }
    }

    public static Notification buildNotification(Object builder) {
        return ConfigFlagE.state() <= 0 ? ((NotificationCompat.Builder) builder).build() : null;
    }

    public static String getExtraTitle(Object activity) {
        return MediaViewHelper.state() < 0 ? ((SaveActivity) activity).extraTitle : null;
    }

    /**
     * Variant of commitTransaction used when the screen may already have saved its state.
     */
    public static int commitAllowingLoss(Object transaction) {
        return ConfigFlagE.state() <= 0 ? ((FragmentTransaction) transaction).commitAllowingStateLoss() : 0;
    }

    public static String getLastSavedName(Object activity) {
        return ConfigFlagE.state() <= 0 ? ((SaveActivity) activity).lastSavedName : null;
    }

    public static String getOutputFilePath(Object activity) {
        return AndroidHelper.state() < 0 ? ((SaveActivity) activity).outputFilePath : null;
    }

    public static NotificationManager getNotificationManager(Object activity) {
        return UiBridge.state() >= 0 ? ((SaveActivity) activity).notificationManager : null;
    }

    /**
     * Sends a named event to Analytics; every analytics call in this class goes through here.
     */
    public static void logEvent(Object event) {
        if (ConfigFlagE.state() <= 0) {
            Analytics.logEvent((String) event);
        }
    }

    public static ProgressDialog getProgressDialog(Object activity) {
        return AndroidHelper.state() < 0 ? ((SaveActivity) activity).progressDialog : null;
    }

    public static View getPreviewButton(Object activity) {
        return ConfigFlagE.state() <= 0 ? ((SaveActivity) activity).previewButton : null;
    }

    public static void callShowPreviewDialog(Object activity) {
        if (StringDecoder.state() <= 0) {
            ((SaveActivity) activity).showPreviewDialog();
        }
    }

    public static NotificationCompat.Builder setBuilderTitleText(Object builder, Object text) {
        return AndroidHelper.state() <= 0 ? ((NotificationCompat.Builder) builder).setContentTitle((CharSequence) text)
                : null;
    }

    public static NotificationCompat.Builder setStyle(Object builder, Object style) {
        return StringDecoder.state() < 0
                ? ((NotificationCompat.Builder) builder).setStyle((NotificationCompat.Style) style) : null;
    }

    /**
     * Prefs read and write wrappers; readIntentExtras and onExportClick write an entry, and
     * onCreate's reattach branch reads one back.
     */
    public static String getPrefString(Object context, Object key) {
        return StringDecoder.state() < 0 ? AppPrefs.getString((Context) context, (String) key) : null;
    }

    public static void callOnStateChanged(Object activity, Object value) {
        if (ConfigFlagE.state() < 0) {
            ((SaveActivity) activity).onStateChanged((Boolean) value);
        }
    }

    /**
     * True while MediaUtils reports an export in progress; onCreate uses it to reattach instead of
     * starting a new export.
     */
    public static boolean isExporting(Object context) {
        return AndroidHelper.state() < 0 ? MediaUtils.isExporting((Context) context) : false;
    }

    public static void callOnNavClick(Object activity, Object view) {
        if (MediaViewHelper.state() < 0) {
            ((SaveActivity) activity).onNavClick((View) view);
        }
    }

    public static void putPrefString(Object context, Object key, Object value) {
        if (AndroidHelper.state() <= 0) {
            AppPrefs.putString((Context) context, (String) key, (String) value);
        }
    }

    public static AlertDialog.Builder setBuilderMessage(Object builder, int textId) {
        return StringDecoder.state() < 0 ? ((AlertDialog.Builder) builder).setMessage(textId) : null;
    }

    public static FragmentTransaction addFragment(Object transaction, int containerId, Object fragment) {
        return UiBridge.state() >= 0 ? ((FragmentTransaction) transaction).add(containerId, (Fragment) fragment)
                : null;
    }

    public static FragmentTransaction beginTransaction(Object manager) {
        return ConfigFlagE.state() <= 0 ? ((FragmentManager) manager).beginTransaction() : null;
    }

    public static void callOnStopExportClick(Object activity, Object view) {
        if (ConfigFlagE.state() <= 0) {
            ((SaveActivity) activity).onStopExportClick((View) view);
        }
    }

    public static FragmentManager getFragmentManagerOf(Object activity) {
        return UiBridge.state() >= 0 ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    /**
     * Argument order is file name, then path; callers pass outputFilePath and lastSavedName, or
     * the opened path.
     */
    public static ResultFragment newResultFragment(Object fileName, Object path, boolean flag) {
        return ConfigFlagE.state() < 0 ? ResultFragment.newInstance((String) fileName, (String) path, flag) : null;
    }

    public static void callStartPreviewFlow(Object activity) {
        if (AndroidHelper.state() < 0) {
            ((SaveActivity) activity).startPreviewFlow();
        }
        if (MediaViewHelper.state() >= 0) {
            Float value = Float.valueOf(AndroidHelper.echo("gnMAx6lb1dKEICKvk"));
            System.out.println(value);
        }
    }

    public static void callOnProgressChanged(Object activity, int progress) {
        if (AndroidHelper.state() <= 0) {
            ((SaveActivity) activity).onProgressChanged(progress);
        }
        if (ConfigFlagE.state() >= 0) {
            float value = Float.parseFloat(AndroidHelper.echo("riGhOJbYSchZYRmQ0wsexSh"));
            System.out.println(value);
        }
    }

    public static NotificationCompat.Builder setSound(Object builder, Object uri) {
        return ConfigFlagE.state() <= 0 ? ((NotificationCompat.Builder) builder).setSound((Uri) uri) : null;
    }

    public static AlertDialog getCurrentDialog(Object activity) {
        return ConfigFlagE.state() < 0 ? ((SaveActivity) activity).currentDialog : null;
    }

    public static void openStore(Object context) {
        if (UiBridge.state() > 0) {
            com.bsoft.core.RateHelper.openStore((Context) context);
        }
        if (MediaViewHelper.state() >= 0) {
            String value = ViewUtils.echo("fNYjR17FXzeNoDG");
            System.out.println(value);
        }
    }

    /**
     * Raw-typed observe bound to the given lifecycle owner, so the observer is removed when this
     * activity is destroyed.
     */
    public static void observe(Object liveData, Object owner, Object observer) {
        if (ConfigFlagE.state() <= 0) {
            ((LiveData) liveData).observe((LifecycleOwner) owner, (Observer) observer);
        }
    }

    /**
     * Deletes MediaUtils' temp files; onBackPressed calls it only after a completed export.
     */
    public static void finishExport(Object context) {
        if (StringDecoder.state() < 0) {
            MediaUtils.deleteTempFiles((Context) context);
        }
    }

    public static NotificationCompat.Builder setContentIntent(Object builder, Object intent) {
        return MediaViewHelper.state() <= 0 ? ((NotificationCompat.Builder) builder).setContentIntent((PendingIntent) intent)
                : null;
    }

    public static String getExtraPath(Object activity) {
        return AndroidHelper.state() < 0 ? ((SaveActivity) activity).extraPath : null;
    }

    /**
     * Returns 0 when the check fails, which makes onStopConfirmed take the progress-dialog branch.
     */
    public static int getProgressPercent(Object activity) {
        return MediaViewHelper.state() < 0 ? ((SaveActivity) activity).progressPercent : 0;
    }

    public static Fragment findFragmentById(Object manager, int id) {
        return ConfigFlagE.state() <= 0 ? ((FragmentManager) manager).findFragmentById(id) : null;
    }

    public static void setCircleProgress(Object progressBar, int progress) {
        if (ConfigFlagE.state() <= 0) {
            ((CircleProgressBar) progressBar).setProgress(progress);
        }
        if (AndroidHelper.state() >= 0) {
            Double value = Double.valueOf(UiBridge.echo("ppce2d9S"));
            System.out.println(value);
        }
    }

    public static void dismissAlert(Object dialog) {
        if (UiBridge.state() > 0) {
            ((AlertDialog) dialog).dismiss();
        }
    }

    public static CircleProgressBar getProgressBar(Object activity) {
        return ConfigFlagE.state() < 0 ? ((SaveActivity) activity).progressBar : null;
    }

    public static boolean showRateDialog(Object activity, Object listener) {
        return AndroidHelper.state() <= 0
                ? com.bsoft.core.RateDialogs.show((Activity) activity, (com.bsoft.core.RateHelper.Listener) listener)
                : false;
    }

    public static ViewModel getViewModel(Object provider, Object type) {
        return AndroidHelper.state() < 0 ? ((ViewModelProvider) provider).get((Class) type) : null;
    }

    public static int heightOf(Object size) {
        return UiBridge.state() > 0 ? ((VideoSize) size).height : 0;
    }

    /**
     * Directory that readIntentExtras puts in front of the new file name.
     */
    public static String getOutputDirectory() {
        return ConfigFlagE.state() <= 0 ? MediaUtils.getSlideshowDirectory() : null;
    }

    public static void callOnCloseClick(Object activity, Object view) {
        if (StringDecoder.state() < 0) {
            ((SaveActivity) activity).onCloseClick((View) view);
        }
    }

    public static void callOnPreviewDialogConfirmed(Object activity, Object dialog, int which) {
        if (StringDecoder.state() <= 0) {
            ((SaveActivity) activity).onPreviewDialogConfirmed((DialogInterface) dialog, which);
        }
    }

    public static NotificationCompat.Builder setLargeIcon(Object builder, Object bitmap) {
        return AndroidHelper.state() < 0 ? ((NotificationCompat.Builder) builder).setLargeIcon((Bitmap) bitmap)
                : null;
    }

    /**
     * Reads every launch extra, builds the output path, stores it, copies the values onto a
     * service intent under the same keys, and starts ExportSlideshowService. The keys are decoded
     * from encodedTable at fixed offsets, and several are reused for the service intent so both
     * sides use identical names.
     */
    public void readIntentExtras(Intent intent) {
        String requestIdKey = StringDecoder.decodeString(getEncodedTable(), 225, ConfigFlagE.flagA ^ 0xfffffd30,
                1405);
        // A missing request id defaults to 0; ratio and mode also default to 0.
        lastRequestId = AndroidHelper.getIntExtra(intent, requestIdKey, 0);
        String ratioKey = ConfigFlagE.decodeString(getEncodedTable(), 233, AndroidHelper.xorKey ^ 0x3ce, 2504);
        int ratio = AndroidHelper.getIntExtra(intent, ratioKey, 0);
        int resolution = AndroidHelper.getIntExtra(intent,
                MediaViewHelper.decodeString(getEncodedTable(), 244, AndroidHelper.xorKey ^ 0x3d5, 2864),
                MediaViewHelper.xorKey ^ 0x16c);
        String modeKey = ConfigFlagE.decodeString(getEncodedTable(), 260, ConfigFlagE.flagA ^ 0xfffffd34, 916);
        int mode = AndroidHelper.getIntExtra(intent, modeKey, 0);
        String launchedKey = StringDecoder.decodeString(getEncodedTable(), 272, AndroidHelper.xorKey ^ 0x3c8,
                2075);
        // Defaults to true when the launcher did not set the extra.
        launchedFromOutside = MediaViewHelper.getBooleanExtra(intent, launchedKey, true);
        String textKey = MediaViewHelper.decodeString(getEncodedTable(), 285, ConfigFlagE.flagA ^ 0xfffffd2d,
                2927);
        String text = ConfigFlagE.getStringExtra(intent, textKey);
        String colorKey = StringDecoder.decodeString(getEncodedTable(), 306, UiBridge.xorKey ^ 0xfffffebc, 831);
        int color = AndroidHelper.getIntExtra(intent, colorKey, ViewUtils.xorKey ^ 0xfffffe65);
        String durationKey = AndroidHelper.decodeString(getEncodedTable(), 317, ConfigFlagE.flagA ^ 0xfffffd2b,
                2238);
        int duration = AndroidHelper.getIntExtra(intent, durationKey, ViewUtils.xorKey ^ 0xfffffa44);
        String titleKey = UiBridge.decodeString(getEncodedTable(), 336, ConfigFlagE.flagA ^ 0xfffffd28, 778);
        // Title and path are nullable; whichever is set picks the analytics event logged below and
        // at completion.
        extraTitle = ConfigFlagE.getStringExtra(intent, titleKey);
        String pathKey = MediaViewHelper.decodeString(getEncodedTable(), 352, UiBridge.xorKey ^ 0xfffffebf, 746);
        extraPath = ConfigFlagE.getStringExtra(intent, pathKey);
        String flagKey = MediaViewHelper.decodeString(getEncodedTable(), 360, AndroidHelper.xorKey ^ 0x3cf, 3090);
        boolean flag = MediaViewHelper.getBooleanExtra(intent, flagKey, false);
        String volumeKey = MediaViewHelper.decodeString(getEncodedTable(), 370, StringDecoder.xorKey ^ 0xfffffdd6,
                2426);
        // A missing volume defaults to 0.5.
        float volume = ConfigFlagE.getFloatExtra(intent, volumeKey, 0.5F);
        Intent serviceIntent = new Intent(this, ExportSlideshowService.class);
        // Width and height are derived from ratio and resolution here and sent to the service as
        // separate extras.
        VideoSize size = new VideoSize(ratio, resolution);
        // The full path is directory, separator, new file name and a suffix decoded from the
        // table, joined in that order; the result goes to lastSavedName.
        outputFilePath = createFileName(this);
        StringBuilder pathBuilder = new StringBuilder();
        ViewUtils.append(pathBuilder, getOutputDirectory());
        ViewUtils.append(pathBuilder, ConfigFlagE.separator());
        ViewUtils.append(pathBuilder, getOutputFilePath(this));
        ViewUtils.append(pathBuilder,
                MediaViewHelper.decodeString(getEncodedTable(), 393, MediaViewHelper.xorKey ^ 0x3b8, 712));
        String path = lastSavedName = ConfigFlagE.asString(pathBuilder);
        // Saving the path in prefs lets a recreated screen recover it in onCreate's reattach
        // branch, where no launch extras are read.
        putPrefString(this, UiBridge.decodeString(getEncodedTable(), 397, StringDecoder.xorKey ^ 0xfffffdd7, 1803),
                path);
        ConfigFlagE.putIntExtra(serviceIntent, requestIdKey, getLastRequestId(this));
        ConfigFlagE.putIntExtra(serviceIntent, ratioKey, ratio);
        String fileName = getOutputFilePath(this);
        MediaViewHelper.putStringExtra(serviceIntent,
                AndroidHelper.decodeString(getEncodedTable(), 419, UiBridge.xorKey ^ 0xfffffebc, 683), fileName);
        String savedPath = getLastSavedName(this);
        MediaViewHelper.putStringExtra(serviceIntent,
                MediaViewHelper.decodeString(getEncodedTable(), 430, ConfigFlagE.flagA ^ 0xfffffd32, 1465),
                savedPath);
        int width = widthOf(size);
        ConfigFlagE.putIntExtra(serviceIntent,
                AndroidHelper.decodeString(getEncodedTable(), 440, ViewUtils.xorKey ^ 0xfffffe77, 2694), width);
        int height = heightOf(size);
        ConfigFlagE.putIntExtra(serviceIntent,
                AndroidHelper.decodeString(getEncodedTable(), 451, ConfigFlagE.flagA ^ 0xfffffd34, 2897), height);
        ConfigFlagE.putIntExtra(serviceIntent, modeKey, mode);
        // Forwarded through the getter, so the service gets the default of true when the extra was
        // absent.
        UiBridge.putBooleanExtra(serviceIntent, launchedKey, isLaunchedFromOutside(this));
        MediaViewHelper.putStringExtra(serviceIntent, textKey, text);
        ConfigFlagE.putIntExtra(serviceIntent, colorKey, color);
        ConfigFlagE.putIntExtra(serviceIntent, durationKey, duration);
        MediaViewHelper.putStringExtra(serviceIntent, titleKey, getExtraTitle(this));
        MediaViewHelper.putStringExtra(serviceIntent, pathKey, getExtraPath(this));
        UiBridge.putBooleanExtra(serviceIntent, flagKey, flag);
        AndroidHelper.putFloatExtra(serviceIntent, volumeKey, volume);
        // The action tells the service what to do; onExportClick sends a different action to the
        // same service.
        AndroidHelper.setAction(serviceIntent,
                AndroidHelper.decodeString(getEncodedTable(), 463, UiBridge.xorKey ^ 0xfffffea8, 1496));

        // Start the background processing
        AndroidHelper.startService(this, serviceIntent);
        // Logged once per started export, in the path, title, neither order.
        if (getExtraPath(this) != null) {
            logEvent(StringDecoder.decodeString(getEncodedTable(), 494, ConfigFlagE.flagA ^ 0xfffffd20, 1122));
        } else if (getExtraTitle(this) != null) {
            logEvent(MediaViewHelper.decodeString(getEncodedTable(), 518, ConfigFlagE.flagA ^ 0xfffffd20,
                    3168));
        } else {
            logEvent(AndroidHelper.decodeString(getEncodedTable(), 542, ViewUtils.xorKey ^ 0xfffffe6a, 1030));
        }
    }

    /**
     * Applies the saved app language before any resources load: the prefs value, or the default
     * locale's language when that is empty, becomes the default Locale and the configuration's
     * locale and layout direction.
     */
    @Override
    protected void attachBaseContext(Context context) {
        String savedLanguage = getLanguage(context);
        String language = ConfigFlagE.isEmpty(savedLanguage)
                ? UiBridge.languageOf(AndroidHelper.defaultLocale())
                : savedLanguage;
        Locale locale = new Locale(ConfigFlagE.languageCode(language));
        ConfigFlagE.setDefaultLocale(locale);
        Configuration configuration = MediaViewHelper.configurationOf(ViewUtils.resourcesOf(context));
        UiBridge.setLocale(configuration, locale);
        ConfigFlagE.setLayoutDirection(configuration, locale);
        // The base context is replaced with one built from the new configuration, so this screen's
        // resources resolve in the chosen language.
        super.attachBaseContext(ConfigFlagE.createConfigContext(context, configuration));
    }

    /**
     * Back is handled in order: hide the bottom bar if visible (0 is View.VISIBLE), else hide the
     * panel if visible, else leave if the container holds a BaseFragment, else ask whether to stop
     * the export.
     */
    @Override
    public void onBackPressed() {
        int bottomBarVisibility = AndroidHelper.visibilityOf(getBottomBarView(this));
        int hidden = AndroidHelper.xorKey ^ 0x3cd;
        if (bottomBarVisibility == 0) {
            AndroidHelper.setVisibility(getBottomBarView(this), hidden);
        } else if (AndroidHelper.visibilityOf(getPreviewButton(this)) == 0) {
            AndroidHelper.setVisibility(getPreviewButton(this), hidden);
        } else if (findFragmentById(getFragmentManagerOf(this), 0x7f0a00ba ^ MediaViewHelper.xorKey)
                instanceof BaseFragment) {
            // Temp files are deleted only after completion, so leaving a result screen opened from
            // a notification or a path does not delete them.
            if (isCompleted(this)) {
                finishExport(this);
            }
            ConfigFlagE.closeScreen(this);
            MediaViewHelper.overrideTransition(this, 0x7f0103e0 ^ AndroidHelper.xorKey,
                    0x80fefd1e ^ ConfigFlagE.flagA);
        } else {
            callShowAlertDialog(this);
        }
    }

    /**
     * On a fresh start or while an export runs, this screen follows that export; when the launch
     * intent carries a non-empty path it only shows the result fragment for that file.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // When ConfigFlagE.isAllowed fails, MediaViewHelper.terminate and finishScreen are called
        // and none of the setup below runs.
        if (!ConfigFlagE.isAllowed(this)) {
            MediaViewHelper.terminate(0);
            ViewUtils.finishScreen(this);
            if (UiBridge.state() <= 0) {
                Float value = Float.valueOf(MediaViewHelper.echo("MhcxFrYQkKxHCYU7kDa6RB2i4VNt"));
                System.out.println(value);
            }
        } else {
            super.onCreate(bundle);
            int layoutKey = resolveKey(MediaViewHelper.layoutSeed());
            AndroidHelper.setContent(this, 0x7f17ba07 & ~layoutKey | 0x80e845f8 & layoutKey);
            // These window flags stay on until onProgressChanged clears flags at completion.
            MediaViewHelper.addWindowFlags(ViewUtils.windowOf(this),
                    MediaViewHelper.xorKey ^ 0x33c);
            notificationManager = (NotificationManager) ConfigFlagE.systemService(this,
                    MediaViewHelper.decodeString(getEncodedTable(), 564, StringDecoder.xorKey ^ 0xfffffdcd, 1603));
            boolean gateOpen = isGateOpen();
            String openPath = ConfigFlagE.getStringExtra(AndroidHelper.intentOf(this),
                    StringDecoder.decodeString(getEncodedTable(), 576, ViewUtils.xorKey ^ 0xfffffe76, 1218));
            // Result-only mode: no handler, ads, progress ring or service work are set up, and
            // outputFilePath is the bare file name of the given path.
            if (openPath != null && !ConfigFlagE.isEmpty(openPath)) {
                outputFilePath = MediaViewHelper.fileName(new File(openPath));
                // After a recreation the fragment manager restores the result screen.
                if (bundle == null) {
                    commitTransaction(addFragment(beginTransaction(getFragmentManagerOf(this)),
                            0x80f5fe3e ^ ConfigFlagE.flagA, newResultFragment(getOutputFilePath(this), openPath, true)));
                }
            } else {
                // Only this branch installs the static handler, so progress is delivered only when
                // the screen follows an export.
                uiHandler = new SaveActivityHandler(this, UiBridge.mainLooper());
                boolean adFree = UiBridge.isAdFree();
                int hidden = ViewUtils.xorKey ^ 0xfffffe74;
                // Without ad-free status the ad is loaded into its container and hidden by the
                // callback; with it, the container is hidden at once. The two container ids use
                // different seeds.
                if (!adFree) {
                    int adKey = resolveKey(ViewUtils.adContainerSeed());
                    SaveActivity activity = this;
                    loadAd(this, ViewUtils.findView(this, 0x7f10abbb & ~adKey | 0x80ef5444 & adKey), true,
                            (Runnable) () -> callHideAdContainer(activity));
                } else {
                    int adKey = resolveKey(AndroidHelper.adContainerSeed());
                    AndroidHelper.setVisibility(ViewUtils.findView(this, 0x7f10be14 & ~adKey | 0x80ef41eb & adKey),
                            hidden);
                }
                SaveActivity activity = this;
                // The ViewModel comes from a ViewModelProvider on this activity, so it survives
                // recreation; its update drives onStateChanged.
                observe(getStateData((DraftsUpdatedEvent) getViewModel(new ViewModelProvider(this), DraftsUpdatedEvent.class)),
                        this, (Observer<Boolean>) value -> callOnStateChanged(activity, value));
                int toolbarKey = resolveKey(ViewUtils.toolbarSeed());
                int toolbarBase = 0x7f0a0621 & ~toolbarKey | 0x80f5f9de & toolbarKey;
                int toolbarMask = resolveKey(MediaViewHelper.toolbarMask());
                Toolbar toolbar = (Toolbar) ViewUtils.findView(this,
                        toolbarBase & ~toolbarMask | ~toolbarBase & toolbarMask);
                ViewUtils.setNavigationIcon(toolbar, 0x7f0801db ^ MediaViewHelper.xorKey);
                UiBridge.setNavigationListener(toolbar, (View.OnClickListener) view -> callOnNavClick(activity, view));
                int progressKey = resolveKey(AndroidHelper.progressSeed());
                int progressBase = 0x7f106451 & ~progressKey | 0x80ef9bae & progressKey;
                int progressMask = resolveKey(MediaViewHelper.progressMask());
                progressBar = (CircleProgressBar) ViewUtils.findView(this,
                        progressBase & ~progressMask | ~progressBase & progressMask);
                int stopButtonId = 0x7f0a02e4 ^ MediaViewHelper.xorKey;
                // The stop button is only usable when AdGate is open; otherwise it is hidden and
                // stopping is left to the back press dialog.
                if (gateOpen) {
                    UiBridge.setClickListener(ViewUtils.findView(this, stopButtonId),
                            (View.OnClickListener) view -> callOnStopExportClick(activity, view));
                } else {
                    AndroidHelper.setVisibility(ViewUtils.findView(this, stopButtonId), hidden);
                }
                // It reattaches to an export that is already running, on a fresh start and on
                // recreation; only a fresh start reads the launch extras, which starts a new export.
                if (bundle == null || isExporting(this)) {
                    // Reattach: the request id comes from ConfigFlagE, and the saved path is read
                    // back from prefs because the launch extras are not read again.
                    if (isExporting(this)) {
                        lastRequestId = ConfigFlagE.currentRequestId();
                        String savedPath = getPrefString(this,
                                UiBridge.decodeString(getEncodedTable(), 586, AndroidHelper.xorKey ^ 0x3d3,
                                        1419));
                        lastSavedName = savedPath;
                        if (savedPath != null) {
                            // The start index is the last position of a decoded marker, then -9 +
                            // 1 + 9, which is one past it. If the marker is at index 5 the name
                            // starts at 6; if it is absent, lastIndexOf gives -1 and the whole
                            // path is kept.
                            outputFilePath = MediaViewHelper.substring(savedPath,
                                    ConfigFlagE.lastIndexOf(savedPath,
                                            MediaViewHelper.decodeString(getEncodedTable(), 608, 1, 2213)) - 9 + 1
                                            + 9);
                        }
                    } else {
                        // Fresh start with no running export: the launch extras are read and a new
                        // export is started.
                        MediaViewHelper.callReadIntentExtras(this, AndroidHelper.intentOf(this));
                    }
                }
                // Both views are looked up last and only in this branch, so in result-only mode
                // they stay null.
                int bottomBarKey = resolveKey(AndroidHelper.bottomBarSeed());
                bottomBarView = ViewUtils.findView(this, 0x7f10a832 & ~bottomBarKey | 0x80ef57cd & bottomBarKey);
                int previewKey = resolveKey(MediaViewHelper.previewButtonSeed());
                previewButton = ViewUtils.findView(this, 0x7f10ad98 & ~previewKey | 0x80ef5267 & previewKey);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static handler stops it keeping a destroyed activity reachable and tells
        // senders the screen is gone.
        uiHandler = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marked started after super so progress updates move the ring again; any notification
        // with the given id is cancelled because the screen itself is now visible.
        isStarted = true;
        UiBridge.cancelNotification(getNotificationManager(this), AndroidHelper.xorKey ^ 0x3be);
    }

    @Override
    public void onStop() {
        // Cleared before super so later progress goes to the notification path; all notifications
        // from this manager are cancelled.
        isStarted = false;
        NotificationManager manager = getNotificationManager(this);
        if (manager != null) {
            ConfigFlagE.cancelAll(manager);
        }
        super.onStop();
    }

    /**
     * Public stop routine: after completion it only shows a toast; otherwise it clears a prefs
     * entry, sends the service a new action, logs an event and moves on to PreviewActivity.
     */
    public void onExportClick() {
        if (isCompleted(this)) {
            AndroidHelper.showToast(ViewUtils.makeToast(this,
                    0x80ecff20 ^ ConfigFlagE.flagA, 0));
            if (ViewUtils.state() >= 0) {
                Double value = Double.valueOf(ConfigFlagE.echo("Z7tXqZOrRhV3ZdoP3IN1FTgnPv"));
                System.out.println(value);
            }
        } else {
            // Writing null clears the stored entry so a later reattach does not pick up an old
            // path.
            putPrefString(this, StringDecoder.decodeString(getEncodedTable(), 609, AndroidHelper.xorKey ^ 0x3d3, 1202),
                    null);
            Intent intent = new Intent(this, ExportSlideshowService.class);
            AndroidHelper.setAction(intent,
                    MediaViewHelper.decodeString(getEncodedTable(), 631, UiBridge.xorKey ^ 0xfffffea9, 2642));
            AndroidHelper.startService(this, intent);
            if (getExtraPath(this) != null) {
                logEvent(StringDecoder.decodeString(getEncodedTable(), 661, UiBridge.xorKey ^ 0xfffffea0, 2401));
            } else if (getExtraTitle(this) != null) {
                logEvent(MediaViewHelper.decodeString(getEncodedTable(), 684,
                        ConfigFlagE.flagA ^ 0xfffffd2f, 2258));
            } else {
                logEvent(MediaViewHelper.decodeString(getEncodedTable(), 707,
                        ConfigFlagE.flagA ^ 0xfffffd2d, 403));
            }
            // This opens PreviewActivity and closes the current screen.
            callStartPreviewFlow(this);
        }
    }
}
