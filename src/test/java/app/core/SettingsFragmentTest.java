/*
 * Opens Settings from home in the launcher activity and checks each row against the preference it
 * stores. Clicks are followed by a main-looper idle so that fragment transactions, dialogs and
 * popups show before the next step. Two kinds of choice list appear: PopupMenus, picked by calling
 * their click listener through the shadow, and MenuPopupHelper drop-downs, found in the window
 * manager's root views and clicked by title. Dialogs are read from ShadowDialog's latest one, and
 * text inputs are found by walking the dialog's views. Preferences are read back through AppPrefs,
 * and the rows' text through the activity's views.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.media.bstech.slideshow.ui.EncodingSettingsDialog;
import com.media.bstech.slideshow.ui.StartActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from home: each row shows and stores its preference. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Kept so the language test can get the activity the controller holds after recreation.
     */
    private ActivityController<StartActivity> controller;

    private Activity openSettings() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        controller = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        Activity activity = controller.get();
        click(activity.findViewById(R.id.btn_setting));
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingsFragment);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // Posted work, such as fragment commits and dialog shows, runs only once the main looper
        // idles.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(PopupMenu popup, int itemId) {
        // Calls the menu's listener directly, as a tap on the item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks an entry of the most recent drop-down list on screen (a MenuPopupHelper popup). */
    private static void pickFromDropDown(String title) {
        // Every window's root view, read by reflection from WindowManagerGlobal; the drop-down is
        // its own window.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView list = null;
        // Walks from the newest window back, stopping at the first that holds a ListView.
        for (int i = roots.size() - 1; i >= 0 && list == null; i--) {
            list = findList(roots.get(i));
        }
        assertNotNull("no drop-down on screen", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The drop-down's adapter items are MenuItems, matched by their shown title.
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry has this title.
        throw new AssertionError("no entry " + title);
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Encoder, bitrates and frame rate: chosen in EncodingSettingsDialog's popups, stored on OK, shown on the rows. */
    @Test
    public void encodingRowsStoreTheDialogChoices() {
        Activity activity = openSettings();
        click(activity.findViewById(R.id.video_bitrate));
        // The encoding dialog is a framework AlertDialog, not the AppCompat one the other dialogs
        // use.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        SettingsFragment settings = (SettingsFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The dialog belongs to the settings fragment as a child fragment.
        assertTrue(settings.getChildFragmentManager().getFragments().get(0) instanceof EncodingSettingsDialog);

        // Audio bitrate and encoder choices come from PopupMenus; frame rate and video bitrate
        // come from drop-down lists.
        click(dialog.findViewById(R.id.audio_bitrate));
        pick(ShadowPopupMenu.getLatestPopupMenu(), R.id.audio_bitrate_256);
        click(dialog.findViewById(R.id.video_frame_rate));
        pickFromDropDown("60 fps");
        click(dialog.findViewById(R.id.video_bitrate));
        pickFromDropDown("10 Mbps");
        click(dialog.findViewById(R.id.video_encoder));
        pick(ShadowPopupMenu.getLatestPopupMenu(), R.id.video_encoder_x264);
        // Nothing is stored until OK.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // The x264 choice is stored as encoder 1.
        assertEquals(1, AppPrefs.getEncoder(app));
        assertEquals(10, AppPrefs.getVideoBitrate(app));
        assertEquals(256, AppPrefs.getAudioBitrate(app));
        assertEquals(60, AppPrefs.getFrameRate(app));
        assertEquals(app.getString(R.string.format_audio_bitrate, 256), text(activity, R.id.text_audio_bitrate));
        assertEquals(app.getString(R.string.format_frame_rate, 60), text(activity, R.id.text_video_frame_rate));
        assertEquals(app.getString(R.string.format_video_bitrate, "1.0"), text(activity, R.id.text_video_bitrate));
    }

    /** Cancel keeps the stored values; OK stores what the dialog shows, with a too-low audio bitrate shown and stored as 128. */
    @Test
    public void encodingDialogCancelStoresNothingAndOkCorrectsAudioBitrate() {
        // Stored below the smallest value the dialog accepts.
        AppPrefs.setAudioBitrate(app, 64);
        Activity activity = openSettings();
        click(activity.findViewById(R.id.audio_bitrate));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Keeps only the digits of the shown text, so the unit does not matter: the dialog raises
        // 64 to 128.
        assertEquals("128", ((TextView) dialog.findViewById(R.id.text_audio_bitrate)).getText().toString().replaceAll("\\D", ""));
        // Cancel leaves the stored 64 as it was.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(64, AppPrefs.getAudioBitrate(app));
        click(activity.findViewById(R.id.audio_bitrate));
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // OK with nothing changed stores the corrected 128 the dialog showed.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(128, AppPrefs.getAudioBitrate(app));
        assertEquals(app.getString(R.string.format_audio_bitrate, 128), text(activity, R.id.text_audio_bitrate));
    }

    /** Output path (text input; blank is not stored), preset and transition duration (popups). */
    @Test
    public void pathPresetAndTransitionRowsStoreTheirChoice() {
        Activity activity = openSettings();
        assertEquals(AppPrefs.getOutputPath(app), text(activity, R.id.text_output_path));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ad_banner).getVisibility());
        String before = AppPrefs.getOutputPath(app);
        click(activity.findViewById(R.id.output_path));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A blank made of spaces only.
        findEditText(dialog.getWindow().getDecorView()).setText("  ");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The blank entry was rejected, so the stored path is unchanged.
        assertEquals(before, AppPrefs.getOutputPath(app));

        click(activity.findViewById(R.id.output_path));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText("/sdcard/Movies/Slides");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("/sdcard/Movies/Slides", AppPrefs.getOutputPath(app));
        assertEquals("/sdcard/Movies/Slides", text(activity, R.id.text_output_path));

        click(activity.findViewById(R.id.video_preset));
        PopupMenu presets = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 6 is the "slow" preset, as the asserts check.
        pick(presets, presets.getMenu().getItem(6).getItemId());
        assertEquals("slow", AppPrefs.getVideoPreset(app));
        assertEquals("slow", text(activity, R.id.text_video_preset));

        click(activity.findViewById(R.id.transition_duration));
        PopupMenu durations = ShadowPopupMenu.getLatestPopupMenu();
        // Item 2 stores 1500 ms, which the row shows as 1.5 seconds.
        pick(durations, durations.getMenu().getItem(2).getItemId());
        assertEquals(1500, AppPrefs.getTransitionDuration(app));
        assertEquals(app.getString(R.string.format_seconds, 1.5f), text(activity, R.id.text_transition_duration));
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A chosen language is stored and the screen is built again in it, with one home under settings. */
    @Test
    public void languageRecreatesTheScreenInTheChosenLanguage() {
        Activity activity = openSettings();
        click(activity.findViewById(R.id.language));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Holds the index of the list entry whose text is "français".
        int french = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("français".equals(String.valueOf(list.getAdapter().getItem(i)))) {
                french = i;
            }
        }
        list.performItemClick(null, french, french);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("fr", AppPrefs.getLanguage(app));
        // After the language change the controller holds the rebuilt activity, which the next line
        // checks is a new instance.
        Activity recreated = controller.get();
        assertTrue(recreated != activity);
        assertEquals("fr", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // one home, under the restored settings
        FragmentManager fm = ((FragmentActivity) recreated).getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.main_container) instanceof SettingsFragment);
        recreated.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentById(R.id.main_container) instanceof HomeFragment);
        // Recreation restored the back stack without adding a second home.
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    /** Share app, privacy policy and feedback start their intents through a chooser. */
    @Test
    public void shareFeedbackAndPrivacyStartTheirIntents() {
        Activity activity = openSettings();
        click(activity.findViewById(R.id.share_app));
        // The started activity is a chooser, and the real intent is in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        // Sharing the app also records that it was shared.
        assertTrue(AppPrefs.getBoolean(app, ConfigKeys.prefHadShareApp, false));

        click(activity.findViewById(R.id.privacy_policy));
        Intent privacy = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), privacy.getData());

        click(activity.findViewById(R.id.feedback));
        Intent feedback = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // Feedback is a mailto URI built from the feedback address string.
        assertEquals("mailto:" + app.getString(R.string.feedback_email), feedback.getDataString());
    }
}
