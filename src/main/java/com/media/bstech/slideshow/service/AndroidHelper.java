/*
 * Gathers static helpers in six groups: int constants that all start as MASK, gate methods that
 * return -1, table decoders that all call ConfigFlagC.decodeChars, string methods that return
 * their argument, mask methods whose value a caller XORs with its own id, and one-line wrappers.
 * Each wrapper takes Object, casts it to one platform or app type and makes one call, so an
 * argument of the wrong type fails with ClassCastException at the cast. The only state is the
 * public static ints, which any class can overwrite.
 */
package com.media.bstech.slideshow.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.media.bstech.slideshow.editor.SaveVideoActivity;
import com.media.bstech.slideshow.editor.SlideshowRenderer;
import com.media.bstech.slideshow.editor.VideoEditorActivity;
import com.media.bstech.slideshow.editor.VideoSurfaceView;
import com.media.bstech.slideshow.exoplayer.ExoPlayerView;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.SaveActivity;
import com.media.bstech.slideshow.ui.SlideshowFragment;
import com.media.bstech.slideshow.view.ColorSeekBar;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xiaopo.flying.sticker.Sticker;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.core.ClockSource;
import app.core.EditorPanel;

/**
 * Static wrappers, gates and keys of the service side. The gates are negative, the keys all hold
 * 965, and the mask methods give the part of a resource id that the caller XORs in.
 */
public class AndroidHelper {

    /**
     * Public and non-final, so any class can change it at run time.
     */
    public static int MASK = 965;
    /**
     * Each field below copies MASK once, when the class initializes, and does not follow later
     * changes to MASK.
     */
    public static int KEY_A = MASK;
    public static int KEY_C = MASK;
    public static int KEY_E = MASK;
    public static int KEY_F = MASK;
    public static int MASK_B = MASK;
    public static int flagZ = MASK;
    public static int idMask = MASK;
    public static int key = MASK;
    public static int keyAndroid = MASK;
    public static int keyMask = MASK;
    public static int maskD = MASK;
    public static int seed = MASK;
    public static int seedB = MASK;
    public static int seekKey = MASK;
    public static int stepKey = MASK;
    public static int stepMask = MASK;
    public static int transitionId = MASK;
    public static int xorKey = MASK;

    private static final String LOG_TAG = "AndroidHelper";

    // Gates: negative, so the real calls run and the junk blocks stay dead.

    public static int check() {
        // Each gate method returns the same fixed -1 and reads no state, so its result never
        // differs between calls.
        return -1;
    }

    public static int checkFlagD() {
        return -1;
    }

    public static int checkLevel() {
        return -1;
    }

    public static int checkState() {
        return -1;
    }

    public static int debugLevel() {
        return -1;
    }

    public static int durationFlag() {
        return -1;
    }

    public static int flag() {
        return -1;
    }

    public static int flagLevel() {
        return -1;
    }

    public static int flagValue() {
        return -1;
    }

    public static int gateAndroid() {
        return -1;
    }

    public static int getCount() {
        return -1;
    }

    public static int getFlag() {
        return -1;
    }

    public static int getFlagA() {
        return -1;
    }

    public static int getGuardC() {
        return -1;
    }

    public static int getLevel() {
        return -1;
    }

    public static int getMode() {
        return -1;
    }

    public static int getSeekFlag() {
        return -1;
    }

    public static int getStatus() {
        return -1;
    }

    public static int getVersion() {
        return -1;
    }

    public static int guard() {
        return -1;
    }

    public static int guardValue() {
        return -1;
    }

    public static int helperState() {
        return -1;
    }

    public static int level() {
        return -1;
    }

    public static int levelA() {
        return -1;
    }

    public static int modeG() {
        return -1;
    }

    public static int phaseLevel() {
        return -1;
    }

    public static int state() {
        return -1;
    }

    // Table decoders: the first commit's decoder of the same shape.

    public static String decode(short[] table, int offset, int length, int key) {
        // Each of the six table methods passes its arguments unchanged to ConfigFlagC.decodeChars,
        // so equal arguments give equal strings whichever method is called.
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeChars(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeShorts(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeSlot(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeString(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String resolveKey(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    // Called only inside dead junk blocks: the argument comes back unchanged.

    public static String convert(String value) {
        // Returns the same reference, so null comes back null; the same holds for every method
        // down to resolve().
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String decodeA(String value) {
        return value;
    }

    public static String decodeSecret(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }

    public static String decodeText(String value) {
        return value;
    }

    public static String echo(String value) {
        return value;
    }

    public static String getDebugValue(String value) {
        return value;
    }

    public static String mask(String value) {
        return value;
    }

    public static String parse(String value) {
        return value;
    }

    public static String resolve(String value) {
        return value;
    }

    // Mask parts: each lands the caller's id on the named resource. Where two parts meet, the first
    // one called carries the type bits and the second one the entry bits.

    public static Integer actionSeed() {
        // Worked case: a caller holding 0x7f09c7ed XORs it with this value and gets
        // R.string.notif_action_stop, because the equal constants cancel. Any other caller value
        // gives a different id.
        return 0x7f09c7ed ^ R.string.notif_action_stop;
    }

    public static Integer adContainerSeed() {
        // Lands on R.id.save_ad_container, as stateViewMask does from a different caller constant.
        return 0x7f10be14 ^ R.id.save_ad_container;
    }

    /**
     * XOR with 0 leaves the caller's value unchanged, so the other part alone decides the id.
     */
    public static Integer bannerIdSeed() {
        // ViewUtils.bannerIdMask() carries the entry bits of R.id.slideshow_ad_banner.
        return 0;
    }

    public static Integer bottomBarIdKey() {
        return 0;
    }

    public static Integer bottomBarIdMask() {
        // The Integer return boxes the int; each mask method returns an expression, so unboxing at
        // the caller never meets null.
        return 0x7f0ad831 ^ R.id.bottom_bar;
    }

    public static Integer bottomBarSeed() {
        return 0x7f10a832 ^ R.id.save_rate_bar;
    }

    public static Integer contentIdMask() {
        // ConfigFlagE.contentIdKey() is 0.
        return 0x7f0d78e9 ^ R.layout.activity_video_editor;
    }

    public static Integer encoderLabelMask() {
        // MediaViewHelper.encoderLabelSeed() is 0.
        return 0x7f0a0c7e ^ R.id.text_video_encoder;
    }

    /**
     * Three-way case: a caller holding 0x7f10b0af XORs it with this value and with the other
     * part's 0x001a0000. Each constant then appears twice and cancels, which leaves
     * R.id.video_encoder.
     */
    public static Integer firstRowMask() {
        // MediaViewHelper.firstRowSeed() is 0x001a0000.
        return 0x7f10b0af ^ 0x001a0000 ^ R.id.video_encoder;
    }

    /**
     * Supplies 0x001a0000 to the caller's XOR chain. XOR is commutative and associative, so the
     * order in which the two parts are applied does not change the final id.
     */
    public static Integer forwardButtonIdKey() {
        // ViewUtils.forwardButtonIdMask() carries the entry bits of R.id.btn_forward.
        return 0x001a0000;
    }

    public static Integer fourthRowMask() {
        // LayoutHelper.fourthRowSeed() is 0x001a0000.
        return 0x7f106a03 ^ 0x001a0000 ^ R.id.audio_bitrate;
    }

    public static Integer frameKey() {
        return 0x7f10aad3 ^ R.id.layout_video_frame;
    }

    public static Integer frameRateTextSeed() {
        return 0x7f10bfda ^ R.id.text_video_frame_rate;
    }

    public static Integer getDeleteArgs() {
        // Lands on R.id.item_music; getFlagSource reaches the same id from the caller constant
        // 0x7f0ade52.
        return 0x7f0ad947 ^ R.id.item_music;
    }

    public static Integer getFlagSource() {
        return 0x7f0ade52 ^ R.id.item_music;
    }

    public static Integer getRadioAId() {
        // ConfigFlagC.getRadioGroupId() is 0x001a0000.
        return 0x7f10662f ^ 0x001a0000 ^ R.id.radio_choice_a;
    }

    public static Integer getRootLayoutId() {
        // ConfigFlagC.getContainerId() carries the entry bits of R.layout.dialog_radio_choice.
        return 0x001a0000;
    }

    /**
     * Shares its name with the static field key. Java keeps fields and methods apart, so
     * AndroidHelper.key and AndroidHelper.key() both resolve.
     */
    public static Integer key() {
        return 0x7f10cd7c ^ R.id.editor_hint;
    }

    public static Integer notificationTextMask() {
        // ViewUtils.notificationTextSeed() is 0x001a0000.
        return 0x7f0973f6 ^ 0x001a0000 ^ R.string.notif_export_done_text;
    }

    public static Integer progressSeed() {
        // MediaViewHelper.progressMask() carries the entry bits of R.id.save_progress.
        return 0x001a0000;
    }

    public static Integer rewardMessageMask() {
        return 0x7f13deae ^ R.string.msg_reward_earned;
    }

    public static Integer stateViewMask() {
        // ConfigFlagE.stateViewSeed() is 0.
        return 0x7f0a04cf ^ R.id.save_ad_container;
    }

    public static Integer stoppingMask() {
        return 0x7f1376ce ^ R.string.msg_stopping_export;
    }

    public static Integer stoppingSeed() {
        // Zero part: it leaves the caller's XOR result as it is.
        return 0;
    }

    public static Integer thirdPanelIdMask() {
        // MediaViewHelper.thirdPanelIdKey() is 0.
        return 0x7f0a1321 ^ R.id.layout_frame;
    }

    public static Integer thirdTabIdKey() {
        // ConfigFlagE.thirdTabIdMask() carries the entry bits of R.id.btn_frame.
        return 0;
    }

    public static Integer titleMask() {
        // ConfigFlagE.titleResource() is 0.
        return 0x7f136edf ^ R.string.downloading;
    }

    public static Integer titleSeed() {
        return 0x7f09c886 ^ R.string.notif_export_video_title;
    }

    // Wrappers.

    public static void append(Object builder, int value) {
        ((StringBuilder) builder).append(value);
    }

    /**
     * Appends Float.toString form: 1.5f appends "1.5" and 1e10f appends "1.0E10". This method and
     * the two int versions need a StringBuilder; a StringBuffer fails the cast.
     */
    public static void appendFloat(Object builder, float value) {
        ((StringBuilder) builder).append(value);
    }

    public static void appendInt(Object builder, int value) {
        ((StringBuilder) builder).append(value);
    }

    /**
     * Sets the content view to the layout id. Neither this nor applyTheme, setThemeRes,
     * setContent, setContentView or applyFlags applies a theme or style; all six do the same
     * thing.
     */
    public static void applyStyle(Object activity, int layoutResId) {
        ((Activity) activity).setContentView(layoutResId);
    }

    public static void applyTheme(Object activity, int layoutResId) {
        ((Activity) activity).setContentView(layoutResId);
    }

    public static void setThemeRes(Object activity, int layoutResId) {
        ((Activity) activity).setContentView(layoutResId);
    }

    public static void setContent(Object activity, int layoutResId) {
        ((Activity) activity).setContentView(layoutResId);
    }

    public static void setContentView(Object activity, int layoutResId) {
        ((Activity) activity).setContentView(layoutResId);
    }

    public static void applyFlags(Object activity, int layoutResId) {
        ((Activity) activity).setContentView(layoutResId);
    }

    // Runs before super.onCreate: switches to the app theme.
    public static void beforeCreate(Object activity) {
        ((Activity) activity).setTheme(R.style.AppTheme);
    }

    /**
     * Takes a framework android.app.AlertDialog.Builder; an androidx builder throws
     * ClassCastException here.
     */
    public static Dialog create(Object builder) {
        return ((android.app.AlertDialog.Builder) builder).create();
    }

    public static void setView(Object builder, Object view) {
        ((android.app.AlertDialog.Builder) builder).setView((View) view);
    }

    /**
     * Returns the positive button of an androidx AlertDialog, which can be null until the dialog
     * has been created or shown.
     */
    public static View getButton(Object dialog) {
        return ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
    }

    public static void show(Object dialog) {
        ((Dialog) dialog).show();
    }

    public static void showDialog(Object dialog) {
        ((Dialog) dialog).show();
    }

    public static void dismissDialog(Object dialog) {
        ((Dialog) dialog).dismiss();
    }

    public static void dismissProgress(Object dialog) {
        ((Dialog) dialog).dismiss();
    }

    public static Object windowOf(Object dialog) {
        return ((Dialog) dialog).getWindow();
    }

    /**
     * Returns false when the fragment has no dialog yet or no longer has one, so callers need no
     * null check; isDialogShowing is the same.
     */
    public static boolean isShowing(Object dialogFragment) {
        Dialog dialog = ((DialogFragment) dialogFragment).getDialog();
        return dialog != null && dialog.isShowing();
    }

    public static boolean isDialogShowing(Object dialogFragment) {
        Dialog dialog = ((DialogFragment) dialogFragment).getDialog();
        return dialog != null && dialog.isShowing();
    }

    public static void showToast(Object toast) {
        ((Toast) toast).show();
    }

    public static void showMessage(Object toast) {
        ((Toast) toast).show();
    }

    /**
     * String.class gives "String", and a nested class gives only its own name. createInstance,
     * getTag, tagOf and getClassTag return the same name and create nothing.
     */
    public static String simpleNameOf(Object type) {
        return ((Class<?>) type).getSimpleName();
    }

    public static String createInstance(Object type) {
        return ((Class<?>) type).getSimpleName();
    }

    public static String getTag(Object type) {
        return ((Class<?>) type).getSimpleName();
    }

    public static String tagOf(Object type) {
        return ((Class<?>) type).getSimpleName();
    }

    public static String getClassTag(Object type) {
        return ((Class<?>) type).getSimpleName();
    }

    // The empty string the callers pass on (Unity game id, suffix, separator, cleared query).

    public static String getLabel() {
        return "";
    }

    public static String getDeviceId() {
        return "";
    }

    public static String defaultValue() {
        return "";
    }

    public static String getSeparator() {
        return "";
    }

    public static String getTextArgs() {
        return "";
    }

    /**
     * Reads the current default locale on each call; getSavedLang likewise reads nothing saved.
     */
    public static Locale defaultLocale() {
        return Locale.getDefault();
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public static Locale getDefaultLanguageCode() {
        return Locale.getDefault();
    }

    public static Locale getSavedLang() {
        return Locale.getDefault();
    }

    /**
     * Formats with the default locale, so format("%.1f", {1.5}) gives "1.5" in an English locale
     * and "1,5" in a German one. The Object[] is spread as the varargs list.
     */
    public static String format(Object format, Object[] args) {
        return String.format((String) format, args);
    }

    /**
     * Replaces every literal occurrence with no regex, so replace("a.b.c", ".", "-") gives
     * "a-b-c".
     */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    /**
     * Null-safe: two nulls are equal, and null never equals a non-null string.
     */
    public static boolean stringsEqual(String left, String right) {
        return TextUtils.equals(left, right);
    }

    public static boolean equalsText(String left, Object right) {
        return TextUtils.equals(left, (CharSequence) right);
    }

    /**
     * The Object must be a CharSequence or null.
     */
    public static boolean matchesAction(String action, Object expected) {
        return TextUtils.equals(action, (CharSequence) expected);
    }

    public static boolean isSameText(String left, String right) {
        return TextUtils.equals(left, right);
    }

    public static void logAction(String action) {
        Log.d(LOG_TAG, "action " + action);
    }

    public static void logIntent(String action) {
        Log.d(LOG_TAG, "intent " + action);
    }

    /**
     * Math.round rounds halves upward: 2.5f gives 3 and -2.5f gives -2.
     */
    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static boolean hasNext(Object iterator) {
        return ((Iterator<?>) iterator).hasNext();
    }

    public static boolean isEmpty(Object list) {
        return ((List<?>) list).isEmpty();
    }

    public static boolean isEmptyList(Object list) {
        return ((List<?>) list).isEmpty();
    }

    /**
     * The caller must hold lock's monitor, or wait() throws IllegalMonitorStateException. It
     * returns on notify, on interrupt (as InterruptedException) or spuriously, so the caller has
     * to recheck its condition in a loop.
     */
    public static void waitOn(Object lock) throws InterruptedException {
        lock.wait();
    }

    public static void prepareLooper() {
        // Throws if the current thread already has a Looper, so call it once per thread before
        // making a Handler there.
        Looper.prepare();
    }

    /**
     * A null handler throws NullPointerException, so the export handlers below need a null check
     * before this call.
     */
    public static Message obtainMessage(Object handler, int what) {
        return ((Handler) handler).obtainMessage(what);
    }

    // Handler of the slideshow export screen (SaveActivity), null while it is not open.
    public static Handler getProgressHandler() {
        return SaveActivity.uiHandler;
    }

    /**
     * Reads the same field as getProgressHandler.
     */
    public static Handler getSlideshowExportHandler() {
        return SaveActivity.uiHandler;
    }

    // Handler of the video export screen (SaveVideoActivity), null while it is not open.
    public static Handler getHandler() {
        return SaveVideoActivity.uiHandler;
    }

    public static Handler getVideoExportHandler() {
        return SaveVideoActivity.uiHandler;
    }

    public static void setAction(Object intent, String action) {
        ((Intent) intent).setAction(action);
    }

    public static int getIntExtra(Object intent, String name, int defaultValue) {
        // Returns defaultValue when the extra is missing.
        return ((Intent) intent).getIntExtra(name, defaultValue);
    }

    // Reads the int extra of the intent that getAppContext hands back.
    public static int getIdentifier(Object intent, Object name, int defaultValue) {
        // name must be a String; when no such extra exists the default comes back.
        return ((Intent) intent).getIntExtra((String) name, defaultValue);
    }

    /**
     * Stored through the float overload, so it must be read with getFloatExtra; getIntExtra on the
     * same name returns its default.
     */
    public static void putFloatExtra(Object intent, String name, float value) {
        ((Intent) intent).putExtra(name, value);
    }

    /**
     * The cast selects the int[] overload of putExtra.
     */
    public static void putIntArrayExtra(Object intent, String name, Object value) {
        ((Intent) intent).putExtra(name, (int[]) value);
    }

    public static void putIntArg(Object bundle, String name, int value) {
        ((Bundle) bundle).putInt(name, value);
    }

    public static Intent getIntent(Object activity) {
        return ((Activity) activity).getIntent();
    }

    public static Intent getIntentOf(Object activity) {
        return ((Activity) activity).getIntent();
    }

    public static Intent intentOf(Object activity) {
        return ((Activity) activity).getIntent();
    }

    // The launch intent, whose extras hold the video path.
    public static Intent getPrefsFile(Object activity) {
        // Returns the activity's intent; no preferences file is involved.
        return ((Activity) activity).getIntent();
    }

    public static Intent getAppContext(Object activity) {
        return ((Activity) activity).getIntent();
    }

    /**
     * On API 26 and later, starting a service while the app is in the background throws
     * IllegalStateException.
     */
    public static void startService(Object context, Object intent) {
        ((Context) context).startService((Intent) intent);
    }

    public static void dispatchServiceIntent(Object context, Object intent) {
        ((Context) context).startService((Intent) intent);
    }

    public static PendingIntent getActivity(Object context, int requestCode, Object intent, int flags) {
        // On API 31 and later the flags must include FLAG_IMMUTABLE or FLAG_MUTABLE, or the call
        // throws.
        return PendingIntent.getActivity((Context) context, requestCode, (Intent) intent, flags);
    }

    public static PendingIntent activityIntent(Object context, int requestCode, Object intent, int flags) {
        return PendingIntent.getActivity((Context) context, requestCode, (Intent) intent, flags);
    }

    /**
     * Turns vibration on or off for the channel. It has effect only before the channel is created,
     * because the system keeps a channel's first settings.
     */
    public static void setChannelFlag(Object channel, boolean enabled) {
        ((NotificationChannel) channel).enableVibration(enabled);
    }

    public static String getString(Object context, int resId) {
        return ((Context) context).getString(resId);
    }

    public static String stringOf(Object context, int resId) {
        return ((Context) context).getString(resId);
    }

    /**
     * Takes a Resources object, not a Context.
     */
    public static String[] getStringArray(Object resources, int resId) {
        return ((Resources) resources).getStringArray(resId);
    }

    public static float getFloatAttr(Object array, int index, float defaultValue) {
        // Reads a dimension already converted to pixels, so a 4dp attribute at density 2 gives
        // 8.0.
        return ((TypedArray) array).getDimension(index, defaultValue);
    }

    public static int getIntAttr(Object array, int index, int defaultValue) {
        // Reads the attribute as a colour, not as a plain integer.
        return ((TypedArray) array).getColor(index, defaultValue);
    }

    /**
     * The array must not be read after it is recycled.
     */
    public static void recycleArray(Object array) {
        ((TypedArray) array).recycle();
    }

    public static android.view.LayoutInflater getLayoutInflater(Object activity) {
        return ((Activity) activity).getLayoutInflater();
    }

    public static void runOnUiThread(Object activity, Object runnable) {
        ((Activity) activity).runOnUiThread((Runnable) runnable);
    }

    // The activity of the fragment, null once it is detached.
    public static Activity dialogOf(Object fragment) {
        return ((Fragment) fragment).getActivity();
    }

    public static void postToDialog(Object activity, Object runnable) {
        ((Activity) activity).runOnUiThread((Runnable) runnable);
    }

    public static boolean isAttached(Object fragment) {
        // Returns false before attach and after detach; check it before using activityOf.
        return ((Fragment) fragment).isAdded();
    }

    public static androidx.fragment.app.FragmentActivity activityOf(Object fragment) {
        return ((Fragment) fragment).getActivity();
    }

    public static void attachArguments(Object fragment, Object arguments) {
        ((Fragment) fragment).setArguments((Bundle) arguments);
    }

    public static void setVisibility(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }

    /**
     * Sets visibility only, as setSelected and setSeekState below also do. It expects
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public static void setFlag(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }

    public static void setSelected(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }

    public static void setSeekState(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }

    public static int getVisibility(Object view) {
        return ((View) view).getVisibility();
    }

    public static int visibilityOf(Object view) {
        return ((View) view).getVisibility();
    }

    /**
     * Returns the visibility constant, not a count.
     */
    public static int getBackCount(Object view) {
        return ((View) view).getVisibility();
    }

    public static void setBackgroundRes(Object view, int resId) {
        ((View) view).setBackgroundResource(resId);
    }

    /**
     * Sets a background drawable resource; opacity is left unchanged, and the int is a resource
     * id.
     */
    public static void setAlpha(Object view, int resId) {
        ((View) view).setBackgroundResource(resId);
    }

    /**
     * Rotates by degrees about the view's pivot, clockwise for positive values.
     */
    public static void setRotation(Object view, float degrees) {
        ((View) view).setRotation(degrees);
    }

    public static void setText(Object editText, String text) {
        ((EditText) editText).setText(text);
    }

    /**
     * Only schedules a redraw. invalidateSticker, refreshLayout and removeSticker do the same and
     * remove or lay out nothing.
     */
    public static void invalidate(Object view) {
        ((View) view).invalidate();
    }

    public static void invalidateSticker(Object view) {
        ((View) view).invalidate();
    }

    public static void refreshLayout(Object view) {
        ((View) view).invalidate();
    }

    public static void removeSticker(Object view) {
        ((View) view).invalidate();
    }

    /**
     * Only redraws the panel's sticker view; no lock state is set here.
     */
    public static void setStickerLocked(Object panel) {
        ((EditorPanel) panel).getStickerView().invalidate();
    }

    public static Object getParentOf(Object view) {
        return ((View) view).getParent();
    }

    public static Object getParentForRequest(Object view) {
        return ((View) view).getParent();
    }

    public static Object getTouchTarget(Object view) {
        return ((View) view).getParent();
    }

    public static boolean canScroll(Object view, int direction) {
        // A negative direction checks upward scrolling and a positive one checks downward
        // scrolling.
        return ((View) view).canScrollVertically(direction);
    }

    /**
     * The listener then runs on every layout pass until it is removed from the observer.
     */
    public static void attachListener(Object observer, Object listener) {
        ((android.view.ViewTreeObserver) observer).addOnGlobalLayoutListener(
                (android.view.ViewTreeObserver.OnGlobalLayoutListener) listener);
    }

    public static void setPaintColor(Object paint, int color) {
        ((Paint) paint).setColor(color);
    }

    public static void drawCircleCompat(Object canvas, float cx, float cy, float radius, Object paint) {
        ((Canvas) canvas).drawCircle(cx, cy, radius, (Paint) paint);
    }

    /**
     * Sets the fill colour; the stroke is left as it is.
     */
    public static void setStroke(Object drawable, int color) {
        ((GradientDrawable) drawable).setColor(color);
    }

    public static void dispatchColor(Object listener, int color) {
        // A null listener is skipped; any other object that is not a ColorChangeListener throws at
        // the cast.
        if (listener != null) {
            ((ColorSeekBar.ColorChangeListener) listener).onColorChanged(color);
        }
    }

    public static void dispatchVisibilityChange(Object listener, boolean visible) {
        ((ExoPlayerView.OnControllerVisibilityListener) listener).onControllerVisibilityChanged(visible);
    }

    public static long getDuration(Object renderer) {
        return ((SlideshowRenderer) renderer).getDuration();
    }

    public static boolean isPlaying(Object renderer) {
        return ((SlideshowRenderer) renderer).isPlaying();
    }

    public static void setEffect(Object renderer, int effect) {
        ((SlideshowRenderer) renderer).setEffect(effect);
    }

    public static void seekTo(Object surfaceView, int positionMs) {
        ((VideoSurfaceView) surfaceView).seekTo(positionMs);
    }

    public static int getStickerOpacity(Object sticker) {
        return ((Sticker) sticker).getAlpha();
    }

    public static void setActiveItem(Object activity, String item) {
        ((VideoEditorActivity) activity).setActiveItem(item);
    }

    public static Object wrapRunnable(Object runnable) {
        // Returns the runnable's editorTask field; nothing is wrapped or created.
        return ((com.media.bstech.slideshow.editor.VideoEditorRunnable) runnable).editorTask;
    }

    public static Object getOwner(Object runnable) {
        // Reads a field with no call: the controller of an OwnerNotifier. ownerOf below does the
        // same for a HandleItemRunnable's owner.
        return ((com.media.bstech.slideshow.editor.OwnerNotifier) runnable).controller;
    }

    public static Object ownerOf(Object runnable) {
        return ((com.media.bstech.slideshow.ui.HandleItemRunnable) runnable).owner;
    }

    public static void setChangeListener(Object listener) {
        ClockSource.getInstance().setChangeListener((SlideshowFragment.ChangeListener) listener);
    }

    // The refused-launch path: the screen closes.
    public static void redirectToMain(Object activity) {
        ((Activity) activity).finish();
    }

    public static boolean ratePromptEnabled() {
        // Returns true until RateState reports the app as rated.
        return !com.bsoft.core.RateState.isRated(com.media.bstech.slideshow.MyApplication.getInstance());
    }

    // Folder name under the storage directory: the app's name.
    public static String getExternalDir(Object context) {
        // Returns a folder name, not a path. Join it to getOutputDir's path through combinePaths,
        // so combinePaths("/sdcard", "Movies") gives "/sdcard/Movies".
        return ((Context) context).getString(R.string.app_name);
    }

    public static String combinePaths(String parent, String child) {
        return new File(parent, child).getPath();
    }

    public static File getOutputDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static String toPath(Object file) {
        // A relative File resolves against the process's working directory.
        return ((File) file).getAbsolutePath();
    }
}
