/*
 * Gathers static helpers that the editor screens call instead of touching Android types directly:
 * int gates that each return -1, int constants that callers XOR with their own values, string
 * decoders, launch checks and many one-line wrappers. Most wrappers take Object parameters and
 * cast them to the expected type (Activity, View, Intent, MotionEvent, List and so on), so a wrong
 * argument type shows up only at run time as a ClassCastException. The class keeps no state of its
 * own beyond the public static int fields, and none of its methods read or write those fields, so
 * the helpers need no call order.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.editor.SlideshowRenderer;
import com.media.bstech.slideshow.editor.VideoSurfaceView;
import com.media.bstech.slideshow.exoplayer.ExoPlayerView;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.service.ExportSlideshowService;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.core.BackgroundDownloader;
import app.core.DataEvent;

/**
 * Static gates, keys, masks and plain wrappers used across the screens. The gates are negative,
 * so "ConfigFlagE.x() < 0" guards real code and "ConfigFlagE.x() >= 0" guards dead debug code.
 */
public class ConfigFlagE {

    /**
     * XOR key of this class, used for string-table lengths and resource ids.
     */
    public static int MASK = -712;
    /**
     * Each of these fields copies MASK's value (-712) once, at class initialization, in
     * declaration order; a later assignment to MASK leaves them unchanged, because they hold the
     * int value and not a link to MASK.
     */
    public static int KEY_A = MASK;
    public static int KEY_B = MASK;
    public static int KEY_E = MASK;
    public static int TAG_BASE = MASK;
    public static int dialogFlag = MASK;
    public static int flagA = MASK;
    public static int flagBase = MASK;
    public static int keyE = MASK;
    public static int keyMask = MASK;
    public static int maskA = MASK;
    public static int sFlag = MASK;
    public static int seedD = MASK;
    public static int stepMask = MASK;
    public static int tabKey = MASK;
    /**
     * These fields are public and non-final, so other classes can reassign them, but no method in
     * this class reads them, so a new value changes nothing returned below.
     */
    public static int transitionKey = MASK;

    // Gates: all negative.

    public static int checkFlagB() {
        // Every gate in this block returns the constant -1 whatever the app's state, so a test
        // such as checkFlagB() < 0 is always true and checkFlagB() >= 0 always false; returning
        // zero or more from one gate flips every comparison made on it.
        return -1;
    }

    public static int checkLevel() {
        return -1;
    }

    public static int currentValue() {
        return -1;
    }

    public static int debugLevel() {
        return -1;
    }

    public static int flag() {
        return -1;
    }

    public static int flagLevel() {
        return -1;
    }

    public static int flagState() {
        return -1;
    }

    public static int flagValue() {
        return -1;
    }

    public static int gateE() {
        return -1;
    }

    public static int getDebugLevel() {
        return -1;
    }

    public static int getFlag() {
        return -1;
    }

    public static int getFlagE() {
        return -1;
    }

    public static int getGuardA() {
        return -1;
    }

    public static int getLevel() {
        return -1;
    }

    public static int getMode() {
        return -1;
    }

    public static int getSurfaceLevel() {
        return -1;
    }

    public static int getValue() {
        return -1;
    }

    public static int guardValue() {
        return -1;
    }

    public static int level() {
        return -1;
    }

    public static int levelE() {
        return -1;
    }

    public static int modeB() {
        return -1;
    }

    public static int modeLevel() {
        return -1;
    }

    public static int sizeFlag() {
        return -1;
    }

    /**
     * Like the other gates it takes no arguments and keeps no state, so its answer does not depend
     * on the calling thread or on when it is called.
     */
    public static int state() {
        return -1;
    }

    // Masks: each id is a constant XOR these values (see public_pb.xml for the ids they reach).

    public static int acceptSeed() {
        // Each getter in this block returns a fixed literal; since the caller's constant and this
        // value combine into one id, both sides must change together or the result lands on
        // another resource.
        return 0xd409;
    }

    public static int adPlaceholderSeed() {
        return 0;
    }

    public static int channelNameSeed() {
        return 0x001ab34d;
    }

    public static int contentIdKey() {
        return 0;
    }

    public static int firstPanelIdMask() {
        return 0x60c8;
    }

    public static int fourthButtonIdKey() {
        return 0x001abfb3;
    }

    public static int fourthPanelIdMask() {
        return 0x681e;
    }

    public static int getCancelButtonId() {
        return 0;
    }

    public static int getEmptyId() {
        return 0x001ac5a7;
    }

    public static int getListId() {
        return 0;
    }

    public static int getMaskA() {
        return 0x001ab145;
    }

    public static int getOkButtonId() {
        return 0x001acdcd;
    }

    public static int getTextInputId() {
        return 0x001ac13a;
    }

    public static int idKey() {
        return 0x001ac808;
    }

    public static int idPart() {
        return 0x1c01;
    }

    public static int key() {
        return 0x001a0000;
    }

    public static int muteImageIdKey() {
        return 0x001aa347;
    }

    public static int secondPanelIdKey() {
        return 0;
    }

    public static int stateViewSeed() {
        return 0;
    }

    public static int subtitleIdSeed() {
        return 0;
    }

    public static int thirdTabIdMask() {
        return 0x6b2c;
    }

    public static int timeLabelIdMask() {
        return 0x1992;
    }

    public static int titleIdSeed() {
        return 0x001ab1eb;
    }

    public static int titleResource() {
        return 0;
    }

    public static int toastMessageMask() {
        return 0x001aac3b;
    }

    // Table decoders, joined to ConfigFlagC.decodeChars.

    public static String decode(short[] table, int offset, int length, int key) {
        // Every overload in this block forwards its four arguments unchanged to
        // ConfigFlagC.decodeChars, so they are interchangeable; table, offset, length and key keep
        // whatever meaning and bounds that method gives them.
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeArrayString(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeChars(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeChunk(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    public static String decodeLabel(short[] table, int offset, int length, int key) {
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

    public static String formatString(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    // Reached only from dead debug blocks: the text is handed back as it is.

    public static String convert(String text) {
        // Each overload in this block returns the very reference it was given: no copy is made and
        // null comes back as null.
        return text;
    }

    /**
     * decode and decodeString exist in two forms; Java picks by argument list, so a single String
     * reaches this pass-through and the four-argument form reaches ConfigFlagC.decodeChars.
     */
    public static String decode(String text) {
        return text;
    }

    public static String decodeE(String text) {
        return text;
    }

    public static String decodeFlag(String text) {
        return text;
    }

    public static String decodeFloatString(String text) {
        return text;
    }

    public static String decodeName(String text) {
        return text;
    }

    public static String decodeString(String text) {
        return text;
    }

    public static String decodeText(String text) {
        return text;
    }

    public static String decryptString(String text) {
        return text;
    }

    public static String echo(String text) {
        return text;
    }

    public static String fromStr(String text) {
        return text;
    }

    public static String getDebugValue(String text) {
        return text;
    }

    public static String map(String text) {
        return text;
    }

    // Launch checks: a screen may start only once the application object has been created.

    public static boolean checkReady(Object activity) {
        // Each launch check ignores its argument and asks only whether MyApplication.getInstance()
        // is non-null, so a null activity is accepted and every screen gets the same answer.
        return MyApplication.getInstance() != null;
    }

    public static boolean isAllowed(Object activity) {
        return MyApplication.getInstance() != null;
    }

    public static boolean isEnabled(Object activity) {
        return MyApplication.getInstance() != null;
    }

    public static boolean isLaunchAllowed(Object activity) {
        return MyApplication.getInstance() != null;
    }

    public static boolean isReady(Object activity) {
        return MyApplication.getInstance() != null;
    }

    public static boolean passesCheck(Object activity) {
        return MyApplication.getInstance() != null;
    }

    // Wrappers.

    public static float abs(float value) {
        // Math.abs on a float turns -0.0f into 0.0f and leaves NaN as NaN; absValue does exactly
        // the same.
        return Math.abs(value);
    }

    public static float absValue(float value) {
        return Math.abs(value);
    }

    /**
     * The raw List cast lets any Object into the list without a type check, and a first argument
     * that is not a List fails with ClassCastException; unlike addItem, this drops the boolean
     * from List.add.
     */
    public static void add(Object list, Object item) {
        ((List) list).add(item);
    }

    public static void addFileEntry(Object list, Object entry) {
        ((List) list).add(entry);
    }

    public static boolean addItem(Object list, Object item) {
        return ((List) list).add(item);
    }

    /**
     * The listener runs before every draw until removePreDrawListener detaches it from the same
     * observer; ViewTreeObserver throws IllegalStateException if the observer is no longer alive.
     */
    public static void addPreDrawListener(Object observer, ViewTreeObserver.OnPreDrawListener listener) {
        ((ViewTreeObserver) observer).addOnPreDrawListener(listener);
    }

    public static Context appContextOf(Object context) {
        return ((Context) context).getApplicationContext();
    }

    /**
     * Only the layout direction (left-to-right or right-to-left) is taken from the locale; the
     * configuration's locale itself is not set here, and setLayoutDirection and updateConfigLocale
     * do the same thing.
     */
    public static void applyLocale(Object configuration, Object locale) {
        ((Configuration) configuration).setLayoutDirection((Locale) locale);
    }

    /**
     * toString on the given object, so null throws NullPointerException; buildString and toText
     * behave the same.
     */
    public static String asString(Object builder) {
        return builder.toString();
    }

    /**
     * GLSurfaceView accepts setRenderer only once per view, and initView's
     * setEGLContextClientVersion must run on that view before it; the other order throws
     * IllegalStateException.
     */
    public static void attachRenderer(Object surfaceView, Object renderer) {
        ((GLSurfaceView) surfaceView).setRenderer((GLSurfaceView.Renderer) renderer);
    }

    public static void bind(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }

    public static String buildString(Object builder) {
        return builder.toString();
    }

    /**
     * A negative direction asks whether the view can scroll toward the left, a positive one toward
     * the right.
     */
    public static boolean canScrollHorizontally(Object view, int direction) {
        return ((View) view).canScrollHorizontally(direction);
    }

    /**
     * Removes every notification the app has posted, not only those of one channel.
     */
    public static void cancelAll(Object notificationManager) {
        ((NotificationManager) notificationManager).cancelAll();
    }

    /**
     * Throws NullPointerException when value is null and otherwise does nothing.
     */
    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static void clearList(Object list) {
        ((List) list).clear();
    }

    public static void clearSelection(Object musicChooserFragment) {
        ((MusicChooserFragment) musicChooserFragment).clearSelection();
    }

    /**
     * closePreview, closeScreen, finishActivity, finishScreen, terminate, initSecondary and
     * handleError all end in Activity.finish, so they are interchangeable for any Activity.
     */
    public static void closePreview(Object activity) {
        ((Activity) activity).finish();
    }

    public static void closeScreen(Object activity) {
        ((Activity) activity).finish();
    }

    /**
     * Color.rgb builds an opaque ARGB int; for example, combineRgb(255, 0, 0) gives 0xFFFF0000.
     */
    public static int combineRgb(int red, int green, int blue) {
        return Color.rgb(red, green, blue);
    }

    /**
     * Returns a new Context whose resources follow the given configuration, while the original
     * context keeps its own; createConfigurationContext below is identical.
     */
    public static Context createConfigContext(Object context, Object configuration) {
        return ((Context) context).createConfigurationContext((Configuration) configuration);
    }

    public static Context createConfigurationContext(Object context, Object configuration) {
        return ((Context) context).createConfigurationContext((Configuration) configuration);
    }

    /**
     * Draft id of the export that is running, as the service read it from its start intent.
     */
    public static int currentRequestId() {
        // Reads the static field at call time, so it reflects whichever export set it most
        // recently; getHistoryLimit reads the same field.
        return ExportSlideshowService.startOffset;
    }

    /**
     * Same as getStringExtra: null when the intent carries no extra under that name.
     */
    public static String decodeWithKey(Object intent, Object name) {
        return ((Intent) intent).getStringExtra((String) name);
    }

    /**
     * Returns false instead of throwing when the file is missing or cannot be removed; a directory
     * is removed only when it is empty.
     */
    public static boolean deleteFile(Object file) {
        return ((File) file).delete();
    }

    public static void dispatchDoubleTap(Object listener, MotionEvent event) {
        ((ExoPlayerView.DoubleTapListener) listener).onDoubleTap(event);
    }

    /**
     * x of the first pointer in the coordinates of the view that got the event; getEventX and
     * getMotionX return the same value.
     */
    public static float eventX(Object event) {
        return ((MotionEvent) event).getX();
    }

    /**
     * Searches the view and its descendants and returns null when no view has that id; findView
     * and findViewById do the same.
     */
    public static View findChild(Object view, int id) {
        return ((View) view).findViewById(id);
    }

    public static View findView(Object view, int id) {
        return ((View) view).findViewById(id);
    }

    public static View findViewById(Object view, int id) {
        return ((View) view).findViewById(id);
    }

    public static void finishActivity(Object activity) {
        ((Activity) activity).finish();
    }

    public static void finishScreen(Object activity) {
        ((Activity) activity).finish();
    }

    /**
     * Strips the pointer-index bits, so a second finger going down reads as ACTION_POINTER_DOWN
     * whatever its index.
     */
    public static int getActionMasked(Object event) {
        return ((MotionEvent) event).getActionMasked();
    }

    public static Context getAppContext(Object context) {
        return ((Context) context).getApplicationContext();
    }

    /**
     * The looper of the export thread that runs the cleanup; it quits when the export ends.
     */
    public static Looper getCleanupTarget() {
        // Returns the calling thread's looper, or null if that thread never prepared one, so it
        // has to be called on the export thread itself.
        return Looper.myLooper();
    }

    /**
     * NestedScrollableHost takes its touch slop from this through MediaViewHelper.scaledTouchSlopOf.
     */
    public static android.view.ViewConfiguration viewConfigurationOf(Object context) {
        return android.view.ViewConfiguration.get((Context) context);
    }

    /**
     * Integer.valueOf hands back a cached object for values from -128 to 127 and a new box for
     * larger radii.
     */
    public static Integer getCornerRadius(int value) {
        return Integer.valueOf(value);
    }

    /**
     * Playback position of the video view, in milliseconds.
     */
    public static long getDuration(Object videoSurfaceView) {
        return ((VideoSurfaceView) videoSurfaceView).getCurrentPosition();
    }

    public static float getEventX(Object event) {
        return ((MotionEvent) event).getX();
    }

    /**
     * getFilesRoot, getStickerDir and getStorageDir all resolve to the same app-private files
     * directory, the last one as an absolute path string.
     */
    public static File getFilesRoot(Object context) {
        return ((Context) context).getFilesDir();
    }

    /**
     * Returns defaultValue when the intent has no extra under that name.
     */
    public static float getFloatExtra(Object intent, Object name, float defaultValue) {
        return ((Intent) intent).getFloatExtra((String) name, defaultValue);
    }

    /**
     * Color.green extracts bits 8 to 15; for 0xFF12AB34 it gives 0xAB, which is 171; green below
     * is the same.
     */
    public static int getGreen(int color) {
        return Color.green(color);
    }

    /**
     * Draft id of the running export; the finished export marks that draft.
     */
    public static int getHistoryLimit() {
        return ExportSlideshowService.startOffset;
    }

    /**
     * Number of entries in the typed array.
     */
    public static int getLength(Object typedArray) {
        return ((TypedArray) typedArray).length();
    }

    public static Object getListener(Object closeRunnable) {
        return ((CloseRunnable) closeRunnable).listener;
    }

    /**
     * getMessageWhat, getWhat and messageWhat all read Message.what, the code the handler switches
     * on.
     */
    public static int getMessageWhat(Object message) {
        return ((Message) message).what;
    }

    public static float getMotionX(Object event) {
        return ((MotionEvent) event).getX();
    }

    /**
     * File.separator, which is "/" on Android; separator returns the same.
     */
    public static String getPathSeparator() {
        return File.separator;
    }

    public static long getPosition(Object renderer) {
        return ((SlideshowRenderer) renderer).getPosition();
    }

    /**
     * Null once the referent has been garbage-collected, so callers must check before use.
     */
    public static Object getReferent(Object reference) {
        return ((WeakReference) reference).get();
    }

    public static Resources getResources(Object context) {
        return ((Context) context).getResources();
    }

    public static File getStickerDir(Object context) {
        return ((Context) context).getFilesDir();
    }

    public static String getStorageDir(Object context) {
        return ((Context) context).getFilesDir().getAbsolutePath();
    }

    /**
     * Throws Resources.NotFoundException when resId names no string.
     */
    public static String getString(Object context, int resId) {
        return ((Context) context).getString(resId);
    }

    public static String getStringExtra(Object intent, Object name) {
        return ((Intent) intent).getStringExtra((String) name);
    }

    public static String getStringRes(Object intent, Object name) {
        return ((Intent) intent).getStringExtra((String) name);
    }

    public static int getWhat(Object message) {
        return ((Message) message).what;
    }

    public static int green(int color) {
        return Color.green(color);
    }

    /**
     * Closes the editor after a playback error.
     */
    public static void handleError(Object activity) {
        ((Activity) activity).finish();
    }

    /**
     * True while the video is playing, so the caller pauses it first.
     */
    public static boolean hasUnsavedChanges(Object videoSurfaceView) {
        return ((VideoSurfaceView) videoSurfaceView).isPlaying();
    }

    /**
     * The cast accepts only MVEditImageActivity; any other activity throws ClassCastException.
     */
    public static void initPrimary(Object activity) {
        ((MVEditImageActivity) activity).loadBanner();
    }

    // Closes the screen: PreviewPhotoActivity's Back and the end of MVEditImageActivity's ad
    // dialog (followed there by the fade transition) both pass through here.
    public static void initSecondary(Object activity) {
        ((Activity) activity).finish();
    }

    /**
     * Must come before attachRenderer on the same view; glVersion is the OpenGL ES client version,
     * for example 2.
     */
    public static void initView(Object surfaceView, int glVersion) {
        ((GLSurfaceView) surfaceView).setEGLContextClientVersion(glVersion);
    }

    /**
     * Valid indices run from 0 to size() inclusive, and later items shift up by one; any other
     * index throws IndexOutOfBoundsException.
     */
    public static void insertItem(Object list, int index, Object item) {
        ((List) list).add(index, item);
    }

    /**
     * Unlike isEmpty, blank text counts: isBlank("  ") is true while isEmpty("  ") is false, since
     * trim drops characters up to the space.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * TextUtils.isEmpty is true for null or length zero only; isNullOrEmpty is identical.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isProgressShowing(Object dialog) {
        return ((ProgressDialog) dialog).isShowing();
    }

    public static boolean isShowing(Object dialog) {
        return ((ProgressDialog) dialog).isShowing();
    }

    /**
     * Locale.ROOT keeps lowercasing independent of the device language, so "IN" becomes "in" even
     * under a Turkish default; null throws NullPointerException; normalizeLanguage and
     * toLanguageCode are identical.
     */
    public static String languageCode(String language) {
        return language.toLowerCase(Locale.ROOT);
    }

    /**
     * Returns -1 when part does not occur; lastIndexOf("a/b/c", "/") gives 3.
     */
    public static int lastIndexOf(String text, String part) {
        return text.lastIndexOf(part);
    }

    public static int lengthOf(String text) {
        return text.length();
    }

    /**
     * Reads a drawable from a file; the file must exist.
     */
    public static Drawable loadDrawable(Object context, TypedValue value, Object file, Object srcName) throws IOException {
        // try-with-resources closes the stream even when decoding throws; a missing file raises
        // FileNotFoundException, which is an IOException.
        try (InputStream in = new FileInputStream((File) file)) {
            return Drawable.createFromResourceStream(((Context) context).getResources(), value, in, (String) srcName);
        }
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array: add or remove throws
     * UnsupportedOperationException, and set writes through to the array.
     */
    public static List makeControlGroup(Object[] controls) {
        return Arrays.asList(controls);
    }

    public static int messageWhat(Object message) {
        return ((Message) message).what;
    }

    /**
     * True while a sticker is selected on the sticker view.
     */
    public static boolean needsUpdate(Object stickerView) {
        return ((StickerView) stickerView).getSelectedSticker() != null;
    }

    public static Object newEffectFragment(Object fontNames, long start, long end, int fadeIn, int fadeOut,
                                           boolean inverse, Object callback) {
        // Passes all arguments in order to TextStickerPanel.newInstance; fontNames must be a
        // String[] and callback a StickerEditCallback.
        return TextStickerPanel.newInstance((String[]) fontNames, start, end, fadeIn, fadeOut, inverse,
                (TextStickerPanel.StickerEditCallback) callback);
    }

    /**
     * Throws NoSuchElementException once the iterator is exhausted.
     */
    public static Object nextItem(Object iterator) {
        return ((Iterator) iterator).next();
    }

    public static String normalizeLanguage(String language) {
        return language.toLowerCase(Locale.ROOT);
    }

    public static void notifyEnded(Object listener) {
        ((VideoSurfaceView.VideoStateListener) listener).onVideoComplete();
    }

    public static Object ownerOf(Object task) {
        return ((UpdateProgressTask) task).owner;
    }

    /**
     * Runs the action later on the UI thread; false means it could not be queued.
     */
    public static boolean post(Object view, Runnable action) {
        return ((View) view).post(action);
    }

    /**
     * Always posts Boolean.TRUE; no other value can be sent through this helper.
     */
    public static void postEvent(Object event) {
        ((DataEvent) event).post(Boolean.TRUE);
    }

    /**
     * PlaybackPoller, once the chosen part has ended and restarted: checks again at once.
     */
    public static void postRunnable(Object handler, Object runnable) {
        ((Handler) handler).post((Runnable) runnable);
    }

    /**
     * Calls onBackPressed directly, so the activity reacts as though the user pressed Back.
     */
    public static void pressBack(Object activity) {
        ((Activity) activity).onBackPressed();
    }

    /**
     * Replaces any existing extra with the same name.
     */
    public static void putIntExtra(Object intent, Object name, int value) {
        ((Intent) intent).putExtra((String) name, value);
    }

    /** VideoEditorActivity reads its video path from the Intent AndroidHelper.getPrefsFile hands over. */
    public static String readString(Object preferences, Object key) {
        // The instanceof check picks the source: for an Intent the key is an extra name; anything
        // else must be SharedPreferences, where a missing key yields null through the default
        // argument.
        if (preferences instanceof Intent) {
            return ((Intent) preferences).getStringExtra((String) key);
        }
        return ((SharedPreferences) preferences).getString((String) key, null);
    }

    /**
     * Drops pending posts of that runnable still queued on this handler; one already running is
     * not stopped, and none pending is not an error.
     */
    public static void removeCallbacks(Object handler, Object runnable) {
        ((Handler) handler).removeCallbacks((Runnable) runnable);
    }

    public static void removePreDrawListener(Object observer, Object listener) {
        ((ViewTreeObserver) observer).removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) listener);
    }

    public static void resetTab(Object musicChooserFragment) {
        ((MusicChooserFragment) musicChooserFragment).resetTab();
    }

    public static String separator() {
        return File.separator;
    }

    /**
     * Sets the drawable's solid fill color and leaves any stroke as it is.
     */
    public static void setBorder(Object drawable, int color) {
        ((GradientDrawable) drawable).setColor(color);
    }

    /**
     * Sets the channel's lock-screen visibility; setChannelVisibility is identical.
     */
    public static void setChannelOption(Object channel, int visibility) {
        ((NotificationChannel) channel).setLockscreenVisibility(visibility);
    }

    public static void setChannelVisibility(Object channel, int visibility) {
        ((NotificationChannel) channel).setLockscreenVisibility(visibility);
    }

    /**
     * ImageView.setColorFilter(int) tints the image in SRC_ATOP mode, keeping its alpha and
     * replacing its colors.
     */
    public static void setColorFilter(Object imageView, int color) {
        ((ImageView) imageView).setColorFilter(color);
    }

    /**
     * Changes the default locale for the whole process, so all later locale-dependent formatting
     * follows it.
     */
    public static void setDefaultLocale(Object locale) {
        Locale.setDefault((Locale) locale);
    }

    public static void setFrameSource(Object renderer, Object listener) {
        ((SlideshowRenderer) renderer).setFrameSource((VideoSurfaceView.VideoStateListener) listener);
    }

    public static void setLayoutDirection(Object configuration, Object locale) {
        ((Configuration) configuration).setLayoutDirection((Locale) locale);
    }

    /**
     * Sets the list's search text; the caller passes the default (empty) text to clear it.
     */
    public static void setFilterOf(Object imageListFragment, Object keyword) {
        ((ImageListFragment) imageListFragment).setFilter((String) keyword);
    }

    /**
     * Same effect as bind, but the listener type is checked at compile time.
     */
    public static void setOnClickListener(Object view, View.OnClickListener listener) {
        ((View) view).setOnClickListener(listener);
    }

    public static void setRotation(Object renderer, int degrees) {
        ((SlideshowRenderer) renderer).setRotation(degrees);
    }

    /**
     * index must lie within the current text length, or setSelection throws
     * IndexOutOfBoundsException.
     */
    public static void setSelection(Object editText, int index) {
        ((EditText) editText).setSelection(index);
    }

    public static void setShaderFilter(Object renderer, String shader) {
        ((SlideshowRenderer) renderer).setShaderFilter(shader);
    }

    public static void setShaders(Object renderer, String[] shaders) {
        ((SlideshowRenderer) renderer).setShaders(shaders);
    }

    public static void setVolume(Object videoSurfaceView, float volume) {
        ((VideoSurfaceView) videoSurfaceView).setVolume(volume);
    }

    public static void startActivity(Object activity, Intent intent) {
        ((Activity) activity).startActivity(intent);
    }

    /**
     * The result comes back to the activity's onActivityResult with the same requestCode.
     */
    public static void startActivityForResult(Object activity, Intent intent, int requestCode) {
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * A Thread can be started only once; a second call throws IllegalThreadStateException;
     * startThread is identical.
     */
    public static void startExport(Object thread) {
        ((Thread) thread).start();
    }

    public static void startLoading(Object downloader) {
        ((BackgroundDownloader) downloader).start();
    }

    public static void startScreen(Object activity, Intent intent) {
        ((Activity) activity).startActivity(intent);
    }

    public static void startThread(Object thread) {
        ((Thread) thread).start();
    }

    public static void stopPlayback(Object musicChooserFragment) {
        ((MusicChooserFragment) musicChooserFragment).stopPlayback();
    }

    /**
     * Returns null for an unknown service name; the caller casts the result.
     */
    public static Object systemService(Object context, String name) {
        return ((Context) context).getSystemService(name);
    }

    public static void terminate(Object activity) {
        ((Activity) activity).finish();
    }

    public static String toLanguageCode(String language) {
        return language.toLowerCase(Locale.ROOT);
    }

    public static String toText(Object builder) {
        return builder.toString();
    }

    /**
     * toString then trim, so null throws NullPointerException and surrounding spaces or line
     * breaks are removed.
     */
    public static String trimText(Object text) {
        return text.toString().trim();
    }

    /**
     * Paint.getTypeface is null when the sticker's paint never received a typeface.
     */
    public static Typeface typefaceOf(Object textSticker) {
        return ((TextSticker) textSticker).getTextPaint().getTypeface();
    }

    public static void updateConfigLocale(Object configuration, Object locale) {
        ((Configuration) configuration).setLayoutDirection((Locale) locale);
    }

    public static Object wrapSurface(Object runnable) {
        return ((com.media.bstech.slideshow.editor.VideoSurfaceRunnable) runnable).surfaceListener;
    }
}
