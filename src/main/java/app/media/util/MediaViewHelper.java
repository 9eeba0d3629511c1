/*
 * Gathers static helpers that other code calls in place of direct Android, fragment and editor
 * calls; most cast their Object arguments to the expected type and forward one call, so a wrong
 * type throws ClassCastException. It also holds public int fields that all start from MASK, guard
 * methods that return a fixed -1, literal resource-id values, eight table decoders that forward to
 * StringDecoder.decodeShorts and ten text methods that return their argument. The only state is
 * the public static fields, which any class can reassign. handleBack is the one method that
 * chooses between two paths.
 */
package app.media.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.media.bstech.slideshow.ui.StartActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.editor.SlideshowRenderer;
import com.media.bstech.slideshow.editor.VideoSurfaceView;
import com.media.bstech.slideshow.exoplayer.ExoPlayerView;
import com.media.bstech.slideshow.ui.ImageListFragment;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import com.media.bstech.slideshow.ui.SaveActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

// Static call wrappers and keys of the media and view code.
public class MediaViewHelper {
    /**
     * Each field below copies MASK once, when the class initialises, so reassigning MASK later
     * leaves them at 956 unless they are set as well.
     */
    public static int MASK = 956;
    /**
     * Like the fields after it, public, static and not final, so any class can overwrite it for
     * every reader in the process.
     */
    public static int ID_BASE = MASK;
    public static int KEY_A = MASK;
    public static int KEY_B = MASK;
    public static int KEY_D = MASK;
    public static int KEY_M = MASK;
    public static int deltaKey = MASK;
    public static int flagX = MASK;
    public static int key = MASK;
    public static int keyMask = MASK;
    public static int keyMedia = MASK;
    public static int maskE = MASK;
    public static int mediaKey = MASK;
    public static int mediaSeed = MASK;
    public static int resourceMask = MASK;
    public static int seed = MASK;
    public static int seedC = MASK;
    public static int stringMask = MASK;
    public static int tabColor = MASK;
    public static int xorKey = MASK;

    // Guards: every real call runs and every debug block stays dead while these are negative.

    public static int checkFlagE() {
        // Returns the literal -1 and reads no state, so it gives the same answer on every call;
        // the guard methods down to viewLevel behave the same way.
        return -1;
    }

    public static int checkLevel() {
        return -1;
    }

    public static int checkState() {
        return -1;
    }

    public static int flag() {
        return -1;
    }

    public static int flagLevel() {
        return -1;
    }

    public static int gateMedia() {
        return -1;
    }

    public static int getDebugLevel() {
        return -1;
    }

    public static int getExitCode() {
        return -1;
    }

    public static int getFlag() {
        return -1;
    }

    public static int getFlagM() {
        return -1;
    }

    public static int getGuardB() {
        return -1;
    }

    public static int getLevel() {
        return -1;
    }

    public static int getLogLevel() {
        return -1;
    }

    public static int getMode() {
        return -1;
    }

    public static int getTier() {
        return -1;
    }

    public static int guard() {
        return -1;
    }

    public static int guardValue() {
        return -1;
    }

    public static int level() {
        return -1;
    }

    public static int levelM() {
        return -1;
    }

    public static int mediaState() {
        return -1;
    }

    public static int modeE() {
        return -1;
    }

    public static int state() {
        return -1;
    }

    public static int tabFlag() {
        return -1;
    }

    public static int viewLevel() {
        return -1;
    }

    // Masks of resource ids: each one makes its caller's id land on the pinned resource
    // (res/values/public_pc.xml and the other helpers' pins).

    public static int appNameMask() {
        // Returns a literal and reads no state; a change here has to match the pinned resource ids
        // its caller relies on.
        return 0x001ac164;
    }

    public static int audioBitrateAnchorSeed() {
        return 0;
    }

    public static int buttonIdSeed() {
        return 0x001acb04;
    }

    public static int cutImageIdKey() {
        return 0;
    }

    public static int cutImageIdMask() {
        return 0x7440;
    }

    public static int durationLabelIdKey() {
        return 0x001ac69d;
    }

    public static int effectPanelIdKey() {
        return 0;
    }

    public static int effectPanelIdMask() {
        return 0x7370;
    }

    public static int encoderLabelSeed() {
        return 0;
    }

    public static int firstRowSeed() {
        return 0x001a0000;
    }

    public static int fourthPanelIdKey() {
        return 0;
    }

    public static int frameRateAnchorSeed() {
        return 0;
    }

    public static int getLayoutRes() {
        return 0;
    }

    public static int getRadioBId() {
        return 0x001ac781;
    }

    public static int getRawFlags() {
        return 0x001aa0e3;
    }

    public static int idPart() {
        return 0;
    }

    public static int layoutIdSeed() {
        return 0x001aadd3;
    }

    public static int layoutSeed() {
        return 0x001ab007;
    }

    public static int layoutXorMask() {
        return 0x74f0;
    }

    public static int previewButtonSeed() {
        return 0x001aa798;
    }

    public static int previewImageIdKey() {
        return 0;
    }

    public static int progressMask() {
        return 0x6c58;
    }

    public static int secondButtonIdKey() {
        return 0x0c14;
    }

    public static int secondPanelIdMask() {
        return 0x0844;
    }

    public static int secondRowSeed() {
        return 0x001aa018;
    }

    public static int secondTabIdMask() {
        return 0x0cf3;
    }

    public static int seekBarIdKey() {
        return 0;
    }

    public static int seekPanelIdKey() {
        return 0x001acf00;
    }

    public static int skipSeed() {
        return 0x001ab14f;
    }

    public static int subtitleIdMask() {
        return 0x161c;
    }

    public static int thirdPanelIdKey() {
        return 0;
    }

    public static int thirdRowSeed() {
        return 0x001aa5cc;
    }

    public static int toolbarIdKey() {
        return 0;
    }

    public static int toolbarMask() {
        return 0x0f21;
    }

    // Decoders of the hidden string tables: the same decoder as StringDecoder.decodeShorts.

    public static String buildKey(short[] table, int offset, int length, int key) {
        // Forwards all four arguments unchanged to StringDecoder.decodeShorts, so this and the
        // seven other table decoders below return the same string for the same table, offset,
        // length and key; how the slice is read is decided by decodeShorts alone.
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    public static String decode(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    public static String decodeArrayString(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    public static String decodeBytesToString(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    public static String decodeChars(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    public static String decodeKey(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    public static String decodeSlot(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    public static String decodeString(short[] table, int offset, int length, int key) {
        return StringDecoder.decodeShorts(table, offset, length, key);
    }

    // Called only inside dead debug blocks: the text is handed back as it is.

    public static String convert(String value) {
        // Returns value itself, null included, with no copy or change; the nine other text methods
        // in this group do the same.
        return value;
    }

    /**
     * Overload of the table decoder decode: a call with one String argument lands here and gets
     * its text back, while a call with a short table goes to StringDecoder; decodeKey and
     * decodeString split the same way.
     */
    public static String decode(String value) {
        return value;
    }

    public static String decodeKey(String value) {
        return value;
    }

    public static String decodeM(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }

    public static String decodeText(String value) {
        return value;
    }

    public static String decodeValue(String value) {
        return value;
    }

    public static String echo(String value) {
        return value;
    }

    public static String mask(String value) {
        return value;
    }

    public static String resolveValue(String value) {
        return value;
    }

    // Wrappers.

    public static String actionOf(Intent intent) {
        // Returns the intent's action, or null when none was set; getAction makes the same call.
        return intent.getAction();
    }

    public static String getAction(Intent intent) {
        return intent.getAction();
    }

    /**
     * addFlags ORs flags into the window's current flags, so flags set earlier stay set;
     * setLayoutFlag makes the same call.
     */
    public static void addWindowFlags(Object window, int flags) {
        ((Window) window).addFlags(flags);
    }

    public static void setLayoutFlag(Object window, int flags) {
        ((Window) window).addFlags(flags);
    }

    /**
     * Passes styleRes to setWindowAnimations, so it chooses the window's animation style; no
     * background is set here.
     */
    public static void setWindowBackground(Object window, int styleRes) {
        ((Window) window).setWindowAnimations(styleRes);
    }

    /**
     * AtomicBoolean.set publishes the value at once to any thread that reads it with get.
     */
    public static void applyFlag(AtomicBoolean flag, boolean value) {
        flag.set(value);
    }

    /**
     * listener must implement VideoSurfaceView.VideoStateListener, otherwise the cast throws
     * ClassCastException before anything is registered.
     */
    public static void attachListener(Object surfaceView, Object listener) {
        ((VideoSurfaceView) surfaceView).setOnVideoStateListener((VideoSurfaceView.VideoStateListener) listener);
    }

    /**
     * A non-Intent object throws ClassCastException before the activity is touched.
     */
    public static void callReadIntentExtras(SaveActivity activity, Object intent) {
        activity.readIntentExtras((Intent) intent);
    }

    /**
     * Packs four 0..255 channels into one int, alpha in the top byte: compute(255, 255, 0, 0)
     * gives 0xFFFF0000, opaque red.
     */
    public static int compute(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Sets the drawable's alpha, 0 transparent to 255 opaque; the width is not changed.
     */
    public static void setWidth(GradientDrawable drawable, int alpha) {
        drawable.setAlpha(alpha);
    }

    /**
     * Casts to Resources and returns its current Configuration; getConfiguration and
     * resourcesConfig make the same call without the cast.
     */
    public static Configuration configurationOf(Object resources) {
        return ((Resources) resources).getConfiguration();
    }

    public static Configuration getConfiguration(Resources resources) {
        return resources.getConfiguration();
    }

    public static Configuration resourcesConfig(Resources resources) {
        return resources.getConfiguration();
    }

    /**
     * Returns null while the fragment is not attached to a host; getContextOf and getContext
     * behave alike.
     */
    public static Context contextOf(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context getContextOf(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context getContext(Fragment fragment) {
        return fragment.getContext();
    }

    /**
     * Returns the Bundle passed to setArguments, or null when none was set.
     */
    public static Bundle getArguments(Fragment fragment) {
        return fragment.getArguments();
    }

    /**
     * Returns the parent fragment, not a child; null when the fragment sits directly in an
     * activity.
     */
    public static Fragment findChildFragment(Fragment fragment) {
        return fragment.getParentFragment();
    }

    /**
     * Fragment.getString throws IllegalStateException when the fragment is not attached, because
     * it needs the host's resources; getStringResource is the same.
     */
    public static String getString(Fragment fragment, int resId) {
        return fragment.getString(resId);
    }

    public static String getStringResource(Fragment fragment, int resId) {
        return fragment.getString(resId);
    }

    /**
     * Reads the current filter from the adapter that ImageListFragment.getAdapterOf returns for
     * this fragment.
     */
    public static String readFilter(ImageListFragment fragment) {
        return ImageListFragment.getAdapterOf(fragment).getFilter();
    }

    public static int currentPosition(MediaPlayer player) {
        return player.getCurrentPosition();
    }

    /**
     * Calls onSingleTap directly on the calling thread.
     */
    public static void dispatchSingleTap(ExoPlayerView.SingleTapListener listener) {
        listener.onSingleTap();
    }

    /**
     * Finishes the activity rather than setting anything up; the activity closes once control
     * returns to the main loop.
     */
    public static void ensureInit(Activity activity) {
        activity.finish();
    }

    /**
     * Returns the shared Boolean.TRUE instance, so identity checks against Boolean.TRUE hold;
     * resultTrue is the same.
     */
    public static Boolean eventValue() {
        return Boolean.TRUE;
    }

    public static Boolean resultTrue() {
        return Boolean.TRUE;
    }

    /**
     * Y of the event relative to the view that received it, in pixels; getMotionY makes the same
     * call.
     */
    public static float eventY(MotionEvent event) {
        return event.getY();
    }

    public static float getMotionY(MotionEvent event) {
        return event.getY();
    }

    // Launch guards end the process.

    public static void exit(int status) {
        // Ends the process with status, so nothing after the call runs; terminate, initCode,
        // initState and setGuardValue make the same System.exit call.
        System.exit(status);
    }

    public static void terminate(int status) {
        System.exit(status);
    }

    public static void initCode(int status) {
        System.exit(status);
    }

    public static void initState(int status) {
        System.exit(status);
    }

    public static void setGuardValue(int status) {
        System.exit(status);
    }

    /**
     * Keeps only the last element of the path: /a/b/c.mp4 gives c.mp4.
     */
    public static String fileName(File file) {
        return file.getName();
    }

    /**
     * Text from index start to the end: substring("video.mp4", 6) gives "mp4"; a start past the
     * length throws StringIndexOutOfBoundsException.
     */
    public static String substring(String text, int start) {
        return text.substring(start);
    }

    /**
     * Lower-cases by the given locale's case rules.
     */
    public static String lowerCase(String text, Locale locale) {
        return text.toLowerCase(locale);
    }

    /**
     * Returns the application context, which outlives any single activity.
     */
    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    /**
     * The caller casts the returned Object to the service's type.
     */
    public static Object getSystemService(Context context, String name) {
        return context.getSystemService(name);
    }

    /**
     * Returns defaultValue when the intent holds no boolean extra under name.
     */
    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        return intent.getBooleanExtra(name, defaultValue);
    }

    /**
     * Returns null when the intent holds no int array under name.
     */
    public static int[] getIntArrayExtra(Intent intent, String name) {
        return intent.getIntArrayExtra(name);
    }

    /**
     * Both name and value are cast to String, so a String extra is stored and any other type
     * throws ClassCastException; putStringExtra does the same without casts.
     */
    public static void putExtra(Intent intent, Object name, Object value) {
        intent.putExtra((String) name, (String) value);
    }

    public static void putStringExtra(Intent intent, String name, String value) {
        intent.putExtra(name, value);
    }

    // NestedScrollableHost reads the pager's orientation and the touch slop through these.

    public static int getOrientation(ViewPager2 viewPager) {
        // Gives ViewPager2.ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL.
        return viewPager.getOrientation();
    }

    /**
     * Distance in pixels a touch must travel before it counts as a scroll, scaled for screen
     * density.
     */
    public static int scaledTouchSlopOf(Object configuration) {
        return ((ViewConfiguration) configuration).getScaledTouchSlop();
    }

    /**
     * With true the parent stops intercepting touch events for the current gesture; Android clears
     * this again when the next gesture starts.
     */
    public static void requestDisallowIntercept(Object parent, boolean disallow) {
        ((ViewParent) parent).requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Reads a resource id, not a plain int: returns defaultValue when the entry at index is not a
     * resource reference.
     */
    public static int getIntAttr(TypedArray array, int index, int defaultValue) {
        return array.getResourceId(index, defaultValue);
    }

    /**
     * The caller owns the returned TypedArray and should call recycle on it when done.
     */
    public static TypedArray getTypedArray(Resources resources, int resId) {
        return resources.obtainTypedArray(resId);
    }

    /**
     * CLAMP repeats a shader's edge colour beyond its bounds.
     */
    public static Shader.TileMode getTileMode() {
        return Shader.TileMode.CLAMP;
    }

    public static int getItemId(MenuItem item) {
        return item.getItemId();
    }

    /**
     * size and sizeOf make the same call; a null list throws NullPointerException.
     */
    public static int getListSize(List list) {
        return list.size();
    }

    public static int size(List list) {
        return list.size();
    }

    public static int sizeOf(List list) {
        return list.size();
    }

    /**
     * Raw Iterator, so the caller casts each element.
     */
    public static Iterator iterator(List list) {
        return list.iterator();
    }

    /**
     * Returns a new MusicChooserFragment from newInstance; no arguments are read.
     */
    public static Fragment getMusicArgs() {
        return MusicChooserFragment.newInstance();
    }

    public static OnBackPressedDispatcher getOnBackPressedDispatcher(ComponentActivity activity) {
        return activity.getOnBackPressedDispatcher();
    }

    /**
     * Back on the start screen closes the screen opened last, else leaves.
     */
    public static void handleBack(StartActivity activity) {
        // The manager of this activity's own fragments, not of any child fragment.
        FragmentManager manager = activity.getSupportFragmentManager();
        // Example: with two screens pushed the count is 2, so one entry is popped and the screen
        // beneath shows; with 0, StartActivity.start runs instead.
        if (manager.getBackStackEntryCount() > 0) {
            // popBackStack is queued and runs later on the main thread, not before this method
            // returns.
            manager.popBackStack();
        } else {
            StartActivity.start(activity);
        }
    }

    /**
     * Runs the activity's own back handling as a real back press would.
     */
    public static void pressBack(Activity activity) {
        activity.onBackPressed();
    }

    /**
     * Top edge in pixels relative to the parent, valid only after layout.
     */
    public static int getTop(View view) {
        return view.getTop();
    }

    /**
     * observerOf and wrapView make the same call; an observer can stop being valid, so callers
     * check isAlive before using it later.
     */
    public static ViewTreeObserver getViewTreeObserver(View view) {
        return view.getViewTreeObserver();
    }

    public static ViewTreeObserver observerOf(View view) {
        return view.getViewTreeObserver();
    }

    public static ViewTreeObserver wrapView(View view) {
        return view.getViewTreeObserver();
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view comes
     * back unattached.
     */
    public static View inflate(LayoutInflater inflater, int resId, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resId, root, attachToRoot);
    }

    /**
     * The two-argument inflate attaches the result to root when root is not null and then returns
     * root rather than the new view.
     */
    public static View inflateLayout(Activity activity, int resId, Object root) {
        return activity.getLayoutInflater().inflate(resId, (ViewGroup) root);
    }

    public static void inflateMenu(MenuInflater inflater, int resId, Menu menu) {
        inflater.inflate(resId, menu);
    }

    public static void setOnMenuItemClickListener(PopupMenu menu, PopupMenu.OnMenuItemClickListener listener) {
        menu.setOnMenuItemClickListener(listener);
    }

    public static void show(PopupMenu menu) {
        menu.show();
    }

    /**
     * Only configures the builder; the dialog is created later by the caller.
     */
    public static void setPositiveButton(AlertDialog.Builder builder, int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
    }

    /**
     * False keeps the dialog open on back presses; setDialogCancelable makes the same call.
     */
    public static void setCancelable(ProgressDialog dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public static void setDialogCancelable(ProgressDialog dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Only builds the toast; the caller must call show for it to appear.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Prints to standard error and lets execution go on.
     */
    public static void logError(Exception e) {
        e.printStackTrace();
    }

    /**
     * Runs the current thread's message loop and blocks until that looper quits; the thread needs
     * Looper.prepare first or this throws.
     */
    public static void loop() {
        Looper.loop();
    }

    /**
     * Takes a pooled Message aimed at this handler with what, arg1 and arg2 filled in; it is not
     * sent until the caller sends it.
     */
    public static Message obtainMessage(Object handler, int what, int arg1, int arg2) {
        return ((Handler) handler).obtainMessage(what, arg1, arg2);
    }

    public static void notifyHandler(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Queues the runnable for the handler's thread; postToHandler makes the same call after a
     * cast.
     */
    public static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    public static void postToHandler(Object handler, Runnable runnable) {
        ((Handler) handler).post(runnable);
    }

    /**
     * Replaces the transition of the next activity start or finish, so it belongs right after
     * startActivity or finish.
     */
    public static void overrideTransition(Object activity, int enterAnim, int exitAnim) {
        ((Activity) activity).overridePendingTransition(enterAnim, exitAnim);
    }

    public static int sdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Replaces any earlier listener, since a SeekBar keeps one.
     */
    public static void setProgressListener(SeekBar seekBar, SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    public static void setVisibilityOf(ProgressBar progressBar, int visibility) {
        progressBar.setVisibility(visibility);
    }

    // Video surface of the video editor.

    public static int getPosition(Object surfaceView) {
        // Casts the surface to VideoSurfaceView and narrows its current position to int.
        return (int) ((VideoSurfaceView) surfaceView).getCurrentPosition();
    }

    /**
     * Stops the video surface; no visibility is changed here.
     */
    public static void hideView(Object surfaceView) {
        ((VideoSurfaceView) surfaceView).stop();
    }

    /**
     * Starts the video surface, undoing hideView.
     */
    public static void resetState(Object surfaceView) {
        ((VideoSurfaceView) surfaceView).start();
    }

    /**
     * Passes effect to setEffect; setTabPosition makes the same call.
     */
    public static void selectColor(Object surfaceView, int effect) {
        ((VideoSurfaceView) surfaceView).setEffect(effect);
    }

    public static void setTabPosition(Object surfaceView, int effect) {
        ((VideoSurfaceView) surfaceView).setEffect(effect);
    }

    /**
     * The red, green and blue strings colour the area around the fitted video.
     */
    public static void setColors(Object view, Object colors) {
        // The view argument is never read; the colours go through VideoSurfaceView's static
        // setter.
        VideoSurfaceView.setBackgroundColors((String[]) colors);
    }

    /**
     * Hands the resolution array to the renderer unchanged.
     */
    public static void setVideoResolution(SlideshowRenderer renderer, int[] resolution) {
        renderer.setVideoResolution(resolution);
    }

    public static void stopRenderer(SlideshowRenderer renderer) {
        renderer.stop();
    }
}
