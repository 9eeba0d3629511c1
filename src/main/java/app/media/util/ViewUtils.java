/*
 * Wraps single platform, library and app calls in static methods, most of them gated. A gated
 * wrapper takes Object arguments and tests one of five outside level methods against zero:
 * ConfigFlagC.flagLevel, ConfigFlagE.modeLevel, MediaViewHelper.viewLevel, StringDecoder.runState
 * or AndroidHelper.phaseLevel. Only when that test passes does it cast its arguments and make the
 * call; otherwise it returns null, 0 or false, or does nothing. Short fixed-string token methods
 * are gated the same way. Later groups return constants, hand strings back unchanged, or call
 * straight through with typed parameters and no gate.
 */
package app.media.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.cynovia.mod.StringDecoder;
import com.cynovia.mod.StyledGradientDrawable;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.MyApplicationKT;
import com.media.bstech.slideshow.editor.SlideshowRenderer;
import com.media.bstech.slideshow.editor.VideoEditorActivity;
import com.media.bstech.slideshow.editor.VideoSurfaceView;
import com.media.bstech.slideshow.exoplayer.ExoPlayerActivity;
import com.media.bstech.slideshow.indicator.BaseDotsIndicator;
import com.media.bstech.slideshow.service.ExportSlideshowService;
import com.media.bstech.slideshow.service.ExportVideoService;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.RangeCallbackHolder;
import com.media.bstech.slideshow.ui.ClipEditFragment;
import com.media.bstech.slideshow.ui.ContentPanel;
import com.media.bstech.slideshow.ui.ListDialog;
import app.core.HomeFragment;
import com.media.bstech.slideshow.ui.OptionsBottomSheet;
import com.media.bstech.slideshow.ui.MVEditImageActivity;
import com.media.bstech.slideshow.ui.MainActivity;
import com.media.bstech.slideshow.ui.PathDialog;
import com.media.bstech.slideshow.ui.UpdateProgressTask;
import com.media.bstech.slideshow.ui.StickerPanel;
import com.media.bstech.slideshow.ui.PreviewActivity;
import com.media.bstech.slideshow.ui.SaveActivity;
import com.media.bstech.slideshow.ui.EncodingSettingsDialog;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.view.RangeSeekBar;
import com.media.bstech.slideshow.view.SwitchButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import app.core.DataEvent;

// Static call wrappers: each call only runs when its guard check passes, otherwise a default value is returned.
public class ViewUtils {
    /**
     * Public and not final, so any class can reassign it, but only code that reads baseOffset
     * directly sees the new value.
     */
    public static int baseOffset = -388;

    /**
     * Builds a string by XORing length shorts of data, starting at start, with mask and keeping
     * the low 16 bits of each as a char. Example: data[start] = 0x44 and mask = 5 give 0x41, the
     * char A. A length of 0 yields an empty string. If start + length runs past data.length,
     * ArrayIndexOutOfBoundsException is thrown, and a negative length throws
     * NegativeArraySizeException.
     */
    public static String decodeChars(short[] data, int start, int length, int mask) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ mask);
        }
        return new String(result);
    }

    public static File[] listFiles(Object file) {
        // Both a failed gate and the delegate can give null, so a null check alone does not show
        // which one happened.
        return ConfigFlagC.flagLevel() > 0 ? ReflectUtils.listFiles(file) : null;
    }

    public static boolean isDialogShowing(Object dialog) {
        // The cast sits inside the taken branch. A wrongly typed argument throws
        // ClassCastException, and null throws NullPointerException, only when the gate passes. A
        // failed gate returns false without touching the argument, and every other gated wrapper
        // here behaves the same way.
        return ConfigFlagC.flagLevel() >= 0 ? ((Dialog) dialog).isShowing() : false;
    }

    public static int getViewId(Object view) {
        // Strict positive test: a flag level of 0 yields 0 here, although the same level passes
        // the wrappers that test >= 0.
        return ConfigFlagC.flagLevel() > 0 ? ((View) view).getId() : 0;
    }

    public static boolean safeEquals(Object left, Object right) {
        // Passes only on a negative view level. A failed gate yields false, which reads exactly
        // like two unequal values.
        return MediaViewHelper.viewLevel() < 0 ? HashUtil.isEqual(left, right) : false;
    }

    public static void recycleBitmap(Object bitmap) {
        // Recycling frees the pixel memory, so the bitmap must not be drawn afterwards; when the
        // gate fails the bitmap stays usable.
        if (ConfigFlagC.flagLevel() >= 0) {
            ((Bitmap) bitmap).recycle();
        }
    }

    public static Window getActivityWindow(Object a) {
        return MediaViewHelper.viewLevel() < 0 ? ((Activity) a).getWindow() : null;
    }

    public static Resources getResourcesOf(Object c) {
        // On a failed gate callers get null instead of Resources and must check it before calling
        // getString or similar.
        return StringDecoder.runState() < 0 ? ((Context) c).getResources() : null;
    }

    public static void setWindowSoftInputMode(Object window, int mode) {
        // Runs on a view level of zero or below, so a level of exactly 0 passes here while the
        // strict below-zero wrappers skip.
        if (MediaViewHelper.viewLevel() <= 0) {
            ((Window) window).setSoftInputMode(mode);
        }
    }

    public static void clearSelections(Object fragment) {
        if (AndroidHelper.phaseLevel() < 0) {
            ((HomeFragment) fragment).clearSelections();
        }
    }

    public static Typeface createTypefaceFromFile(Object path) {
        // The path must be a String; any other type fails the cast once the gate passes.
        return ConfigFlagC.flagLevel() >= 0 ? Typeface.createFromFile((String) path) : null;
    }

    public static boolean canScrollHorizontally(Object view, int direction) {
        // A negative direction asks about scrolling toward the left, a positive one toward the
        // right.
        return ConfigFlagC.flagLevel() >= 0 ? ((View) view).canScrollHorizontally(direction) : false;
    }

    public static void refreshDots(Object indicator) {
        if (ConfigFlagE.modeLevel() <= 0) {
            ((BaseDotsIndicator) indicator).refreshDots();
        }
    }

    public static long currentMillis() {
        // A failed gate returns 0, the epoch. A duration taken as the difference of two calls is
        // then off by the whole current time if only one of the two calls passed.
        return ConfigFlagE.modeLevel() < 0 ? System.currentTimeMillis() : 0;
    }

    public static void dismissDialog(Object dialog) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((AlertDialog) dialog).dismiss();
        }
    }

    public static void setImageVisibility(Object view, int visibility) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((ImageView) view).setVisibility(visibility);
        }
    }

    public static boolean renameFile(Object source, Object target) {
        // False comes both from a failed gate and from a rename that File.renameTo refused, and
        // neither gives a reason.
        return ConfigFlagC.flagLevel() > 0 ? ((File) source).renameTo((File) target) : false;
    }

    public static void seekMediaPlayer(Object player, int position) {
        // position is in milliseconds from the start of the media.
        if (AndroidHelper.phaseLevel() < 0) {
            ((MediaPlayer) player).seekTo(position);
        }
    }

    public static void setImageResourceId(Object view, int resId) {
        if (StringDecoder.runState() < 0) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public static int createShader(int type) {
        // GLES20.glCreateShader also returns 0 when it fails, so a failed gate looks to callers
        // like a shader that could not be created. A current GL context is needed on the calling
        // thread.
        return ConfigFlagC.flagLevel() > 0 ? GLES20.glCreateShader(type) : 0;
    }

    public static boolean enumEquals(Object left, Object right) {
        // Enum equality is identity, so this is true only when both refer to the same constant and
        // the gate passes. right may be null; left may not.
        return ConfigFlagE.modeLevel() < 0 ? ((Enum) left).equals(right) : false;
    }

    public static void printError(Object e) {
        // Only IOException is accepted; any other throwable fails the cast when the gate passes.
        if (ConfigFlagE.modeLevel() <= 0) {
            ((IOException) e).printStackTrace();
        }
    }

    public static ByteBuffer allocateBuffer(int size) {
        // The direct buffer lives outside the Java heap, and a new ByteBuffer starts in big-endian
        // order whatever the device's native order.
        return ConfigFlagE.modeLevel() <= 0 ? ByteBuffer.allocateDirect(size) : null;
    }

    public static void writeTextToParcel(Object text, Object parcel, int flags) {
        if (AndroidHelper.phaseLevel() <= 0) {
            // flags are the Parcelable write flags, passed straight through to
            // TextUtils.writeToParcel.
            TextUtils.writeToParcel((CharSequence) text, (Parcel) parcel, flags);
        }
    }

    public static int reflectCode() {
        return StringDecoder.runState() < 0 ? ReflectUtil.getCode() : 0;
    }

    public static float getRectTop(Object rect) {
        return MediaViewHelper.viewLevel() < 0 ? ((RectF) rect).top : 0;
    }

    public static int getMeasureMode(int measureSpec) {
        // 0 is also MeasureSpec.UNSPECIFIED, so a failed gate makes any spec read as unspecified
        // rather than EXACTLY or AT_MOST.
        return AndroidHelper.phaseLevel() < 0 ? View.MeasureSpec.getMode(measureSpec) : 0;
    }

    public static int measureRange(Object view, Object ctx, int mode) {
        // The context and mode go to RangeSeekBar.dpToPx as they are; 0 comes back when the gate
        // fails.
        return MediaViewHelper.viewLevel() < 0 ? ((RangeSeekBar) view).dpToPx((Context) ctx, mode) : 0;
    }

    public static Rect getDrawableBounds(Object drawable) {
        // The platform may return the drawable's own Rect rather than a copy, so the result should
        // not be modified.
        return MediaViewHelper.viewLevel() < 0 ? ((Drawable) drawable).getBounds() : null;
    }

    public static Drawable createDrawableFromStream(Object stream, Object name) {
        // Null can come from the gate or from a stream that does not decode into an image.
        return StringDecoder.runState() <= 0 ? BitmapDrawable.createFromStream((InputStream) stream, (String) name) : null;
    }

    public static int getDensityDpi(Object metrics) {
        return MediaViewHelper.viewLevel() < 0 ? ((DisplayMetrics) metrics).densityDpi : 0;
    }

    public static double toDoubleValue(Object number) {
        // Any Number subclass is accepted; Long values above 2^53 lose precision in the double.
        return ConfigFlagE.modeLevel() <= 0 ? ((Number) number).doubleValue() : 0;
    }

    public static void drawArrays(int mode, int first, int count) {
        if (ConfigFlagE.modeLevel() < 0) {
            // Needs a current GL context on the calling thread; count vertices are drawn starting
            // at index first.
            GLES20.glDrawArrays(mode, first, count);
        }
    }

    public static int getMessageArg2(Object message) {
        // arg2 is 0 when the sender never set it, so a failed gate gives the same value as an
        // unset field.
        return MediaViewHelper.viewLevel() <= 0 ? ((Message) message).arg2 : 0;
    }

    public static int defaultWindowFlags() {
        // ConstantsHolder.getValue is read only under the gate; otherwise 0, which as a window
        // flag set means no flags.
        return MediaViewHelper.viewLevel() < 0 ? ConstantsHolder.getValue() : 0;
    }

    public static void setLayoutClickListener(Object layout, Object listener) {
        if (AndroidHelper.phaseLevel() < 0) {
            ((LinearLayout) layout).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public static void setRangeMinValue(Object view, Object value) {
        // Taking a Number lets callers pass an int or a long; a failed gate leaves the current
        // minimum as it was.
        if (MediaViewHelper.viewLevel() <= 0) {
            ((RangeSeekBar) view).setSelectedMinValue((Number) value);
        }
    }

    public static void setLayoutBackgroundColor(Object layout, int color) {
        if (StringDecoder.runState() < 0) {
            ((LinearLayout) layout).setBackgroundColor(color);
        }
    }

    public static void setLinearOrientation(Object layout, int orientation) {
        // Strict positive test: a flag level of 0 skips the orientation change, though 0 passes
        // the >= 0 wrappers.
        if (ConfigFlagC.flagLevel() > 0) {
            ((LinearLayout) layout).setOrientation(orientation);
        }
    }

    public static ViewTreeObserver getTreeObserver(Object view) {
        // Only a FrameLayout is accepted. The platform does not promise the observer stays valid
        // for the view's lifetime, so it is meant for immediate use rather than storage.
        return ConfigFlagE.modeLevel() <= 0 ? ((FrameLayout) view).getViewTreeObserver() : null;
    }

    public static byte[] decodeBase64(Object data, int flags) {
        // Base64.decode throws IllegalArgumentException on malformed input; flags such as
        // Base64.DEFAULT or Base64.NO_WRAP pick the decoding rules.
        return ConfigFlagC.flagLevel() >= 0 ? Base64.decode((String) data, flags) : null;
    }

    public static void setPaintStyle(Object paint, Object style) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((Paint) paint).setStyle((Paint.Style) style);
        }
    }

    public static void setSeekEnabled(Object seekBar, boolean enabled) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((SeekBar) seekBar).setEnabled(enabled);
        }
    }

    public static void setTextTypeface(Object view, Object typeface, int style) {
        if (MediaViewHelper.viewLevel() < 0) {
            ((TextView) view).setTypeface((Typeface) typeface, style);
        }
    }

    public static void setFrameVisibility(Object frame, int visibility) {
        if (AndroidHelper.phaseLevel() <= 0) {
            ((FrameLayout) frame).setVisibility(visibility);
        }
    }

    public static void setImageFocusableInTouchMode(Object view, boolean focusable) {
        if (StringDecoder.runState() < 0) {
            ((ImageView) view).setFocusableInTouchMode(focusable);
        }
    }

    public static boolean stringContains(Object string, Object substring) {
        // The substring is taken as a CharSequence, so a StringBuilder also works; an empty
        // substring is always contained.
        return AndroidHelper.phaseLevel() < 0 ? ((String) string).contains((CharSequence) substring) : false;
    }

    public static boolean isRectEmpty(Object rect) {
        return StringDecoder.runState() <= 0 ? ((Rect) rect).isEmpty() : false;
    }

    public static Drawable getImageBackground(Object view) {
        return ConfigFlagE.modeLevel() < 0 ? ((ImageView) view).getBackground() : null;
    }

    public static void setPlayerCompletionListener(Object player, Object listener) {
        if (AndroidHelper.phaseLevel() < 0) {
            ((MediaPlayer) player).setOnCompletionListener((MediaPlayer.OnCompletionListener) listener);
        }
    }

    public static boolean isStringEmpty(Object string) {
        // With this strict test, a flag level of 0 returns false for every string, even an empty
        // one.
        return ConfigFlagC.flagLevel() > 0 ? ((String) string).isEmpty() : false;
    }

    public static Object putMapEntry(Object map, Object key, Object value) {
        // Returns the value previously stored under key, or null when there was none. A null
        // result therefore can't show whether the gate failed or the key was new.
        return AndroidHelper.phaseLevel() < 0 ? ((HashMap) map).put(key, value) : null;
    }

    public static void setTextClickListener(Object view, Object listener) {
        if (StringDecoder.runState() <= 0) {
            ((TextView) view).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public static int hashPair(Object key, Object next) {
        return StringDecoder.runState() < 0 ? HashUtil.compare(key, next) : 0;
    }

    public static void pressBack(Object activity) {
        if (StringDecoder.runState() <= 0) {
            ((ExoPlayerActivity) activity).onBackPressed();
        }
    }

    public static int getRectWidthOf(Object rect) {
        // The width is right minus left, so a Rect with right below left gives a negative width.
        return ConfigFlagE.modeLevel() <= 0 ? ((Rect) rect).width() : 0;
    }

    public static Object invokeReflective(Object method, Object target, Object args) {
        // Method.invoke wraps an exception thrown by the target in InvocationTargetException, and
        // this catch passes that wrapper on as it is, not the target's own exception. A null args
        // array means no arguments.
        try {
            return MediaViewHelper.viewLevel() <= 0 ? ((Method) method).invoke(target, (Object[]) args) : null;
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; the throw keyword only tells the compiler this path
            // ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    public static Display getDefaultDisplay(Object wm) {
        return AndroidHelper.phaseLevel() < 0 ? ((WindowManager) wm).getDefaultDisplay() : null;
    }

    public static Object reflectPair(Object object, Object method) {
        return AndroidHelper.phaseLevel() < 0 ? ReflectUtil.resolve(object, method) : null;
    }

    public static void finishTransientActivity(Object activity) {
        if (AndroidHelper.phaseLevel() <= 0) {
            ((VideoEditorActivity) activity).transientActivityEnd();
        }
    }

    public static void setProgressDialogStyle(Object dialog, int style) {
        if (MediaViewHelper.viewLevel() < 0) {
            ((ProgressDialog) dialog).setProgressStyle(style);
        }
    }

    public static Bitmap createBitmapOf(int width, int height, Object config) {
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0 or below;
        // a failed gate gives null instead.
        return AndroidHelper.phaseLevel() < 0 ? Bitmap.createBitmap(width, height, (Bitmap.Config) config) : null;
    }

    public static int listSize(Object list) {
        // This is a raw ArrayList cast, so any other List kind, such as a LinkedList, fails once
        // the gate passes.
        return MediaViewHelper.viewLevel() <= 0 ? ((ArrayList) list).size() : 0;
    }

    public static float minFloat(float left, float right) {
        // A failed gate returns 0, not the smaller value: minFloat(3f, 5f) gives 3 with the gate
        // open and 0 with it shut.
        return AndroidHelper.phaseLevel() < 0 ? Math.min(left, right) : 0;
    }

    public static int typeIdOf(Object object) {
        return AndroidHelper.phaseLevel() <= 0 ? TypeUtil.typeIdOf(object) : 0;
    }

    public static StringBuilder appendString(Object builder, Object text) {
        // On success the same builder comes back for chaining; a null text appends the four
        // letters null.
        return ConfigFlagC.flagLevel() >= 0 ? ((StringBuilder) builder).append((String) text) : null;
    }

    public static Field findField(Object clazz, Object name) throws NoSuchFieldException {
        // NoSuchFieldException is declared for the delegate; a failed gate returns null without
        // looking anything up.
        return MediaViewHelper.viewLevel() < 0 ? ReflectUtils.findField(clazz, name) : null;
    }

    public static Float boxFloat(float value) {
        return AndroidHelper.phaseLevel() <= 0 ? Float.valueOf(value) : null;
    }

    public static boolean createFileIfAbsent(Object file) throws IOException {
        // createNewFile returns false when the file already exists and throws IOException when it
        // can't create it; a failed gate also gives false.
        return AndroidHelper.phaseLevel() <= 0 ? ((File) file).createNewFile() : false;
    }

    public static float getXdpi(Object metrics) {
        // xdpi is the physical pixel count per inch along x, which can differ from densityDpi.
        return ConfigFlagC.flagLevel() > 0 ? ((DisplayMetrics) metrics).xdpi : 0;
    }

    public static Editable getEditableText(Object editText) {
        return AndroidHelper.phaseLevel() <= 0 ? ((EditText) editText).getText() : null;
    }

    public static float getPointerX(Object event, int index) {
        // index is a pointer index, not a pointer id, and must be below getPointerCount.
        return AndroidHelper.phaseLevel() <= 0 ? ((MotionEvent) event).getX(index) : 0;
    }

    public static long roundDouble(double value) {
        // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2. NaN gives 0, and values
        // beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
        return ConfigFlagE.modeLevel() <= 0 ? Math.round(value) : 0;
    }

    public static BaseDotsIndicator.Type getIndicatorType(Object indicator) {
        return ConfigFlagC.flagLevel() > 0 ? ((BaseDotsIndicator) indicator).getType() : null;
    }

    public static void putBundleString(Object bundle, Object key, Object value) {
        if (MediaViewHelper.viewLevel() < 0) {
            ((Bundle) bundle).putString((String) key, (String) value);
        }
    }

    public static void setAtomicInt(Object counter, int value) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((AtomicInteger) counter).set(value);
        }
    }

    public static void setProgressDialogValue(Object dialog, int value) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((ProgressDialog) dialog).setProgress(value);
        }
    }

    public static float getRectBottom(Object rect) {
        return StringDecoder.runState() <= 0 ? ((RectF) rect).bottom : 0;
    }

    public static void finishSave(Object activity) {
        if (ConfigFlagE.modeLevel() <= 0) {
            ((SaveActivity) activity).finish();
        }
    }

    public static void resetProgressOf(Object activity) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((VideoEditorActivity) activity).resetProgress();
        }
    }

    public static int getPressedDuration() {
        // Reads a platform-wide constant that belongs to no particular view; a failed gate gives
        // 0.
        return StringDecoder.runState() < 0 ? ViewConfiguration.getPressedStateDuration() : 0;
    }

    public static void setRelativeLayoutParams(Object layout, Object params) {
        if (MediaViewHelper.viewLevel() < 0) {
            ((RelativeLayout) layout).setLayoutParams((ViewGroup.LayoutParams) params);
        }
    }

    public static void setTextValue(Object view, Object text) {
        // setText runs on the view's UI thread; a failed gate leaves the old text showing.
        if (MediaViewHelper.viewLevel() <= 0) {
            ((TextView) view).setText((CharSequence) text);
        }
    }

    public static void setRadioChecked(Object view, boolean checked) {
        if (AndroidHelper.phaseLevel() < 0) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    public static int getMessageArg1(Object message) {
        return AndroidHelper.phaseLevel() <= 0 ? ((Message) message).arg1 : 0;
    }

    public static void setFrameMargins(Object params, int left, int top, int right, int bottom) {
        // Only FrameLayout.LayoutParams are accepted. The new margins take effect on the next
        // layout pass of the view that holds these params.
        if (MediaViewHelper.viewLevel() <= 0) {
            ((FrameLayout.LayoutParams) params).setMargins(left, top, right, bottom);
        }
    }

    public static void postNotification(Object manager, int id, Object notification) {
        // NotificationManager.notify replaces any notification already posted with the same id, so
        // repeated calls with one id update a single entry.
        if (StringDecoder.runState() < 0) {
            ((NotificationManager) manager).notify(id, (Notification) notification);
        }
    }

    public static void setMatrixTranslate(Object matrix, float dx, float dy) {
        // setTranslate replaces the whole matrix with a pure translation, dropping any earlier
        // scale or rotation.
        if (AndroidHelper.phaseLevel() <= 0) {
            ((Matrix) matrix).setTranslate(dx, dy);
        }
    }

    public static void finishEditor(Object activity) {
        if (AndroidHelper.phaseLevel() < 0) {
            ((VideoEditorActivity) activity).finish();
        }
    }

    public static void setVibrationEnabled(Object channel, boolean enabled) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((NotificationChannel) channel).enableVibration(enabled);
        }
    }

    public static Object removeAt(Object list, int position) {
        // position is an int, so List.remove(int) is chosen and removes by index rather than by
        // value. An index outside the list throws IndexOutOfBoundsException.
        return StringDecoder.runState() <= 0 ? ((List) list).remove(position) : null;
    }

    public static PendingIntent getBroadcastIntent(Object ctx, int requestCode, Object intent, int flags) {
        // PendingIntent.getBroadcast hands back an existing matching PendingIntent when there is
        // one; flags such as FLAG_UPDATE_CURRENT decide whether its extras are replaced.
        return MediaViewHelper.viewLevel() < 0 ? PendingIntent.getBroadcast((Context) ctx, requestCode, (Intent) intent, flags) : null;
    }

    public static Class intClass() {
        // Returns the primitive int class, which differs from Integer.class in reflective method
        // and field lookups.
        return ConfigFlagC.flagLevel() >= 0 ? int.class : null;
    }

    public static void setTextArgb(Object paint, int alpha, int red, int green, int blue) {
        // Each component runs 0 to 255, and setARGB stores alpha too, overriding any earlier
        // setAlpha.
        if (ConfigFlagE.modeLevel() < 0) {
            ((TextPaint) paint).setARGB(alpha, red, green, blue);
        }
    }

    public static Uri parseUri(Object uri) {
        // Uri.parse does not validate its input: a malformed string still yields a Uri object.
        return AndroidHelper.phaseLevel() < 0 ? Uri.parse((String) uri) : null;
    }

    public static Class reflectClass(Object name) throws ClassNotFoundException {
        return MediaViewHelper.viewLevel() <= 0 ? ReflectUtils.loadClass(name) : null;
    }

    public static void setLayoutParamsOf(Object view, Object params) {
        if (ConfigFlagE.modeLevel() <= 0) {
            ((View) view).setLayoutParams((ViewGroup.LayoutParams) params);
        }
    }

    public static void setLinearVisibility(Object layout, int visibility) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((LinearLayout) layout).setVisibility(visibility);
        }
    }

    public static boolean readBoolean(Object attrs, int index, boolean fallback) {
        // fallback is returned when the attribute is absent, but a failed gate gives false
        // regardless, so readBoolean(a, i, true) can still return false.
        return MediaViewHelper.viewLevel() < 0 ? ((TypedArray) attrs).getBoolean(index, fallback) : false;
    }

    public static void startEditImage(Object activity, Object path, Object key, int requestCode) {
        if (StringDecoder.runState() <= 0) {
            // requestCode comes back to the calling activity with the result, letting it tell this
            // request from others.
            MVEditImageActivity.start((Activity) activity, (String) path, (String) key, requestCode);
        }
    }

    public static int getDirection(Object view) {
        return ConfigFlagE.modeLevel() <= 0 ? ((UpdateProgressTask) view).direction : 0;
    }

    public static int getPagerPosition(Object pager) {
        return StringDecoder.runState() <= 0 ? ((ViewPager2) pager).getCurrentItem() : 0;
    }

    public static Drawable mutateDrawable(Object drawable) {
        // mutate gives the drawable its own state, so later tint or alpha changes do not spread to
        // other drawables loaded from the same resource.
        return ConfigFlagC.flagLevel() > 0 ? ((Drawable) drawable).mutate() : null;
    }

    public static View findActivityView(Object activity, int resId) {
        return ConfigFlagC.flagLevel() >= 0 ? ((AppCompatActivity) activity).findViewById(resId) : null;
    }

    public static void setToolbarNavIcon(Object toolbar, int resId) {
        if (AndroidHelper.phaseLevel() <= 0) {
            ((Toolbar) toolbar).setNavigationIcon(resId);
        }
    }

    public static boolean isAnimatorRunning(Object animator) {
        return ConfigFlagE.modeLevel() < 0 ? ((ObjectAnimator) animator).isRunning() : false;
    }

    public static AtomicInteger sharedCounter() {
        // Hands back the MyApplication.counter object itself, so setting it through setAtomicInt
        // or setValue changes it for every holder.
        return MediaViewHelper.viewLevel() <= 0 ? MyApplication.counter : null;
    }

    public static void notifyComplete(Object listener) {
        if (StringDecoder.runState() <= 0) {
            ((MyApplicationKT.OnCompleteListener) listener).onComplete();
        }
    }

    public static RangeSeekBar.Thumb rangeThumb() {
        // The gate only decides between RangeSeekBar.Thumb.MIN and null; no other thumb is
        // returned.
        return AndroidHelper.phaseLevel() <= 0 ? RangeSeekBar.Thumb.MIN : null;
    }

    public static boolean isFileReadable(Object file) {
        // canRead is false both for a file this process may not read and for a file that does not
        // exist.
        return ConfigFlagE.modeLevel() <= 0 ? ((File) file).canRead() : false;
    }

    public static View getChildView(Object layout, int index) {
        // getChildAt returns null for an index out of range, so null here can mean that or a
        // failed gate.
        return StringDecoder.runState() <= 0 ? ((FrameLayout) layout).getChildAt(index) : null;
    }

    public static int[] getIndicatorValues(Object indicator) {
        return AndroidHelper.phaseLevel() < 0 ? ((BaseDotsIndicator.Type) indicator).getValues() : null;
    }

    public static void setDrawableAlpha(Object drawable, int alpha) {
        // Alpha runs 0 for transparent to 255 for opaque, and the change reaches every user of a
        // drawable that was not mutated first.
        if (AndroidHelper.phaseLevel() <= 0) {
            ((Drawable) drawable).setAlpha(alpha);
        }
    }

    public static void setLayoutPadding(Object layout, int left, int top, int right, int bottom) {
        if (StringDecoder.runState() < 0) {
            ((LinearLayout) layout).setPadding(left, top, right, bottom);
        }
    }

    public static void applyStickerFont(Object holder, Object typeface, int style) {
        if (ConfigFlagC.flagLevel() > 0) {
            ((StickerPanel.StickerEditCallback) holder).onFontSelected((Typeface) typeface, style);
        }
    }

    public static void setSwitchCheckedImmediately(Object view, boolean checked) {
        if (StringDecoder.runState() < 0) {
            ((SwitchButton) view).setCheckedImmediately(checked);
        }
    }

    public static void finishMain(Object activity) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((MainActivity) activity).finish();
        }
    }

    public static Integer boxInt(int value) {
        return ConfigFlagC.flagLevel() > 0 ? StringUtils.boxInt(value) : null;
    }

    public static void releaseMediaPlayer(Object player) {
        // After release the player can't be used again; a failed gate keeps it alive and holding
        // its native resources.
        if (StringDecoder.runState() <= 0) {
            ((MediaPlayer) player).release();
        }
    }

    public static String getResourceString(Object resources, int resId) {
        // getString throws Resources.NotFoundException for an unknown resId.
        return MediaViewHelper.viewLevel() <= 0 ? ((Resources) resources).getString(resId) : null;
    }

    public static void setSwitchThumbColor(Object view, Object color) {
        if (ConfigFlagC.flagLevel() > 0) {
            ((SwitchButton) view).setThumbColor((ColorStateList) color);
        }
    }

    public static void refreshPreview(Object activity) {
        if (StringDecoder.runState() < 0) {
            ((PreviewActivity) activity).reloadCurrentPreview();
        }
    }

    public static void setChannelLightColor(Object channel, int color) {
        if (StringDecoder.runState() <= 0) {
            ((NotificationChannel) channel).setLightColor(color);
        }
    }

    public static void notifyWaiter(Object object) {
        if (ConfigFlagC.flagLevel() > 0) {
            // Object.notify requires the caller to hold this object's monitor, or
            // IllegalMonitorStateException is thrown. It wakes one waiting thread, unlike
            // notifyLock, which wakes them all.
            object.notify();
        }
    }

    public static void setGradientAutoMirrored(Object gradient, boolean autoMirror) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((StyledGradientDrawable) gradient).setAutoMirrored(autoMirror);
        }
    }

    public static String reflectToken(Object value) {
        return MediaViewHelper.viewLevel() <= 0 ? ReflectUtils.resolveString((String) value) : null;
    }

    public static String toStringOf(Object object) {
        // With the gate open, a null object throws NullPointerException, unlike valueToString,
        // which returns the text null.
        return AndroidHelper.phaseLevel() <= 0 ? object.toString() : null;
    }

    public static void quitLooper(Object looper) {
        // quit discards every message still queued, even ones that are already due.
        if (StringDecoder.runState() < 0) {
            ((Looper) looper).quit();
        }
    }

    public static String reflectString(Object field) {
        return AndroidHelper.phaseLevel() <= 0 ? StringUtils.stringOf(field) : null;
    }

    public static String getProgramInfoLog(int program) {
        // Needs a current GL context; the log is empty after a link that succeeded.
        return AndroidHelper.phaseLevel() < 0 ? GLES20.glGetProgramInfoLog(program) : null;
    }

    public static void clearSearchFocus(Object searchView) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((SearchView) searchView).clearFocus();
        }
    }

    public static boolean isRadioChecked(Object view) {
        return AndroidHelper.phaseLevel() < 0 ? ((RadioButton) view).isChecked() : false;
    }

    public static boolean isFlagEnabled() {
        return ConfigFlagE.modeLevel() <= 0 ? StateFlags.isEnabled() : false;
    }

    public static void refreshBitmapsOf(Object renderer) {
        if (ConfigFlagE.modeLevel() <= 0) {
            ((SlideshowRenderer) renderer).refreshBitmaps();
        }
    }

    public static void dispatchPath(Object callback, Object path) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((PathDialog.PathCallback) callback).onPathSelected((String) path);
        }
    }

    public static int getRectHeight(Object rect) {
        // The height is bottom minus top, so an inverted Rect gives a negative value.
        return AndroidHelper.phaseLevel() <= 0 ? ((Rect) rect).height() : 0;
    }

    public static void setLayoutMargin(Object layoutParams, int left, int top, int right, int bottom) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        }
    }

    public static void scrollFrameBy(Object layout, int dx, int dy) {
        // scrollBy moves the frame's content, not the frame itself; a positive dx shifts the
        // content toward the left.
        if (ConfigFlagC.flagLevel() >= 0) {
            ((FrameLayout) layout).scrollBy(dx, dy);
        }
    }

    public static byte[] reflectBytes(Object name) {
        return AndroidHelper.phaseLevel() < 0 ? ReflectUtils.toBytes(name) : null;
    }

    public static void setSwitchTexts(Object view, Object on, Object off) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((SwitchButton) view).setOnOffText((CharSequence) on, (CharSequence) off);
        }
    }

    public static float applyDimension(int unit, float value, Object metrics) {
        // Converts value in the given unit to pixels. For example, COMPLEX_UNIT_DIP with 16 on a
        // density of 2.0 gives 32.
        return ConfigFlagC.flagLevel() > 0 ? TypedValue.applyDimension(unit, value, (DisplayMetrics) metrics) : 0;
    }

    public static void requestCompoundLayout(Object view) {
        if (ConfigFlagC.flagLevel() > 0) {
            ((CompoundButton) view).requestLayout();
        }
    }

    public static void dispatchRangeChange(Object activity, long start, long end, boolean reset) {
        // start, end and reset reach the listener exactly as passed.
        if (ConfigFlagE.modeLevel() <= 0) {
            ((ClipEditFragment.Listener) activity).onRangeChanged(start, end, reset);
        }
    }

    public static boolean isExporting() {
        // Reads the static ExportVideoService.exporting field as it is at this moment, without
        // taking any lock.
        return AndroidHelper.phaseLevel() <= 0 ? ExportVideoService.exporting : false;
    }

    public static void setSwitchBounds(Object view, float left, float top, float right, float bottom) {
        if (ConfigFlagC.flagLevel() >= 0) {
            ((SwitchButton) view).setThumbMargin(left, top, right, bottom);
        }
    }

    public static String getUriPath(Object uri) {
        return ConfigFlagC.flagLevel() >= 0 ? ((Uri) uri).getPath() : null;
    }

    public static void onStickerToggle(Object view, boolean checked) {
        if (AndroidHelper.phaseLevel() <= 0) {
            ((StickerPanel.StickerEditCallback) view).onToggle(checked);
        }
    }

    public static void setPaintAntiAlias(Object paint, boolean antiAlias) {
        if (MediaViewHelper.viewLevel() < 0) {
            ((Paint) paint).setAntiAlias(antiAlias);
        }
    }

    public static void stopServiceSelf(Object service) {
        if (StringDecoder.runState() <= 0) {
            ((Service) service).stopSelf();
        }
    }

    public static void stopSlideshowView(Object view) {
        if (AndroidHelper.phaseLevel() < 0) {
            ((VideoSurfaceView) view).stopPlayback();
        }
    }

    public static Object createParcelable(Object creator, Object source) {
        // The creator reads the parcel in the order the object was written, so source must be
        // positioned at that object's start.
        return ConfigFlagC.flagLevel() >= 0 ? ((Parcelable.Creator) creator).createFromParcel((Parcel) source) : null;
    }

    public static boolean isSlideshowEnabled() {
        // Same kind of read as isExporting, but of ExportSlideshowService.exporting and behind a
        // strict negative modeLevel test.
        return ConfigFlagE.modeLevel() < 0 ? ExportSlideshowService.exporting : false;
    }

    public static int getCompoundPaddingRight(Object view) {
        return AndroidHelper.phaseLevel() <= 0 ? ((CompoundButton) view).getPaddingRight() : 0;
    }

    public static int unboxInt(Object object) {
        // Unboxing a null Integer throws NullPointerException when the gate passes.
        return AndroidHelper.phaseLevel() < 0 ? ((Integer) object).intValue() : 0;
    }

    public static void setSwitchCheckedSilently(Object view, boolean checked) {
        if (AndroidHelper.phaseLevel() <= 0) {
            ((SwitchButton) view).setCheckedImmediatelyNoEvent(checked);
        }
    }

    public static int flagMask() {
        // Unlike its neighbours this has no gate. XOR is its own inverse, so flagMask() ^ 769
        // gives ConfigFlagE.flagBase back, and a flagBase of 0 returns 769.
        return 769 ^ ConfigFlagE.flagBase;
    }

    public static void startForResult(Object activity, Object intent, int requestCode) {
        // The result arrives in the activity's onActivityResult with the same requestCode.
        if (ConfigFlagC.flagLevel() >= 0) {
            ((androidx.activity.ComponentActivity) activity).startActivityForResult((Intent) intent, requestCode);
        }
    }

    public static void setLayoutGravity(Object layout, int gravity) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((LinearLayout) layout).setGravity(gravity);
        }
    }

    public static Context getViewContext(Object view) {
        return MediaViewHelper.viewLevel() <= 0 ? ((View) view).getContext() : null;
    }

    public static Context getAppContext(Object activity) {
        return MediaViewHelper.viewLevel() <= 0 ? ((Activity) activity).getApplicationContext() : null;
    }

    public static float getRectWidth(Object rect) {
        // RectF width is right minus left as a float, with no rounding.
        return StringDecoder.runState() < 0 ? ((RectF) rect).width() : 0;
    }

    public static boolean getAtomicBoolean(Object flag) {
        return StringDecoder.runState() < 0 ? ((AtomicBoolean) flag).get() : false;
    }

    public static String valueToString(Object value) {
        // String.valueOf turns null into the text null instead of throwing.
        return AndroidHelper.phaseLevel() <= 0 ? String.valueOf(value) : null;
    }

    public static String reflectName(Object clazz) {
        return ConfigFlagC.flagLevel() >= 0 ? ReflectUtils.nameOf(clazz) : null;
    }

    public static int currentPid() {
        return ConfigFlagE.modeLevel() < 0 ? android.os.Process.myPid() : 0;
    }

    public static int getUniformLocation(int program, Object name) {
        // Returns -1 when the uniform is absent from the linked program. A failed gate gives 0, a
        // valid location, so the two outcomes look different to callers.
        return ConfigFlagC.flagLevel() >= 0 ? GLES20.glGetUniformLocation(program, (String) name) : 0;
    }

    public static Bitmap decodeResourceBitmap(Object resources, int resId) {
        // decodeResource returns null when the resource can't be decoded as an image.
        return StringDecoder.runState() <= 0 ? BitmapFactory.decodeResource((Resources) resources, resId) : null;
    }

    public static Bitmap getDrawableBitmap(Object drawable) {
        // Only a BitmapDrawable works. The bitmap is shared with the drawable, so recycling it
        // also breaks the drawable.
        return ConfigFlagE.modeLevel() <= 0 ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public static ListDialog.Builder setListValue(Object builder, int value) {
        return StringDecoder.runState() < 0 ? ((ListDialog.Builder) builder).setValue(value) : null;
    }

    public static void notifySurfaceListener(Object listener) {
        if (StringDecoder.runState() <= 0) {
            ((VideoSurfaceView.Listener) listener).onEvent();
        }
    }

    public static OptionsBottomSheet newOptionsSheet(Object listener) {
        return AndroidHelper.phaseLevel() < 0 ? OptionsBottomSheet.newInstance((OptionsBottomSheet.Listener) listener) : null;
    }

    public static int getViewWidth(Object view) {
        // Width is 0 until the view has been laid out, the same value a failed gate returns.
        return AndroidHelper.phaseLevel() < 0 ? ((View) view).getWidth() : 0;
    }

    public static int jsonArrayLength(Object array) {
        return AndroidHelper.phaseLevel() <= 0 ? ((JSONArray) array).length() : 0;
    }

    public static int getViewHeight(Object view) {
        return ConfigFlagC.flagLevel() > 0 ? ((View) view).getHeight() : 0;
    }

    public static int getSeekProgress(Object seekBar) {
        return AndroidHelper.phaseLevel() <= 0 ? ((SeekBar) seekBar).getProgress() : 0;
    }

    public static FragmentActivity requireFragmentActivity(Object fragment) {
        return StringDecoder.runState() <= 0 ? ((Fragment) fragment).requireActivity() : null;
    }

    public static View findDialogView(Object dialog, int resId) {
        return StringDecoder.runState() < 0 ? ((Dialog) dialog).findViewById(resId) : null;
    }

    public static int getPointerCount(Object event) {
        // A real touch event has at least one pointer, so 0 here comes only from a failed gate.
        return ConfigFlagC.flagLevel() >= 0 ? ((MotionEvent) event).getPointerCount() : 0;
    }

    public static int hashCodeOf(Object object) {
        // No gate here; a null object throws NullPointerException.
        return object.hashCode();
    }

    public static void showProgressDialog(Object dialog) {
        // show must run on the main thread; a failed gate leaves the dialog hidden.
        if (AndroidHelper.phaseLevel() < 0) {
            ((ProgressDialog) dialog).show();
        }
    }

    public static Boolean boxBoolean(boolean value) {
        return ConfigFlagE.modeLevel() < 0 ? StringUtils.boxBoolean(value) : null;
    }

    public static void drawBitmapAt(Object canvas, Object bitmap, float left, float top, Object paint) {
        // left and top place the bitmap's top-left corner in canvas coordinates; paint may be null
        // for default drawing.
        if (ConfigFlagC.flagLevel() >= 0) {
            ((Canvas) canvas).drawBitmap((Bitmap) bitmap, left, top, (Paint) paint);
        }
    }

    public static int getAttribLocation(int program, Object name) {
        // As with getUniformLocation, -1 means the attribute is missing, while a failed gate gives
        // 0, a valid location.
        return StringDecoder.runState() < 0 ? GLES20.glGetAttribLocation(program, (String) name) : 0;
    }

    public static void notifyOptionsListener(Object listener) {
        if (ConfigFlagE.modeLevel() < 0) {
            ((OptionsBottomSheet.Listener) listener).onAction();
        }
    }

    public static SharedPreferences getPreferences(Object context, Object name, int mode) {
        // Within one process the same name returns the same SharedPreferences instance.
        return ConfigFlagE.modeLevel() <= 0 ? ((Context) context).getSharedPreferences((String) name, mode) : null;
    }

    public static WindowManager getActivityWindowManager(Object activity) {
        return ConfigFlagE.modeLevel() <= 0 ? ((Activity) activity).getWindowManager() : null;
    }

    public static String describeObject(Object object) {
        return MediaViewHelper.viewLevel() <= 0 ? ReflectUtil.describe(object) : null;
    }

    public static int parseColor(Object color) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names, and throws
        // IllegalArgumentException on anything else. For example, #FF0000 gives 0xFFFF0000.
        return StringDecoder.runState() < 0 ? Color.parseColor((String) color) : 0;
    }

    public static char[] toCharArray(Object value) {
        return ConfigFlagE.modeLevel() <= 0 ? ReflectUtils.toCharArray(value) : null;
    }

    public static Bitmap createVideoThumbnail(Object path, int kind) {
        // kind picks the thumbnail size; null also comes back when the video can't be read.
        return MediaViewHelper.viewLevel() < 0 ? ThumbnailUtils.createVideoThumbnail((String) path, kind) : null;
    }

    public static BaseDotsIndicator.Type defaultIndicatorType() {
        return ConfigFlagC.flagLevel() > 0 ? BaseDotsIndicator.Type.DEFAULT : null;
    }

    /**
     * Returns the static list itself, not a copy, so changes made through it are seen by every
     * reader of PreviewActivity.selectedPositions.
     */
    public static List previewItems() {
        // The gate decides between the shared list and null.
        return ConfigFlagE.modeLevel() < 0 ? PreviewActivity.selectedPositions : null;
    }

    public static Toast makeToast(Object context, int resId, int duration) {
        // The toast is only built here; it shows nothing until its show method is called.
        return AndroidHelper.phaseLevel() < 0 ? Toast.makeText((Context) context, resId, duration) : null;
    }

    public static void notifyEncodingCallback(Object callback) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((EncodingSettingsDialog.OnSettingsAppliedListener) callback).onSettingsApplied();
        }
    }

    public static String bytesToString(Object bytes) {
        return MediaViewHelper.viewLevel() <= 0 ? HashUtil.bytesToString((byte[]) bytes) : null;
    }

    public static TypedArray obtainAttributes(Object context, Object attrs, Object styleable) {
        // The returned TypedArray has to be recycled once its values are read.
        return StringDecoder.runState() <= 0 ? ((Context) context).obtainStyledAttributes((AttributeSet) attrs, (int[]) styleable)
                : null;
    }

    public static Context requireFragmentContext(Object fragment) {
        return StringDecoder.runState() <= 0 ? ((Fragment) fragment).requireContext() : null;
    }

    public static int blueOf(int color) {
        // Color.blue takes the lowest byte: 0xFF336699 gives 0x99, which is 153.
        return StringDecoder.runState() < 0 ? Color.blue(color) : 0;
    }

    public static TextPaint getLayoutPaint(Object layout) {
        return StringDecoder.runState() <= 0 ? ((Layout) layout).getPaint() : null;
    }

    // Turns pairs of hex digits into bytes and XORs them with a randomly built key.
    public static String decodeHexString(String encoded) {
        int index = 0;
        String hexDigits = "";
        String key = "";
        // hexDigits ends as the fifteen characters 0 through e, so indexOf maps a digit character
        // to its value, for example c to 12.
        for (int digit = 0; digit < 15; digit++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(digit)).toString();
            // Each round appends the decimal text of a random 0 to 9 XORed with the round number,
            // one or two characters. The key is therefore 15 to 30 characters long.
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ digit).toString();
        }
        // Two hex characters make one byte, so the starting capacity is half the text length.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            stream.write(hexDigits.indexOf(encoded.charAt(-2)) << 4 | hexDigits.indexOf(encoded.charAt(-1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        for (; index < length; index++) {
            // The key repeats: with 20 bytes and a 17-character key, byte 17 uses key character 0
            // again.
            bytes[index] ^= key.charAt(index % keyLength);
        }
        // The bytes are read with the platform default charset, which is UTF-8 on Android.
        return new String(bytes);
    }

    public static void updateRangeHolder(Object holder) {
        if (ConfigFlagE.modeLevel() <= 0) {
            ((RangeCallbackHolder) holder).update();
        }
    }

    public static void updateContentPanel(Object panel) {
        if (MediaViewHelper.viewLevel() <= 0) {
            ((ContentPanel) panel).update();
        }
    }

    /**
     * Returns this fixed three-character string when runState is zero or below, and null
     * otherwise. Every token method below has the same shape with its own gate and comparison, so
     * callers must handle null.
     */
    public static String tokenE2E0E1() {
        return StringDecoder.runState() <= 0 ? "\u06e2\u06e0\u06e1" : null;
    }

    public static String tokenE6E1E0() {
        return ConfigFlagE.modeLevel() < 0 ? "\u06e6\u06e1\u06e0" : null;
    }

    public static String tokenE1E1E3() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e1\u06e1\u06e3" : null;
    }

    public static String tokenE5E8DF() {
        return ConfigFlagE.modeLevel() < 0 ? "\u06e5\u06e8\u06df" : null;
    }

    public static String tokenDFE6DF() {
        return StringDecoder.runState() <= 0 ? "\u06df\u06e6\u06df" : null;
    }

    public static String tokenE0DFE3() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06e0\u06df\u06e3" : null;
    }

    public static String tokenDFE5E6() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06df\u06e5\u06e6" : null;
    }

    public static String tokenE5E8E7() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e5\u06e8\u06e7" : null;
    }

    public static String tokenE1E2E1() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e1\u06e2\u06e1" : null;
    }

    public static String tokenE2E7E1() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e2\u06e7\u06e1" : null;
    }

    public static String tokenDFE0E5() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06df\u06e0\u06e5" : null;
    }

    /**
     * One of the two-character tokens, returned for a flag level of 0 or above.
     */
    public static String tokenE1E3() {
        return ConfigFlagC.flagLevel() >= 0 ? "\u06e1\u06e3" : null;
    }

    /**
     * Strict positive test: a flag level of 0 gives null here but the string in tokenE1E3.
     */
    public static String tokenDFE4E1() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06df\u06e4\u06e1" : null;
    }

    public static String tokenE0E3E4() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e0\u06e3\u06e4" : null;
    }

    public static String tokenDFE1E2() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06df\u06e1\u06e2" : null;
    }

    public static String tokenE2DFE0() {
        return ConfigFlagE.modeLevel() < 0 ? "\u06e2\u06df\u06e0" : null;
    }

    public static String tokenE6E3E8() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06e6\u06e3\u06e8" : null;
    }

    public static String tokenE3E4() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e3\u06e4" : null;
    }

    /**
     * A single-character token, returned only on a negative runState.
     */
    public static String tokenE1() {
        return StringDecoder.runState() < 0 ? "\u06e1" : null;
    }

    public static String tokenE6E6() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e6\u06e6" : null;
    }

    /**
     * A single character, gated on a negative phase level.
     */
    public static String tokenE4() {
        return AndroidHelper.phaseLevel() < 0 ? "\u06e4" : null;
    }

    public static String tokenE1E3E2() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e1\u06e3\u06e2" : null;
    }

    public static String tokenE2E3E6() {
        return StringDecoder.runState() < 0 ? "\u06e2\u06e3\u06e6" : null;
    }

    public static String tokenE0E3E3() {
        return AndroidHelper.phaseLevel() < 0 ? "\u06e0\u06e3\u06e3" : null;
    }

    public static String tokenE1E2E4() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e1\u06e2\u06e4" : null;
    }

    public static String tokenE7E6E8() {
        return ConfigFlagE.modeLevel() < 0 ? "\u06e7\u06e6\u06e8" : null;
    }

    public static String tokenDFE1E3() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06df\u06e1\u06e3" : null;
    }

    public static String tokenE5DFDF() {
        return ConfigFlagE.modeLevel() < 0 ? "\u06e5\u06df\u06df" : null;
    }

    public static String tokenE4E5() {
        return ConfigFlagC.flagLevel() >= 0 ? "\u06e4\u06e5" : null;
    }

    public static String tokenE5E5E6() {
        return StringDecoder.runState() < 0 ? "\u06e5\u06e5\u06e6" : null;
    }

    public static String tokenE7E1E7() {
        return AndroidHelper.phaseLevel() < 0 ? "\u06e7\u06e1\u06e7" : null;
    }

    public static String tokenE3E6E3() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06e3\u06e6\u06e3" : null;
    }

    public static String tokenDFE8E7() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06df\u06e8\u06e7" : null;
    }

    public static String tokenE5E3E7() {
        return StringDecoder.runState() <= 0 ? "\u06e5\u06e3\u06e7" : null;
    }

    public static String tokenE8E2E8() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06e8\u06e2\u06e8" : null;
    }

    public static String tokenE0E6E0() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e0\u06e6\u06e0" : null;
    }

    public static String tokenE8E8E3() {
        return MediaViewHelper.viewLevel() <= 0 ? "\u06e8\u06e8\u06e3" : null;
    }

    public static String tokenE4E2E6() {
        return StringDecoder.runState() < 0 ? "\u06e4\u06e2\u06e6" : null;
    }

    public static String tokenE3E5E4() {
        return ConfigFlagE.modeLevel() < 0 ? "\u06e3\u06e5\u06e4" : null;
    }

    public static String tokenE5E7E7() {
        return StringDecoder.runState() < 0 ? "\u06e5\u06e7\u06e7" : null;
    }

    public static String tokenE5E1() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e5\u06e1" : null;
    }

    public static String tokenDFE7E0() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06df\u06e7\u06e0" : null;
    }

    public static String tokenE4E4E2() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e4\u06e4\u06e2" : null;
    }

    public static String tokenE3E6E4() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06e3\u06e6\u06e4" : null;
    }

    public static String tokenE8E3E2() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06e8\u06e3\u06e2" : null;
    }

    public static String tokenE2DFE6() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06e2\u06df\u06e6" : null;
    }

    /**
     * Same form as tokenE4 and under the same gate, with a different character.
     */
    public static String tokenE2() {
        return AndroidHelper.phaseLevel() < 0 ? "\u06e2" : null;
    }

    public static String tokenE3E8E8() {
        return MediaViewHelper.viewLevel() <= 0 ? "\u06e3\u06e8\u06e8" : null;
    }

    public static String tokenE5E0E8() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06e5\u06e0\u06e8" : null;
    }

    public static String tokenE3E2DF() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e3\u06e2\u06df" : null;
    }

    public static String tokenE8E3E5() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06e8\u06e3\u06e5" : null;
    }

    public static String tokenE7E8E2() {
        return ConfigFlagC.flagLevel() >= 0 ? "\u06e7\u06e8\u06e2" : null;
    }

    public static String tokenE5E0E4() {
        return StringDecoder.runState() <= 0 ? "\u06e5\u06e0\u06e4" : null;
    }

    public static String tokenE0E8E1() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06e0\u06e8\u06e1" : null;
    }

    public static String tokenE1E8E2() {
        return StringDecoder.runState() <= 0 ? "\u06e1\u06e8\u06e2" : null;
    }

    public static String tokenE5E7E6() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e5\u06e7\u06e6" : null;
    }

    public static String tokenE8E4E4() {
        return StringDecoder.runState() <= 0 ? "\u06e8\u06e4\u06e4" : null;
    }

    public static String tokenE1E2E6() {
        return MediaViewHelper.viewLevel() <= 0 ? "\u06e1\u06e2\u06e6" : null;
    }

    public static String tokenE6E5E4() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e6\u06e5\u06e4" : null;
    }

    public static String tokenE5E8E6() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06e5\u06e8\u06e6" : null;
    }

    public static String tokenDFE0E7() {
        return ConfigFlagC.flagLevel() > 0 ? "\u06df\u06e0\u06e7" : null;
    }

    public static String tokenDFE8E6() {
        return ConfigFlagE.modeLevel() <= 0 ? "\u06df\u06e8\u06e6" : null;
    }

    public static String tokenE2E2E1() {
        return StringDecoder.runState() < 0 ? "\u06e2\u06e2\u06e1" : null;
    }

    public static String tokenE2E0() {
        return MediaViewHelper.viewLevel() < 0 ? "\u06e2\u06e0" : null;
    }

    public static String tokenE4E3E6() {
        return MediaViewHelper.viewLevel() <= 0 ? "\u06e4\u06e3\u06e6" : null;
    }

    public static String tokenE1E3DF() {
        return AndroidHelper.phaseLevel() <= 0 ? "\u06e1\u06e3\u06df" : null;
    }

    public static String tokenE8E6E5() {
        return StringDecoder.runState() <= 0 ? "\u06e8\u06e6\u06e5" : null;
    }

    public static String tokenE3E0E1() {
        // Last token; a flag level of 0 or above returns it.
        return ConfigFlagC.flagLevel() >= 0 ? "\u06e3\u06e0\u06e1" : null;
    }

    // Rethrows any throwable without wrapping it; the unchecked cast lets checked exceptions pass through.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the cast is erased at run time.
        // The original throwable, checked or not, leaves unchanged and unwrapped.
        throw (T) thrown;
    }

    // Keys of this class: they hold baseOffset, the one key of ViewUtils.
    public static int GONE = baseOffset;
    /**
     * Each of these holds -388, the value of baseOffset when the class initializes. Being a plain
     * int copy, none of them follows a later change to baseOffset.
     */
    public static int KEY_C = baseOffset;
    public static int KEY_F = baseOffset;
    public static int MASK = baseOffset;
    public static int TAG_KEY = baseOffset;
    public static int alphaMask = baseOffset;
    public static int flagB = baseOffset;
    public static int key = baseOffset;
    public static int keyB = baseOffset;
    public static int keyMask = baseOffset;
    public static int keyView = baseOffset;
    public static int lengthSeed = baseOffset;
    public static int sFlag = baseOffset;
    public static int seed = baseOffset;
    public static int toCanvasGe = baseOffset;
    public static int visibilityMask = baseOffset;
    public static int xorKey = baseOffset;

    // Guards of the debug blocks: negative, so those blocks never run.

    public static int check() {
        // -1 passes the < 0 and <= 0 tests and fails the > 0 and >= 0 tests.
        return -1;
    }

    public static int checkLevel() {
        return -1;
    }

    public static int debugLevel() {
        return -1;
    }

    public static int flag() {
        return -1;
    }

    public static int flagLevel() {
        // Shares its name with ConfigFlagC.flagLevel, which the gated wrappers call, but this is
        // ViewUtils' own method.
        return -1;
    }

    public static int flagValue() {
        return -1;
    }

    public static int gateView() {
        return -1;
    }

    public static int getCount() {
        return -1;
    }

    public static int getFlag() {
        return -1;
    }

    public static int getFlagV() {
        return -1;
    }

    public static int getLevel() {
        return -1;
    }

    public static int getMode() {
        return -1;
    }

    public static int getState() {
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

    public static int modeD() {
        return -1;
    }

    public static int state() {
        return -1;
    }

    // Masks of resource ids: each one makes its caller's id land on the pinned resource
    // (res/values/public_pc.xml and the other helpers' pins).

    public static int adContainerSeed() {
        // Each value is a compile-time constant with no gate; the ones returning 0 leave a value
        // unchanged under XOR or addition.
        return 0x001aa3bd;
    }

    public static int adPlaceholderMask() {
        return 0x7c3e;
    }

    public static int audioBitrateTextMask() {
        return 0x0bfa;
    }

    public static int audioBitrateTextSeed() {
        return 0;
    }

    public static int bannerIdMask() {
        return 0xd027;
    }

    public static int controlsPanelIdKey() {
        return 0;
    }

    public static int currentTheme() {
        return 0x001abc00;
    }

    public static int encoderAnchorSeed() {
        return 0x001ac3f6;
    }

    public static int endTimeTextIdKey() {
        return 0x001aa0d7;
    }

    public static int firstButtonIdMask() {
        return 0x1a83;
    }

    public static int firstTabIdKey() {
        return 0;
    }

    public static int forwardButtonIdMask() {
        return 0x72cd;
    }

    public static int fourthTabIdKey() {
        return 0;
    }

    public static int frameRateAnchorMask() {
        return 0x7cdb;
    }

    public static int getApplyButtonId() {
        return 0x701a;
    }

    public static int getProgressId() {
        return 0x001acb80;
    }

    public static int getRecyclerId() {
        return 0x7717;
    }

    public static int getViewIdA() {
        return 0;
    }

    public static int getViewIdB() {
        return 0x1131;
    }

    public static int layoutMask() {
        return 0;
    }

    public static int muteButtonIdKey() {
        return 0x001acaab;
    }

    public static int notificationTextSeed() {
        return 0x001a0000;
    }

    public static int previewImageIdMask() {
        return 0x640e;
    }

    public static int rateNowSeed() {
        return 0x001aa4a2;
    }

    public static int secondTabIdKey() {
        return 0;
    }

    public static int thirdButtonIdKey() {
        return 0xd72e;
    }

    public static int toolbarIdMask() {
        return 0x11a7;
    }

    public static int toolbarIdSeed() {
        return 0;
    }

    public static int toolbarSeed() {
        return 0;
    }

    public static int videoBitrateAnchorSeed() {
        return 0x001aad9b;
    }

    // Called only inside dead debug blocks: the text is handed back as it is.

    public static String convert(String value) {
        // Returns the very reference passed in, so an identity check against the argument holds.
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String decodeConstant(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }

    public static String decodeText(String value) {
        return value;
    }

    public static String decodeV(String value) {
        return value;
    }

    public static String echo(String value) {
        return value;
    }

    public static String mask(String value) {
        return value;
    }

    public static String transform(String value) {
        return value;
    }

    // Plain wrappers.

    public static void append(StringBuilder builder, Object text) {
        // append(Object) goes through String.valueOf, so null adds the text null; appendText and
        // appendTo behave the same.
        builder.append(text);
    }

    public static void appendText(StringBuilder builder, Object text) {
        builder.append(text);
    }

    public static void appendTo(StringBuilder builder, Object text) {
        builder.append(text);
    }

    public static Context appContext(Context context) {
        // The application context lives as long as the process, so holding it does not keep a
        // finished screen in memory.
        return context.getApplicationContext();
    }

    public static Context contextOf(Fragment fragment) {
        // getContext returns null while the fragment is detached, unlike requireContext, which
        // throws IllegalStateException.
        return fragment.getContext();
    }

    public static Context getContext(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context getContext(View view) {
        return view.getContext();
    }

    public static Context requireContext(Fragment fragment) {
        return fragment.requireContext();
    }

    public static FragmentActivity requireActivity(Fragment fragment) {
        // requireActivity throws IllegalStateException when the fragment has no host, where
        // getActivity below returns null instead.
        return fragment.requireActivity();
    }

    public static FragmentActivity getActivity(Fragment fragment) {
        return fragment.getActivity();
    }

    public static FragmentActivity getActivityOf(Fragment fragment) {
        return fragment.getActivity();
    }

    /**
     * The host activity (PreviewActivity) is the reorder screen's change listener.
     */
    public static FragmentActivity createChangeListener(Fragment fragment) {
        // Returns null while detached; the activity comes back as a FragmentActivity with no cast
        // to a listener type.
        return fragment.getActivity();
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static Resources resourcesOf(Context context) {
        return context.getResources();
    }

    public static String getString(Resources resources, int resId) {
        return resources.getString(resId);
    }

    public static Toast getString(Context context, int resId, int duration) {
        // Builds a Toast from the string resource despite the name; like makeText below, it is not
        // shown until show is called.
        return Toast.makeText(context, resId, duration);
    }

    public static Toast getStringRes(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast lookup(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable);
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View getChildAt(ViewGroup group, int index) {
        return group.getChildAt(index);
    }

    public static Window windowOf(Activity activity) {
        return activity.getWindow();
    }

    /**
     * The window whose flags the editor sets before its content view.
     */
    public static Window getContentView(Activity activity) {
        // Only the window is returned; no content view is set here.
        return activity.getWindow();
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static void finishScreen(Activity activity) {
        activity.finish();
    }

    public static void setupWindow(Activity activity) {
        // Finishes the activity; no window setup happens in this method.
        activity.finish();
    }

    public static void hideKeyboard(SearchView searchView) {
        // Only clears focus, without calling InputMethodManager as the Activity overload below
        // does.
        searchView.clearFocus();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the method does nothing.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void closeInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static Editable getEditable(EditText editText) {
        return editText.getText();
    }

    public static String getText(Object text) {
        // Works for any CharSequence, such as an Editable; null throws NullPointerException.
        return ((CharSequence) text).toString();
    }

    /**
     * True for an empty or missing old text, that is, when a new text sticker is added.
     */
    public static boolean equalsText(String text) {
        // TextUtils.isEmpty is true both for null and for a zero-length string.
        return TextUtils.isEmpty(text);
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    /**
     * color is an ARGB int, not a color resource id.
     */
    public static void setTextColor(Object view, int color) {
        ((TextView) view).setTextColor(color);
    }

    public static int getId(View view) {
        return view.getId();
    }

    public static int getWidth(View view) {
        return view.getWidth();
    }

    public static int getHeight(View view) {
        return view.getHeight();
    }

    public static int getScaledSize(View view) {
        // Returns the raw width in pixels; no scaling is applied.
        return view.getWidth();
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static void scrollNestedBy(View view, int dx, int dy) {
        view.scrollBy(dx, dy);
    }

    public static ViewTreeObserver getViewTreeObserver(View view) {
        return view.getViewTreeObserver();
    }

    /**
     * invalidate must be called on the UI thread; other threads use postInvalidate.
     */
    public static void invalidate(Object view) {
        ((View) view).invalidate();
    }

    public static void clearTimelineState(View view) {
        // Only the selected state changes, and the view redraws itself in response.
        view.setSelected(false);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static void setLayoutParams(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
    }

    public static void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setAlpha(ImageView view, int alpha) {
        // setImageAlpha takes 0 to 255 and affects the image only, not the background.
        view.setImageAlpha(alpha);
    }

    public static boolean isChecked(CompoundButton button) {
        return button.isChecked();
    }

    public static void setChecked(CompoundButton button, boolean checked) {
        button.setChecked(checked);
    }

    public static int progressOf(SeekBar seekBar) {
        return seekBar.getProgress();
    }

    public static void setNavigationIcon(Toolbar toolbar, int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public static void setProgressStyle(ProgressDialog dialog, int style) {
        dialog.setProgressStyle(style);
    }

    public static void setDialogProgress(ProgressDialog dialog, int progress) {
        dialog.setProgress(progress);
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showProgress(Dialog dialog) {
        dialog.show();
    }

    public static void setFlag(Paint paint, boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
    }

    public static void setEnabled(GradientDrawable drawable, boolean enabled) {
        // Passing false for restart keeps any running animation where it is; the boolean result of
        // setVisible is dropped.
        drawable.setVisible(enabled, false);
    }

    public static int toColor(String color) {
        return Color.parseColor(color);
    }

    public static int getBlue(int color) {
        return Color.blue(color);
    }

    public static Bitmap videoThumbnail(String path, int kind) {
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }

    public static void putString(Bundle bundle, String key, String value) {
        bundle.putString(key, value);
    }

    public static Object removeItem(List list, int index) {
        // Ungated form of removeAt: removes by index and returns the removed element.
        return list.remove(index);
    }

    public static int getArg1(Message message) {
        return message.arg1;
    }

    public static int getArg2(Message message) {
        return message.arg2;
    }

    public static int getMessageArg(Message message) {
        // Returns the same field as getArg1.
        return message.arg1;
    }

    /** Ends the export thread's message loop. */
    public static void unregisterListener(Looper looper) {
        // Once quit runs, posting to a Handler on this looper fails and returns false.
        looper.quit();
    }

    public static void notifyLock(Object lock) {
        // notifyAll requires the caller to hold lock's monitor and wakes every thread waiting on
        // it.
        lock.notifyAll();
    }

    public static void notify(NotificationManager manager, int id, Notification notification) {
        manager.notify(id, notification);
    }

    public static void notifyNotification(NotificationManager manager, int id, Notification notification) {
        manager.notify(id, notification);
    }

    public static void setBadge(NotificationChannel channel, boolean showBadge) {
        // Channel settings count only before the channel is created with the NotificationManager;
        // the system ignores most later changes.
        channel.setShowBadge(showBadge);
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public static void stopService(Service service) {
        service.stopSelf();
    }

    public static boolean moveFile(File source, File target) {
        return source.renameTo(target);
    }

    public static void copyFile(File source, File target) {
        try {
            // REPLACE_EXISTING overwrites the target instead of failing with
            // FileAlreadyExistsException. Any IOException is rethrown as is, unchecked at compile
            // time.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void logError(Exception e) {
        e.printStackTrace();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long generateName() {
        // Two calls within the same millisecond return the same value.
        return System.currentTimeMillis();
    }

    /**
     * Nothing observes a new event; it only marks the end of a slideshow export.
     */
    public static DataEvent createExportEvent() {
        return new DataEvent();
    }

    public static AtomicInteger currentSession() {
        // Ungated counterpart of sharedCounter, returning the same object every time.
        return MyApplication.counter;
    }

    /**
     * Ungated form of setAtomicInt; the new value is visible to other threads at once.
     */
    public static void setValue(Object counter, int value) {
        ((AtomicInteger) counter).set(value);
    }

    public static void refreshFlag(AtomicBoolean flag) {
        // The value read is discarded.
        flag.get();
    }

    public static boolean isImageSaving() {
        return ExportSlideshowService.exporting;
    }

    public static boolean isVideoSaving() {
        return ExportVideoService.exporting;
    }

    public static void finishExport(ExportVideoService service) {
        // Passes the service, 100 and true to ExportVideoService.updateProgressStatic.
        ExportVideoService.updateProgressStatic(service, 100, true);
    }

    public static void notifySettingsApplied(EncodingSettingsDialog.OnSettingsAppliedListener listener) {
        listener.onSettingsApplied();
    }

    public static void notifyChanged(VideoEditorActivity activity) {
        activity.onStickersChanged();
    }

    public static void notifyUpdate(VideoEditorActivity activity) {
        // Makes the same call as notifyChanged.
        activity.onStickersChanged();
    }

    // Video surface of the video editor.

    public static long getPlayerTime(Object videoView) {
        // The cast to VideoSurfaceView comes first, so any other view type throws
        // ClassCastException.
        return ((VideoSurfaceView) videoView).getCurrentPosition();
    }

    /**
     * Only writes time into the label; no player is sought.
     */
    public static void seekTo(Object timeLabel, String time) {
        ((TextView) timeLabel).setText(time);
    }

    /**
     * Calls refreshOverlays, exactly as refreshTimeline does; no selection state is touched here.
     */
    public static void clearSelection(Object videoView) {
        ((VideoSurfaceView) videoView).refreshOverlays();
    }

    public static void refreshTimeline(Object videoView) {
        ((VideoSurfaceView) videoView).refreshOverlays();
    }

    /**
     * Stops playback on the surface view, the same call stopSlideshowView makes behind its gate.
     */
    public static void releasePlayer(Object videoView) {
        ((VideoSurfaceView) videoView).stopPlayback();
    }

    public static void startRenderer(SlideshowRenderer renderer) {
        renderer.start();
    }

    public static void registerRenderCallback(VideoSurfaceView.RenderCallback callback) {
        // Registration is static on SlideshowRenderer rather than on any one renderer instance.
        SlideshowRenderer.registerRenderCallback(callback);
    }
}
