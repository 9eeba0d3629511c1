/*
 * A static helper class of small wrappers that take untyped Object arguments, cast them to the
 * real Android, Java or app type and make one call. Most wrappers first test a gate: the level of
 * ConfigFlagE, AndroidHelper, StringDecoder or MediaViewHelper, or this class's own currentFlag().
 * When the gate passes they return the call's result, and when it fails they return null, 0, 0L,
 * 0.0F or false, or do nothing. Because the casts happen inside the wrapper, a wrongly typed
 * argument fails here with ClassCastException rather than at the caller. Further down are an XOR
 * table decoder and its aliases, methods that return fixed gate and mask constants, text
 * passthroughs, and a block of ungated twins of the gated calls. The only shared state is the
 * public static int fields, which copy configFlag when the class is initialized.
 */
package com.media.bstech.slideshow.ui;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cynovia.mod.StringDecoder;
import com.cynovia.mod.StyledGradientDrawable;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.editor.EditorCallbackRunnable;
import com.media.bstech.slideshow.editor.EditorCloseRunnable;
import com.media.bstech.slideshow.editor.PlayerEventListener;
import com.media.bstech.slideshow.editor.SaveVideoActivity;
import com.media.bstech.slideshow.editor.SlideshowRenderer;
import com.media.bstech.slideshow.editor.VideoEditorActivity;
import com.media.bstech.slideshow.editor.VideoSurfaceUpdater;
import com.media.bstech.slideshow.editor.VideoSurfaceView;
import com.media.bstech.slideshow.indicator.BaseDotsIndicator;
import com.media.bstech.slideshow.indicator.DotsIndicator;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.view.RangeSeekBar;
import com.media.bstech.slideshow.view.SwitchButton;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.media.util.BooleanBridge;
import app.media.util.BytesUtil;
import app.media.util.MediaViewHelper;
import app.media.util.ObjectBridge;
import app.media.util.ReflectUtil;
import app.media.util.TextBridge;
import app.media.util.TypeUtil;
import app.media.util.ValueBridge;

import app.core.BackgroundDownloader;

public class ConfigFlagC {
    /**
     * Seed for currentFlag(). With this initial -329 (0xFFFFFEB7), XOR with 0xFFFFFD95 gives
     * 0x322, which is 802, so gates written as currentFlag() > 0 or currentFlag() >= 0 pass. The
     * field is public and not final, so a write elsewhere changes every later currentFlag()
     * result. It does not change the fields below, which were copied during class initialization.
     */
    public static int configFlag = -329;

    // Keys of this class: all hold configFlag's value.
    public static int KEY_C = configFlag;
    /**
     * Static initializers run in textual order, so configFlag already holds -329 when these copies
     * are made. Each one keeps -329 even if configFlag is reassigned later.
     */
    public static int KEY_D = configFlag;
    public static int KEY_E = configFlag;
    public static int KEY_G = configFlag;
    public static int MASK = configFlag;
    public static int MASK_C = configFlag;
    public static int buttonFlag = configFlag;
    public static int configSeed = configFlag;
    public static int delayKey = configFlag;
    public static int delayMs = configFlag;
    public static int keyC = configFlag;
    public static int maskB = configFlag;
    public static int playerId = configFlag;
    public static int sFlag = configFlag;
    public static int seed = configFlag;
    public static int stepBase = configFlag;

    // XOR-decodes length chars of encoded starting at offset.
    public static String decodeChars(short[] encoded, int offset, int length, int xorKey) {
        // The offset and length select a window of the table. offset + length must not exceed
        // encoded.length, or the read throws ArrayIndexOutOfBoundsException. A length of 0 yields
        // an empty string, and a negative length throws NegativeArraySizeException here.
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // The short is sign-extended to int and XORed with the key, and the char cast then
            // keeps only the low 16 bits, so the key's upper bits have no effect. For example,
            // 0x0043 ^ 0x0002 = 0x0041, the char 'A'. Applying the same key a second time restores
            // the input.
            out[i] = (char) (encoded[offset + i] ^ xorKey);
        }
        return new String(out);
    }

    /**
     * Returns the app's cache directory only when ConfigFlagE's level is negative, and null
     * otherwise. Callers must handle null before building paths on the result.
     */
    public static File getCacheDir(Object context) {
        if (ConfigFlagE.getLevel() < 0) {
            return ((Context) context).getCacheDir();
        }
        return null;
    }

    /**
     * Gated on currentFlag() > 0, which holds for the initial configFlag. The result is bits 16 to
     * 23 of the ARGB int: for 0xFF336699 it returns 0x33, which is 51. getRed and red further down
     * do the same without the gate.
     */
    public static int redChannel(int color) {
        if (currentFlag() > 0) {
            return Color.red(color);
        }
        return 0;
    }

    /**
     * MessageDigest.getInstance declares the checked NoSuchAlgorithmException, and the catch
     * rethrows it through sneakyThrow. The method therefore declares nothing, but callers still
     * receive the original exception type.
     */
    public static MessageDigest messageDigest(Object algorithm) {
        try {
            if (AndroidHelper.getLevel() <= 0) {
                return MessageDigest.getInstance((String) algorithm);
            }
            return null;
        } catch (Throwable error) {
            // sneakyThrow never returns. The throw keyword here only satisfies Java's rule that
            // this branch must end in a return or a throw.
            throw sneakyThrow(error);
        }
    }

    /**
     * Uses raw List and Collection casts, so no element type is checked. It returns true only when
     * the list changed, and false both for an empty collection and when the gate fails.
     */
    public static boolean addAllItems(Object list, Object collection) {
        if (ConfigFlagE.getLevel() <= 0) {
            return ((List) list).addAll((Collection) collection);
        }
        return false;
    }

    /**
     * Returns null when the ConfigFlagE gate fails. A caller concatenating the result would then
     * get the text "null".
     */
    public static String uriToString(Object uri) {
        if (ConfigFlagE.getLevel() < 0) {
            return ((Uri) uri).toString();
        }
        return null;
    }

    public static String asText(Object value) {
        if (AndroidHelper.getLevel() <= 0) {
            return TextBridge.asText(value);
        }
        return null;
    }

    /**
     * Returns the Handler's own result, which is false if its looper is exiting. It also returns
     * false when the gate fails, so a false result alone does not tell the caller which case
     * happened.
     */
    public static boolean postDelayed(Object handler, Object runnable, long delay) {
        if (currentFlag() > 0) {
            return ((Handler) handler).postDelayed((Runnable) runnable, delay);
        }
        return false;
    }

    /**
     * Intent.putExtra returns the same intent so calls can be chained. This wrapper breaks such a
     * chain with null when currentFlag() is negative.
     */
    public static Intent putBooleanExtra(Object intent, Object name, boolean value) {
        if (currentFlag() >= 0) {
            return ((Intent) intent).putExtra((String) name, value);
        }
        return null;
    }

    public static void setVolume(Object renderer, float level) {
        if (StringDecoder.getLevel() <= 0) {
            ((SlideshowRenderer) renderer).setVolume(level);
        }
    }

    public static void consume(Object value) {
        if (AndroidHelper.getLevel() <= 0) {
            TextBridge.consume(value);
        }
    }

    public static void setLocale(Object configuration, Object locale) {
        if (AndroidHelper.getLevel() <= 0) {
            ((Configuration) configuration).setLocale((Locale) locale);
        }
    }

    /**
     * The state* methods all follow this shape. Each returns a fixed two- or three-character
     * string of the same non-Latin code-point block when its gate passes, and null otherwise. This
     * one is gated on currentFlag() >= 0, so it returns its string while configFlag keeps its
     * initial value. Callers comparing the result must allow for null.
     */
    public static String stateE0E0E6() {
        if (currentFlag() >= 0) {
            return "\u06e0\u06e0\u06e6";
        }
        return null;
    }

    /**
     * StringBuilder.append returns the same builder, so the result can be chained. The long is
     * appended as decimal text, for example 1500L appends "1500".
     */
    public static StringBuilder appendLong(Object builder, long value) {
        if (ConfigFlagE.getLevel() <= 0) {
            return ((StringBuilder) builder).append(value);
        }
        return null;
    }

    public static String stateE2E5() {
        if (MediaViewHelper.getLevel() <= 0) {
            return "\u06e2\u06e5";
        }
        return null;
    }

    /**
     * Milliseconds since the Unix epoch. A result of 0L is ambiguous, since it is both the value
     * for the epoch itself and the value when the gate fails.
     */
    public static long getTime(Object date) {
        if (currentFlag() > 0) {
            return ((Date) date).getTime();
        }
        return 0L;
    }

    public static MenuItem setVisible(Object menuItem, boolean visible) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((MenuItem) menuItem).setVisible(visible);
        }
        return null;
    }

    /**
     * Not gated, so a null argument throws NullPointerException. Compare safeHashCode, which
     * returns 0 when its AndroidHelper gate fails.
     */
    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Writes the resolved attribute into the supplied TypedValue and returns whether it was found.
     * When the gate fails the TypedValue is left untouched and false is returned.
     */
    public static boolean resolveAttr(Object theme, int attr, Object typedValue, boolean resolveRefs) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((Resources.Theme) theme).resolveAttribute(attr, (TypedValue) typedValue, resolveRefs);
        }
        return false;
    }

    public static void setRect(Object rect, float left, float top, float right, float bottom) {
        if (MediaViewHelper.getLevel() < 0) {
            ((RectF) rect).set(left, top, right, bottom);
        }
    }

    /**
     * Passes gradientType and shape to the StyledGradientDrawable and returns its result, or null
     * when MediaViewHelper's level is not negative.
     */
    public static StyledGradientDrawable configureGradient(Object styledGradientDrawable, int gradientType, int shape) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((StyledGradientDrawable) styledGradientDrawable).configure(gradientType, shape);
        }
        return null;
    }

    public static String stateDFE5E7() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06df\u06e5\u06e7";
        }
        return null;
    }

    /**
     * When the gate fails the result is 0.0F, not either argument. For example, max(3f, 5f) would
     * give 0.0F rather than 5f in that case.
     */
    public static float max(float first, float second) {
        if (ConfigFlagE.getLevel() < 0) {
            return Math.max(first, second);
        }
        return 0.0F;
    }

    /**
     * Index must be within 0 to size-1, or List.get throws IndexOutOfBoundsException. The element
     * comes back as Object, so the caller must cast it.
     */
    public static Object listGet(Object list, int index) {
        if (currentFlag() > 0) {
            return ((List) list).get(index);
        }
        return null;
    }

    /**
     * updateTexImage latches the newest frame into the GL texture. It must run on the thread whose
     * EGL context owns that texture, which is normally the GL render thread.
     */
    public static void updateTexture(Object surfaceTexture) {
        if (currentFlag() >= 0) {
            ((SurfaceTexture) surfaceTexture).updateTexImage();
        }
    }

    /**
     * The listener must implement MediaPlayer.OnErrorListener, or the cast fails even when the
     * gate passes.
     */
    public static void setOnErrorListener(Object mediaPlayer, Object listener) {
        if (StringDecoder.getLevel() <= 0) {
            ((MediaPlayer) mediaPlayer).setOnErrorListener((MediaPlayer.OnErrorListener) listener);
        }
    }

    /**
     * Returns the editor for chaining. Nothing is stored until the caller calls apply() or
     * commit() on it.
     */
    public static SharedPreferences.Editor putString(Object editor, Object key, Object value) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((SharedPreferences.Editor) editor).putString((String) key, (String) value);
        }
        return null;
    }

    /**
     * Replaces the SwitchButton's track drawable; the drawable must be a Drawable.
     */
    public static void setBackDrawable(Object switchButton, Object drawable) {
        if (StringDecoder.getLevel() < 0) {
            ((SwitchButton) switchButton).setBackDrawable((Drawable) drawable);
        }
    }

    public static String stateE6E0E3() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e6\u06e0\u06e3";
        }
        return null;
    }

    /**
     * Reads the task field of a HandleItemRunnable directly. taskOf near the end of the class
     * reads the same field without a gate.
     */
    public static BackgroundDownloader.DownloadRequest getTask(Object holder) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((HandleItemRunnable) holder).task;
        }
        return null;
    }

    /**
     * false means either that playback is stopped or paused, or that the ConfigFlagE gate failed.
     */
    public static boolean isPlaying(Object mediaPlayer) {
        if (ConfigFlagE.getLevel() < 0) {
            return ((MediaPlayer) mediaPlayer).isPlaying();
        }
        return false;
    }

    /**
     * The child FragmentManager belongs to the given fragment, and the fragment must be attached
     * for it to manage transactions.
     */
    public static FragmentManager getChildFragmentManager(Object fragment) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((Fragment) fragment).getChildFragmentManager();
        }
        return null;
    }

    /**
     * Gated on AndroidHelper. The ungated getLanguageTag, languageOf, localizeLanguage and
     * resolveLang return the same value.
     */
    public static String getLanguage(Object locale) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((Locale) locale).getLanguage();
        }
        return null;
    }

    /**
     * toggle flips the checked state, which fires the button's OnCheckedChangeListener if one is
     * set.
     */
    public static void toggle(Object compoundButton) {
        if (ConfigFlagE.getLevel() < 0) {
            ((CompoundButton) compoundButton).toggle();
        }
    }

    public static void setNavigationOnClickListener(Object toolbar, Object listener) {
        if (MediaViewHelper.getLevel() < 0) {
            ((Toolbar) toolbar).setNavigationOnClickListener((View.OnClickListener) listener);
        }
    }

    /**
     * ViewPager2.setCurrentItem(int) scrolls smoothly to the page. An index past the last page is
     * clamped by ViewPager2.
     */
    public static void setCurrentItem(Object viewPager, int item) {
        if (StringDecoder.getLevel() < 0) {
            ((ViewPager2) viewPager).setCurrentItem(item);
        }
    }

    /**
     * Height of the display area in pixels as stored in the given DisplayMetrics. It reads 0 when
     * the gate fails, which a caller could mistake for an empty display.
     */
    public static int getHeightPixels(Object displayMetrics) {
        if (ConfigFlagE.getLevel() <= 0) {
            return ((DisplayMetrics) displayMetrics).heightPixels;
        }
        return 0;
    }

    /**
     * Returns null both for a missing extra and for a failed gate.
     */
    public static String[] getStringArrayExtra(Object intent, Object name) {
        if (currentFlag() > 0) {
            return ((Intent) intent).getStringArrayExtra((String) name);
        }
        return null;
    }

    public static String stateE2E6E1() {
        if (ConfigFlagE.getLevel() < 0) {
            return "\u06e2\u06e6\u06e1";
        }
        return null;
    }

    /**
     * Delegates to PreviewActivity.reloadCurrentPreview.
     */
    public static void refreshPreview(Object previewActivity) {
        if (AndroidHelper.getLevel() <= 0) {
            ((PreviewActivity) previewActivity).reloadCurrentPreview();
        }
    }

    /**
     * Left padding of the button in pixels. A failed gate gives 0, the same as no padding.
     */
    public static int paddingLeft(Object button) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((CompoundButton) button).getPaddingLeft();
        }
        return 0;
    }

    public static String stateE1E5E0() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e1\u06e5\u06e0";
        }
        return null;
    }

    /**
     * Milliseconds since boot, including deep sleep. It is monotonic, unlike currentTime further
     * down, and returns 0L when currentFlag() is not positive.
     */
    public static long elapsedRealtime() {
        if (currentFlag() > 0) {
            return SystemClock.elapsedRealtime();
        }
        return 0L;
    }

    public static String stateE7DFE1() {
        if (MediaViewHelper.getLevel() <= 0) {
            return "\u06e7\u06df\u06e1";
        }
        return null;
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing key and a failed gate give the
     * same result. readIntArg further down is the ungated twin.
     */
    public static int getInt(Object bundle, Object key) {
        if (StringDecoder.getLevel() <= 0) {
            return ((Bundle) bundle).getInt((String) key);
        }
        return 0;
    }

    public static String stateDFDFE0() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06df\u06df\u06e0";
        }
        return null;
    }

    /**
     * Returns the DEFAULT constant of RangeSeekBar.Mode, which toValue further down can convert
     * with.
     */
    public static RangeSeekBar.Mode rangeMode() {
        if (ConfigFlagE.getLevel() <= 0) {
            return RangeSeekBar.Mode.DEFAULT;
        }
        return null;
    }

    /**
     * May be null for a view not yet added to a parent, as well as when the gate fails.
     */
    public static ViewGroup.LayoutParams getLayoutParams(Object view) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((View) view).getLayoutParams();
        }
        return null;
    }

    /**
     * Reports the enabled state. A failed gate also yields false, which looks like a disabled
     * button.
     */
    public static boolean isEnabled(Object compoundButton) {
        if (ConfigFlagE.getLevel() < 0) {
            return ((CompoundButton) compoundButton).isEnabled();
        }
        return false;
    }

    public static String stateE7E8E8() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06e7\u06e8\u06e8";
        }
        return null;
    }

    public static String stateDFE5E1() {
        if (ConfigFlagE.getLevel() < 0) {
            return "\u06df\u06e5\u06e1";
        }
        return null;
    }

    /**
     * Position in milliseconds as reported by VideoSurfaceView. getDuration and getPosition
     * further down return the same value without this currentFlag() gate.
     */
    public static long getCurrentPosition(Object videoSurfaceView) {
        if (currentFlag() > 0) {
            return ((VideoSurfaceView) videoSurfaceView).getCurrentPosition();
        }
        return 0L;
    }

    public static String stateE2E0E8() {
        if (MediaViewHelper.getLevel() < 0) {
            return "\u06e2\u06e0\u06e8";
        }
        return null;
    }

    /**
     * Delegates to EditorPagerAdapter.PageViewHolder.refreshPreviewContent when MediaViewHelper's
     * level is negative.
     */
    public static void refreshPreviewContent(Object pageViewHolder) {
        if (MediaViewHelper.getLevel() < 0) {
            ((EditorPagerAdapter.PageViewHolder) pageViewHolder).refreshPreviewContent();
        }
    }

    public static String stateE5E7E3() {
        if (currentFlag() >= 0) {
            return "\u06e5\u06e7\u06e3";
        }
        return null;
    }

    public static String stateE4E0E4() {
        if (MediaViewHelper.getLevel() <= 0) {
            return "\u06e4\u06e0\u06e4";
        }
        return null;
    }

    public static String stateE1E6E4() {
        if (currentFlag() > 0) {
            return "\u06e1\u06e6\u06e4";
        }
        return null;
    }

    public static void setTitle(Object toolbar, Object title) {
        // Any argument that is neither a Toolbar nor a Dialog reaches the Dialog cast and throws
        // ClassCastException.
        if (AndroidHelper.getLevel() <= 0) {
            // SlideshowFragment passes its Toolbar, ImageListFragment its download dialog.
            if (toolbar instanceof Toolbar) {
                ((Toolbar) toolbar).setTitle((CharSequence) title);
            } else {
                ((android.app.Dialog) toolbar).setTitle((CharSequence) title);
            }
        }
    }

    public static String stateE6E2E0() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e6\u06e2\u06e0";
        }
        return null;
    }

    /**
     * Forwards to ValueBridge.applyFlag when ConfigFlagE's level is zero or below.
     */
    public static void applyFlag(Object value, boolean flag) {
        if (ConfigFlagE.getLevel() <= 0) {
            ValueBridge.applyFlag(value, flag);
        }
    }

    public static String stateE5E6E7() {
        if (currentFlag() > 0) {
            return "\u06e5\u06e6\u06e7";
        }
        return null;
    }

    /**
     * start is inclusive and end exclusive: substring of "slides" from 1 to 3 gives "li".
     * Out-of-range indexes throw StringIndexOutOfBoundsException.
     */
    public static String substring(Object text, int start, int end) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((String) text).substring(start, end);
        }
        return null;
    }

    /**
     * Returns the indicator's dot colour, or 0 (fully transparent black) when the gate fails.
     */
    public static int getDotsColor(Object dotsIndicator) {
        if (ConfigFlagE.getLevel() < 0) {
            return ((BaseDotsIndicator) dotsIndicator).getDotsColor();
        }
        return 0;
    }

    /**
     * which is one of the DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL
     * constants. Setting the same button twice replaces its text and listener.
     */
    public static void setButton(Object progressDialog, int which, Object text, DialogInterface.OnClickListener listener) {
        if (StringDecoder.getLevel() <= 0) {
            ((ProgressDialog) progressDialog).setButton(which, (CharSequence) text, listener);
        }
    }

    /**
     * The listener is invoked whenever the stream delivers a frame. The receiver must then call
     * updateTexImage, which updateTexture above wraps, on the GL thread.
     */
    public static void setOnFrameAvailable(Object surfaceTexture, Object listener) {
        if (ConfigFlagE.getLevel() < 0) {
            ((SurfaceTexture) surfaceTexture).setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener) listener);
        }
    }

    public static String stateE6E5E1() {
        if (MediaViewHelper.getLevel() <= 0) {
            return "\u06e6\u06e5\u06e1";
        }
        return null;
    }

    /**
     * Gated on currentFlag() >= 0, so it returns MyApplication.activateFlag() while configFlag is
     * unchanged. isCompact and isPurchased further down return the same value with no gate.
     */
    public static boolean isActivated() {
        if (currentFlag() >= 0) {
            return MyApplication.activateFlag();
        }
        return false;
    }

    /**
     * Paint.setShader returns the shader it was given, and passing null removes any shader from
     * the paint.
     */
    public static Shader applyShader(Object paint, Object shader) {
        if (currentFlag() >= 0) {
            return ((Paint) paint).setShader((Shader) shader);
        }
        return null;
    }

    /**
     * Scale from dp to pixels: with density 2.0, a 24dp size becomes 48 pixels.
     */
    public static float getDensity(Object displayMetrics) {
        if (StringDecoder.getLevel() < 0) {
            return ((DisplayMetrics) displayMetrics).density;
        }
        return 0.0F;
    }

    /**
     * startValue and endValue must be Integer ARGB colours, and the result is an Integer between
     * them for fractions from 0 to 1. A fraction of 0 returns startValue's colour.
     */
    public static Object evaluateColor(Object argbEvaluator, float fraction, Object startValue, Object endValue) {
        if (StringDecoder.getLevel() < 0) {
            return ((ArgbEvaluator) argbEvaluator).evaluate(fraction, startValue, endValue);
        }
        return null;
    }

    public static void setClickable(Object compoundButton, boolean clickable) {
        if (AndroidHelper.getLevel() < 0) {
            ((CompoundButton) compoundButton).setClickable(clickable);
        }
    }

    /**
     * Converts a raw double into the Number type that this RangeSeekBar.Mode uses.
     */
    public static Number toValue(Object mode, double value) {
        if (StringDecoder.getLevel() < 0) {
            return ((RangeSeekBar.Mode) mode).toValue(value);
        }
        return null;
    }

    /**
     * Overwrites 16 floats starting at offset with a 4x4 identity matrix. The array needs at least
     * offset + 16 elements.
     */
    public static void setIdentity(Object matrix, int offset) {
        if (AndroidHelper.getLevel() < 0) {
            Matrix.setIdentityM((float[]) matrix, offset);
        }
    }

    public static String stateE4E7E4() {
        if (ConfigFlagE.getLevel() <= 0) {
            return "\u06e4\u06e7\u06e4";
        }
        return null;
    }

    /**
     * The String[] cast selects the array overload of putExtra. Passing any other array type
     * throws ClassCastException.
     */
    public static Intent putStringArray(Object intent, Object name, Object values) {
        if (StringDecoder.getLevel() <= 0) {
            return ((Intent) intent).putExtra((String) name, (String[]) values);
        }
        return null;
    }

    public static String stateE2E3() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06e2\u06e3";
        }
        return null;
    }

    /**
     * Reads the editorHandler field. wrapTask further down returns the same field without a gate.
     */
    public static PlayerEventListener getEditorHandler(Object editorCallbackRunnable) {
        if (StringDecoder.getLevel() <= 0) {
            return ((EditorCallbackRunnable) editorCallbackRunnable).editorHandler;
        }
        return null;
    }

    public static void setPressed(Object compoundButton, boolean pressed) {
        if (AndroidHelper.getLevel() <= 0) {
            ((CompoundButton) compoundButton).setPressed(pressed);
        }
    }

    /**
     * A width of 0 draws hairlines one pixel wide regardless of canvas scale.
     */
    public static void setStrokeWidth(Object paint, float width) {
        if (currentFlag() >= 0) {
            ((Paint) paint).setStrokeWidth(width);
        }
    }

    public static String stateE1E6E2() {
        if (currentFlag() >= 0) {
            return "\u06e1\u06e6\u06e2";
        }
        return null;
    }

    /**
     * Resolves a relative path against the process working directory. It does not resolve ".." or
     * symlinks.
     */
    public static String getAbsolutePath(Object file) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((File) file).getAbsolutePath();
        }
        return null;
    }

    /**
     * The FrameLayout's context, which may be an Activity or a wrapper around one.
     */
    public static Context getFrameContext(Object frameLayout) {
        if (StringDecoder.getLevel() < 0) {
            return ((FrameLayout) frameLayout).getContext();
        }
        return null;
    }

    /**
     * width and height are pixel sizes or ViewGroup.LayoutParams.MATCH_PARENT or WRAP_CONTENT. It
     * should be called after the dialog is shown, or the window may reset them.
     */
    public static void setLayout(Object window, int width, int height) {
        if (AndroidHelper.getLevel() < 0) {
            ((Window) window).setLayout(width, height);
        }
    }

    /**
     * item is declared Object, so Java picks List.remove(Object), which removes by equality. An
     * Integer argument removes that value, not the element at that index. Only the first match is
     * removed.
     */
    public static boolean removeItem(Object list, Object item) {
        if (currentFlag() >= 0) {
            return ((List) list).remove(item);
        }
        return false;
    }

    /**
     * Calls release() on the Responder when ConfigFlagE's level is negative.
     */
    public static void releaseResponder(Object responder) {
        if (ConfigFlagE.getLevel() < 0) {
            ((Responder) responder).release();
        }
    }

    /**
     * Forwards both arguments to ObjectBridge.transform and returns its result, or null when the
     * gate fails.
     */
    public static Object transform(Object first, Object second) {
        if (ConfigFlagE.getLevel() <= 0) {
            return ObjectBridge.transform(first, second);
        }
        return null;
    }

    /**
     * SeekBar clamps its current progress when the new max is lower than it.
     */
    public static void setMax(Object seekBar, int max) {
        if (MediaViewHelper.getLevel() < 0) {
            ((SeekBar) seekBar).setMax(max);
        }
    }

    /**
     * Gets the inflater from the context, so views inflate with that context's theme.
     */
    public static LayoutInflater inflaterFrom(Object context) {
        if (MediaViewHelper.getLevel() <= 0) {
            return LayoutInflater.from((Context) context);
        }
        return null;
    }

    /**
     * Calls start() on the VideoSurfaceView when StringDecoder's level is negative.
     */
    public static void startVideo(Object videoSurfaceView) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoSurfaceView) videoSurfaceView).start();
        }
    }

    /**
     * Path.Direction.CW sets the winding order of shapes added to a Path, which matters for fill
     * rules such as even-odd.
     */
    public static Path.Direction clockwise() {
        if (ConfigFlagE.getLevel() < 0) {
            return Path.Direction.CW;
        }
        return null;
    }

    public static void setImagePressed(Object imageView, boolean pressed) {
        if (AndroidHelper.getLevel() < 0) {
            ((ImageView) imageView).setPressed(pressed);
        }
    }

    /**
     * Reads the ImageView's Resources, gated on currentFlag() > 0.
     */
    public static Resources getResources(Object imageView) {
        if (currentFlag() > 0) {
            return ((ImageView) imageView).getResources();
        }
        return null;
    }

    /**
     * flags is a bitmask of WindowManager.LayoutParams FLAG_* values. Only the set bits are
     * cleared.
     */
    public static void clearFlags(Object window, int flags) {
        if (AndroidHelper.getLevel() < 0) {
            ((Window) window).clearFlags(flags);
        }
    }

    public static boolean isFocusable(Object compoundButton) {
        if (StringDecoder.getLevel() <= 0) {
            return ((CompoundButton) compoundButton).isFocusable();
        }
        return false;
    }

    /**
     * Unboxes a Boolean; a null argument throws NullPointerException.
     */
    public static boolean booleanValue(Object value) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((Boolean) value).booleanValue();
        }
        return false;
    }

    /**
     * getPaintColor further down reads the same colour without a gate.
     */
    public static int getColor(Object paint) {
        if (ConfigFlagE.getLevel() <= 0) {
            return ((Paint) paint).getColor();
        }
        return 0;
    }

    public static String stateE4E1E7() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06e4\u06e1\u06e7";
        }
        return null;
    }

    /**
     * invalidate schedules a redraw on the UI thread. From other threads, postInvalidate would be
     * needed instead.
     */
    public static void invalidate(Object view) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((View) view).invalidate();
        }
    }

    /**
     * Declares IOException so that callers handle the failure that MediaMetadataRetriever.release
     * may report. After release, the retriever must not be used again.
     */
    public static void releaseRetriever(Object retriever) throws IOException {
        if (AndroidHelper.getLevel() < 0) {
            ((MediaMetadataRetriever) retriever).release();
        }
    }

    /**
     * Width of the text Layout in pixels, or 0 when the gate fails.
     */
    public static int getLayoutWidth(Object layout) {
        if (StringDecoder.getLevel() < 0) {
            return ((Layout) layout).getWidth();
        }
        return 0;
    }

    public static String stateE4E2DF() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e4\u06e2\u06df";
        }
        return null;
    }

    /**
     * Shifts the canvas origin. It is usually paired with canvasSave and canvasRestore so the
     * shift does not leak into later drawing.
     */
    public static void translate(Object canvas, float x, float y) {
        if (ConfigFlagE.getLevel() <= 0) {
            ((Canvas) canvas).translate(x, y);
        }
    }

    public static String stateE2E7E7() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e2\u06e7\u06e7";
        }
        return null;
    }

    /**
     * The builder is returned for chaining, or null when the MediaViewHelper gate fails.
     */
    public static AlertDialog.Builder setIcon(Object builder, Object icon) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((AlertDialog.Builder) builder).setIcon((Drawable) icon);
        }
        return null;
    }

    /**
     * Passes the path string to SlideshowRenderer.createRenderer.
     */
    public static void createRenderer(Object renderer, Object path) {
        if (ConfigFlagE.getLevel() <= 0) {
            ((SlideshowRenderer) renderer).createRenderer((String) path);
        }
    }

    /**
     * type is a RingtoneManager TYPE_* constant, and the result is the default sound for it.
     */
    public static Uri defaultUri(int type) {
        if (AndroidHelper.getLevel() < 0) {
            return RingtoneManager.getDefaultUri(type);
        }
        return null;
    }

    /**
     * Returns obj's hash only when AndroidHelper's level is negative. Otherwise it returns 0
     * without touching obj, so null does not throw on that branch.
     */
    public static int safeHashCode(Object obj) {
        if (AndroidHelper.getLevel() < 0) {
            return obj.hashCode();
        }
        return 0;
    }

    /**
     * Forwards to ObjectBridge.isAvailable, gated on currentFlag() > 0.
     */
    public static boolean isAvailable() {
        if (currentFlag() > 0) {
            return ObjectBridge.isAvailable();
        }
        return false;
    }

    /**
     * Requires an ArrayList specifically, unlike listGet, which accepts any List.
     */
    public static Object arrayListGet(Object list, int index) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((ArrayList) list).get(index);
        }
        return null;
    }

    /**
     * Like every GLES20 call, it needs a current GL context on the calling thread, normally the
     * render thread.
     */
    public static void attachShader(int program, int shader) {
        if (MediaViewHelper.getLevel() <= 0) {
            GLES20.glAttachShader(program, shader);
        }
    }

    /**
     * Calls play() on the renderer when AndroidHelper's level is negative.
     */
    public static void startRender(Object renderer) {
        if (AndroidHelper.getLevel() < 0) {
            ((SlideshowRenderer) renderer).play();
        }
    }

    /**
     * index may range from 0 to size. Later elements shift up by one, and an index outside that
     * range throws IndexOutOfBoundsException.
     */
    public static void insertItem(Object list, int index, Object item) {
        if (ConfigFlagE.getLevel() < 0) {
            ((List) list).add(index, item);
        }
    }

    /**
     * Loads a string resource through the Application context, so it uses the app's current locale
     * configuration.
     */
    public static String getString(Object application, int resId) {
        if (StringDecoder.getLevel() <= 0) {
            return ((Application) application).getString(resId);
        }
        return null;
    }

    public static String stateE4E7E2() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e4\u06e7\u06e2";
        }
        return null;
    }

    /**
     * id must match the id the notification was posted with. Cancelling an unknown id does
     * nothing.
     */
    public static void cancelNotification(Object notificationManager, int id) {
        if (StringDecoder.getLevel() <= 0) {
            ((NotificationManager) notificationManager).cancel(id);
        }
    }

    public static String stateE6DFE4() {
        if (ConfigFlagE.getLevel() <= 0) {
            return "\u06e6\u06df\u06e4";
        }
        return null;
    }

    /**
     * The value is stored under key, replacing any earlier entry.
     */
    public static void putBundleBoolean(Object bundle, Object key, boolean value) {
        if (ConfigFlagE.getLevel() < 0) {
            ((Bundle) bundle).putBoolean((String) key, value);
        }
    }

    public static void setFocusable(Object compoundButton, boolean focusable) {
        if (AndroidHelper.getLevel() < 0) {
            ((CompoundButton) compoundButton).setFocusable(focusable);
        }
    }

    public static String stateE6DFE7() {
        if (currentFlag() >= 0) {
            return "\u06e6\u06df\u06e7";
        }
        return null;
    }

    /**
     * Returns the array of state attributes currently applied, such as pressed or checked.
     */
    public static int[] getDrawableState(Object compoundButton) {
        if (AndroidHelper.getLevel() < 0) {
            return ((CompoundButton) compoundButton).getDrawableState();
        }
        return null;
    }

    /**
     * Returns the pager the indicator is bound to, which isPagerReady then tests.
     */
    public static BaseDotsIndicator.Pager getPager(Object dotsIndicator) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((BaseDotsIndicator) dotsIndicator).getPager();
        }
        return null;
    }

    /**
     * Calls isReady() on the BaseDotsIndicator.Pager when StringDecoder's level is zero or below.
     */
    public static boolean isPagerReady(Object pager) {
        if (StringDecoder.getLevel() <= 0) {
            return ((BaseDotsIndicator.Pager) pager).isReady();
        }
        return false;
    }

    /**
     * Forwards to BytesUtil.toBytes, or returns null when MediaViewHelper's level is not negative.
     */
    public static byte[] toBytes(Object value) {
        if (MediaViewHelper.getLevel() < 0) {
            return BytesUtil.toBytes(value);
        }
        return null;
    }

    /**
     * String.getBytes() uses the platform default charset, which is UTF-8 on Android.
     */
    public static byte[] getBytes(Object text) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((String) text).getBytes();
        }
        return null;
    }

    /**
     * gravity is a Gravity constant, or a combination of them with |.
     */
    public static void setTextGravity(Object textView, int gravity) {
        if (AndroidHelper.getLevel() <= 0) {
            ((TextView) textView).setGravity(gravity);
        }
    }

    /**
     * Forwards value and flags to BytesUtil.decode and returns its bytes, or null when the gate
     * fails.
     */
    public static byte[] decodeBytes(Object value, int flags) {
        if (ConfigFlagE.getLevel() <= 0) {
            return BytesUtil.decode(value, flags);
        }
        return null;
    }

    /**
     * The layoutParams should match the parent ViewGroup's LayoutParams type, or the parent may
     * replace or reject them during layout.
     */
    public static void setLayoutParams(Object textView, Object layoutParams) {
        if (AndroidHelper.getLevel() <= 0) {
            ((TextView) textView).setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        }
    }

    /**
     * Boxes through BooleanBridge, or returns null when the gate fails, so unboxing the result can
     * throw NullPointerException.
     */
    public static Boolean wrapBoolean(boolean value) {
        if (MediaViewHelper.getLevel() < 0) {
            return BooleanBridge.box(value);
        }
        return null;
    }

    /**
     * Passes the index to StickerPanel.EditCallback.setStickerIndex.
     */
    public static void setStickerIndex(Object editCallback, int index) {
        if (StringDecoder.getLevel() <= 0) {
            ((StickerPanel.EditCallback) editCallback).setStickerIndex(index);
        }
    }

    public static String stateDFE6E3() {
        if (currentFlag() > 0) {
            return "\u06df\u06e6\u06e3";
        }
        return null;
    }

    public static String stateE7E5E8() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e7\u06e5\u06e8";
        }
        return null;
    }

    public static String stateE0E8E3() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06e0\u06e8\u06e3";
        }
        return null;
    }

    public static String stateE1E7E3() {
        if (ConfigFlagE.getLevel() <= 0) {
            return "\u06e1\u06e7\u06e3";
        }
        return null;
    }

    public static String stateE7E4E8() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e7\u06e4\u06e8";
        }
        return null;
    }

    /**
     * Returns false if the directory already exists, as well as on failure or a failed gate.
     * Callers checking success should also test exists.
     */
    public static boolean mkdirs(Object file) {
        if (currentFlag() > 0) {
            return ((File) file).mkdirs();
        }
        return false;
    }

    /**
     * Blocks the calling thread until the target thread ends. Called on the main thread, it
     * freezes the UI for that time.
     */
    public static void join(Object thread) throws InterruptedException {
        if (StringDecoder.getLevel() < 0) {
            ((Thread) thread).join();
        }
    }

    /**
     * Channel values range from 0 to 1 and are clamped. The colour only sets what a later glClear
     * fills with.
     */
    public static void clearColor(float red, float green, float blue, float alpha) {
        if (AndroidHelper.getLevel() < 0) {
            GLES20.glClearColor(red, green, blue, alpha);
        }
    }

    /**
     * Enum.ordinal counts from 0 in declaration order.
     */
    public static int ordinal(Object value) {
        if (StringDecoder.getLevel() < 0) {
            return ((Enum) value).ordinal();
        }
        return 0;
    }

    public static String stateE5E4E1() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e5\u06e4\u06e1";
        }
        return null;
    }

    public static void setThumbDrawable(Object button, Object drawable) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((SwitchButton) button).setThumbDrawable((Drawable) drawable);
        }
    }

    /**
     * Fills the passed DisplayMetrics in place rather than returning new ones.
     */
    public static void getMetrics(Object display, Object displayMetrics) {
        if (StringDecoder.getLevel() <= 0) {
            ((Display) display).getMetrics((DisplayMetrics) displayMetrics);
        }
    }

    /**
     * Forwards to ReflectUtil.describe, gated on MediaViewHelper's level being negative.
     */
    public static String describe(Object value) {
        if (MediaViewHelper.getLevel() < 0) {
            return ReflectUtil.describe(value);
        }
        return null;
    }

    /**
     * Throws NumberFormatException for text that is not a base-10 int, for example "12a" or ""
     * (empty).
     */
    public static int parseInt(Object text) {
        if (MediaViewHelper.getLevel() < 0) {
            return Integer.parseInt((String) text);
        }
        return 0;
    }

    /**
     * Synchronous: it blocks until the player is ready, and must follow setDataSource.
     */
    public static void prepare(Object mediaPlayer) throws IOException {
        if (AndroidHelper.getLevel() < 0) {
            ((MediaPlayer) mediaPlayer).prepare();
        }
    }

    public static String stateDFE0E0() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06df\u06e0\u06e0";
        }
        return null;
    }

    /**
     * Returns false if the handler's looper is quitting, as well as when currentFlag() is not
     * positive.
     */
    public static boolean sendMessage(Object handler, Object message) {
        if (currentFlag() > 0) {
            return ((Handler) handler).sendMessage((Message) message);
        }
        return false;
    }

    /**
     * Calls showDialog() on the ListDialog when MediaViewHelper's level is zero or below.
     */
    public static void openDialog(Object listDialog) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((ListDialog) listDialog).showDialog();
        }
    }

    /**
     * The width of the canvas's target in pixels.
     */
    public static int getCanvasWidth(Object canvas) {
        if (StringDecoder.getLevel() <= 0) {
            return ((Canvas) canvas).getWidth();
        }
        return 0;
    }

    public static String stateE2E3DF() {
        if (ConfigFlagE.getLevel() <= 0) {
            return "\u06e2\u06e3\u06df";
        }
        return null;
    }

    /**
     * Returns the ImageView's parent, or null before it is attached.
     */
    public static ViewParent getParent(Object imageView) {
        if (StringDecoder.getLevel() < 0) {
            return ((ImageView) imageView).getParent();
        }
        return null;
    }

    /**
     * Handlers built on this looper run their messages on the UI thread.
     */
    public static Looper mainLooper() {
        if (currentFlag() > 0) {
            return Looper.getMainLooper();
        }
        return null;
    }

    /**
     * Returns Layout.Alignment.ALIGN_CENTER, which centres each line of a text Layout within its
     * width.
     */
    public static Layout.Alignment alignCenter() {
        if (MediaViewHelper.getLevel() <= 0) {
            return Layout.Alignment.ALIGN_CENTER;
        }
        return null;
    }

    /**
     * Forwards value and mode to ValueBridge.format.
     */
    public static String format(Object value, int mode) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ValueBridge.format(value, mode);
        }
        return null;
    }

    /**
     * The listener must implement VideoSurfaceView.VideoStateListener. setListener further down is
     * the ungated twin.
     */
    public static void setOnVideoStateListener(Object videoSurfaceView, Object videoStateListener) {
        if (ConfigFlagE.getLevel() <= 0) {
            ((VideoSurfaceView) videoSurfaceView).setOnVideoStateListener((VideoSurfaceView.VideoStateListener) videoStateListener);
        }
    }

    public static String stateE0E0E0() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e0\u06e0\u06e0";
        }
        return null;
    }

    /**
     * SeekBar clamps progress into the range 0 to max.
     */
    public static void setProgress(Object seekBar, int progress) {
        if (StringDecoder.getLevel() < 0) {
            ((SeekBar) seekBar).setProgress(progress);
        }
    }

    public static String stateE5DF() {
        if (currentFlag() > 0) {
            return "\u06e5\u06df";
        }
        return null;
    }

    /**
     * Forwards to TypeUtil.convert, gated on StringDecoder's level being zero or below.
     */
    public static String convert(Object value) {
        if (StringDecoder.getLevel() <= 0) {
            return TypeUtil.convert(value);
        }
        return null;
    }

    /**
     * Moves all four edges by the same dx and dy, so the size is kept.
     */
    public static void offsetRect(Object rect, float dx, float dy) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((RectF) rect).offset(dx, dy);
        }
    }

    public static String stateE2E7E6() {
        if (MediaViewHelper.getLevel() <= 0) {
            return "\u06e2\u06e7\u06e6";
        }
        return null;
    }

    public static String stateE7E7E5() {
        if (ConfigFlagE.getLevel() < 0) {
            return "\u06e7\u06e7\u06e5";
        }
        return null;
    }

    public static String stateE1E0E3() {
        if (currentFlag() > 0) {
            return "\u06e1\u06e0\u06e3";
        }
        return null;
    }

    public static String stateE3DFE3() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e3\u06df\u06e3";
        }
        return null;
    }

    public static String stateE0E8DF() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e0\u06e8\u06df";
        }
        return null;
    }

    /**
     * Draws with the paint's current style, stroke width and shader.
     */
    public static void drawPath(Object canvas, Object path, Object paint) {
        if (currentFlag() >= 0) {
            ((Canvas) canvas).drawPath((Path) path, (Paint) paint);
        }
    }

    /**
     * Passes the arguments through unchanged. callback must implement
     * ClipEditFragment.Listener.
     */
    public static ClipEditFragment createRange(long initialMax, long startOffset, long minRange, boolean verifyHash, Object callback) {
        // Returns null when the ConfigFlagE gate fails, so a caller adding the fragment must check
        // for null.
        if (ConfigFlagE.getLevel() <= 0) {
            return ClipEditFragment.newInstance(initialMax, startOffset, minRange, verifyHash, (ClipEditFragment.Listener) callback);
        }
        return null;
    }

    /**
     * Fills every pixel with color. The bitmap must be mutable, or the call throws
     * IllegalStateException.
     */
    public static void eraseColor(Object bitmap, int color) {
        if (currentFlag() > 0) {
            ((Bitmap) bitmap).eraseColor(color);
        }
    }

    /**
     * Calls onVideoError on the listener when ConfigFlagE's level is negative. notifyError further
     * down does the same without a gate.
     */
    public static void notifyVideoError(Object videoStateListener) {
        if (ConfigFlagE.getLevel() < 0) {
            ((VideoSurfaceView.VideoStateListener) videoStateListener).onVideoError();
        }
    }

    /**
     * Adds the menu resource's items to the popup, after any items it already has.
     */
    public static void inflateMenu(Object popupMenu, int menuRes) {
        if (ConfigFlagE.getLevel() <= 0) {
            ((PopupMenu) popupMenu).inflate(menuRes);
        }
    }

    public static String stateE6E7E1() {
        if (MediaViewHelper.getLevel() < 0) {
            return "\u06e6\u06e7\u06e1";
        }
        return null;
    }

    public static String stateE5E1E7() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e5\u06e1\u06e7";
        }
        return null;
    }

    /**
     * Reads the editorTask field. wrapPlayback further down returns the same field without a gate.
     */
    public static VideoEditorActivity.PlaybackController getEditorTask(Object editorCloseRunnable) {
        if (ConfigFlagE.getLevel() <= 0) {
            return ((EditorCloseRunnable) editorCloseRunnable).editorTask;
        }
        return null;
    }

    public static String stateE8E0() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e8\u06e0";
        }
        return null;
    }

    public static String stateE8E5E2() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e8\u06e5\u06e2";
        }
        return null;
    }

    /**
     * Uses unsigned hex without leading zeros: 255 gives "ff", and -1 gives "ffffffff".
     */
    public static String toHexString(int value) {
        if (ConfigFlagE.getLevel() <= 0) {
            return Integer.toHexString(value);
        }
        return null;
    }

    /**
     * Maps GL clip space onto this rectangle of the surface, in pixels from the lower-left corner.
     */
    public static void glViewport(int x, int y, int width, int height) {
        if (ConfigFlagE.getLevel() < 0) {
            GLES20.glViewport(x, y, width, height);
        }
    }

    /**
     * The matrix argument must be a float array of at least 16 elements. It receives the transform
     * for the texture coordinates of the most recently latched frame.
     */
    public static void getTransformMatrix(Object surfaceTexture, Object matrix) {
        if (StringDecoder.getLevel() < 0) {
            ((SurfaceTexture) surfaceTexture).getTransformMatrix((float[]) matrix);
        }
    }

    /**
     * Returns the ImageView's context, gated on StringDecoder's level being zero or below.
     */
    public static Context getImageContext(Object imageView) {
        if (StringDecoder.getLevel() <= 0) {
            return ((ImageView) imageView).getContext();
        }
        return null;
    }

    /**
     * gravity is a Gravity constant that aligns the popup to its anchor view.
     */
    public static void setMenuGravity(Object popupMenu, int gravity) {
        if (currentFlag() > 0) {
            ((PopupMenu) popupMenu).setGravity(gravity);
        }
    }

    public static String stateE4E4() {
        if (MediaViewHelper.getLevel() < 0) {
            return "\u06e4\u06e4";
        }
        return null;
    }

    public static void setSelectedDotColor(Object dotsIndicator, int color) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((DotsIndicator) dotsIndicator).setSelectedDotColor(color);
        }
    }

    /**
     * Case-sensitive. An empty prefix returns true for any text.
     */
    public static boolean startsWith(Object text, Object prefix) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((String) text).startsWith((String) prefix);
        }
        return false;
    }

    /**
     * Forwards to TypeUtil.compare, or returns false when AndroidHelper's level is not negative.
     */
    public static boolean compare(Object first, Object second) {
        if (AndroidHelper.getLevel() < 0) {
            return TypeUtil.compare(first, second);
        }
        return false;
    }

    /**
     * Reads the surfaceListener field. wrapEditor further down returns the same field without a
     * gate.
     */
    public static VideoSurfaceView.FrameRenderer getSurfaceListener(Object videoSurfaceUpdater) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoSurfaceUpdater) videoSurfaceUpdater).surfaceListener;
        }
        return null;
    }

    /**
     * Any CharSequence works, including a Spannable, but its styling is dropped.
     */
    public static String charSequenceToString(Object text) {
        if (currentFlag() >= 0) {
            return ((CharSequence) text).toString();
        }
        return null;
    }

    public static String stateE1E4E3() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e1\u06e4\u06e3";
        }
        return null;
    }

    /**
     * rx and ry are the corner radii in pixels. drawRoundRectCompat further down makes the same
     * call without a gate.
     */
    public static void drawRoundRect(Object canvas, Object rect, float rx, float ry, Object paint) {
        if (StringDecoder.getLevel() <= 0) {
            ((Canvas) canvas).drawRoundRect((RectF) rect, rx, ry, (Paint) paint);
        }
    }

    public static String stateE1E0E7() {
        if (ConfigFlagE.getLevel() < 0) {
            return "\u06e1\u06e0\u06e7";
        }
        return null;
    }

    /**
     * Returns the save count that restoreToCount would accept, and should be paired with
     * canvasRestore. Note that canvasRestore gates on currentFlag() > 0, while this method gates
     * on >= 0. Both pass with the initial configFlag.
     */
    public static int canvasSave(Object canvas) {
        if (currentFlag() >= 0) {
            return ((Canvas) canvas).save();
        }
        return 0;
    }

    /**
     * Returns null when the attribute at index is undefined in the TypedArray.
     */
    public static ColorStateList colorStateList(Object typedArray, int index) {
        if (StringDecoder.getLevel() <= 0) {
            return ((TypedArray) typedArray).getColorStateList(index);
        }
        return null;
    }

    /**
     * A recycled bitmap must not be drawn. false also comes back when the gate fails.
     */
    public static boolean isRecycled(Object bitmap) {
        if (StringDecoder.getLevel() <= 0) {
            return ((Bitmap) bitmap).isRecycled();
        }
        return false;
    }

    public static String stateE1DFE2() {
        if (ConfigFlagE.getLevel() < 0) {
            return "\u06e1\u06df\u06e2";
        }
        return null;
    }

    /**
     * Calls pause() on the renderer when StringDecoder's level is negative. dispatch further down
     * makes the same call without a gate.
     */
    public static void pauseRenderer(Object renderer) {
        if (StringDecoder.getLevel() < 0) {
            ((SlideshowRenderer) renderer).pause();
        }
    }

    /**
     * Returns null for a path with no parent part, such as a bare file name.
     */
    public static File getParentFile(Object file) {
        if (StringDecoder.getLevel() <= 0) {
            return ((File) file).getParentFile();
        }
        return null;
    }

    /**
     * Replaces any earlier click listener on the view and makes it clickable. attach further down
     * is the ungated twin.
     */
    public static void setOnClickListener(Object view, Object listener) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((View) view).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public static String stateE7E1E5() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e7\u06e1\u06e5";
        }
        return null;
    }

    public static String stateE4E1() {
        if (ConfigFlagE.getLevel() < 0) {
            return "\u06e4\u06e1";
        }
        return null;
    }

    public static String stateE2E5E7() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e2\u06e5\u06e7";
        }
        return null;
    }

    /**
     * Restoring more times than saving throws IllegalStateException. Each canvasSave must
     * therefore be matched by one call here.
     */
    public static void canvasRestore(Object canvas) {
        if (currentFlag() > 0) {
            ((Canvas) canvas).restore();
        }
    }

    /**
     * Throws RejectedExecutionException if the executor has been shut down.
     */
    public static void execute(Object executorService, Object runnable) {
        if (StringDecoder.getLevel() < 0) {
            ((ExecutorService) executorService).execute((Runnable) runnable);
        }
    }

    public static String stateDFE1E0() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06df\u06e1\u06e0";
        }
        return null;
    }

    /**
     * Sets the progress dialog's message; message must be a CharSequence.
     */
    public static void setProgressMessage(Object progressDialog, Object message) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((ProgressDialog) progressDialog).setMessage((CharSequence) message);
        }
    }

    public static String stateE2E4E7() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e2\u06e4\u06e7";
        }
        return null;
    }

    /**
     * Returns -1 for drawables with no intrinsic size, such as a ColorDrawable.
     */
    public static int getIntrinsicHeight(Object drawable) {
        if (currentFlag() >= 0) {
            return ((Drawable) drawable).getIntrinsicHeight();
        }
        return 0;
    }

    public static String stateE6E5E8() {
        if (currentFlag() > 0) {
            return "\u06e6\u06e5\u06e8";
        }
        return null;
    }

    public static String stateE3E4E6() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06e3\u06e4\u06e6";
        }
        return null;
    }

    /**
     * Calls setBusy on the PreviewActivity when AndroidHelper's level is negative.
     */
    public static void setBusy(Object previewActivity, boolean busy) {
        if (AndroidHelper.getLevel() < 0) {
            ((PreviewActivity) previewActivity).setBusy(busy);
        }
    }

    /**
     * Sets one colour for all states, replacing any ColorStateList on the TextView.
     */
    public static void setTextColor(Object textView, int color) {
        if (ConfigFlagE.getLevel() < 0) {
            ((TextView) textView).setTextColor(color);
        }
    }

    public static String stateE3E4E3() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e3\u06e4\u06e3";
        }
        return null;
    }

    /**
     * Forwards target and value to BytesUtil.write when ConfigFlagE's level is negative.
     */
    public static void writeBytes(Object target, Object value) {
        if (ConfigFlagE.getLevel() < 0) {
            BytesUtil.write(target, value);
        }
    }

    public static String stateDFE3E5() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06df\u06e3\u06e5";
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException for a path that cannot be opened. It must precede any
     * metadata or frame query.
     */
    public static void setDataSource(Object retriever, Object path) {
        if (StringDecoder.getLevel() <= 0) {
            ((MediaMetadataRetriever) retriever).setDataSource((String) path);
        }
    }

    /**
     * Uses four bytes per pixel, so a 100 by 100 bitmap needs 40,000 bytes.
     */
    public static Bitmap.Config argbConfig() {
        if (MediaViewHelper.getLevel() <= 0) {
            return Bitmap.Config.ARGB_8888;
        }
        return null;
    }

    /**
     * orientation is an ActivityInfo.SCREEN_ORIENTATION_* value. Changing it can recreate the
     * activity.
     */
    public static void applyOrientation(Object previewActivity, int orientation) {
        if (currentFlag() >= 0) {
            ((PreviewActivity) previewActivity).setRequestedOrientation(orientation);
        }
    }

    public static String stateE2E2E3() {
        if (ConfigFlagE.getLevel() <= 0) {
            return "\u06e2\u06e2\u06e3";
        }
        return null;
    }

    public static String decodeHex(String encoded) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // The loop runs i from 0 to 14, so hexDigits gets the 15 characters "0" through "e".
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            // Each step appends the decimal text of a random digit from 0 to 9 XORed with i. For
            // example, digit 7 at i = 3 appends "4", and digit 2 at i = 12 appends "14". keyDigits
            // is therefore at least 15 characters long and differs from call to call.
            keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ i).toString();
        }
        // hexDigits is never emptied, so this loop does not exit.
        while (hexDigits.length() > 0) {}
        // The buffer is sized for one byte per two input characters.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // Each character pair becomes one byte: the first character's index in hexDigits fills
            // the high four bits and the second character's index the low four bits. For example,
            // "1a" gives (1 << 4) | 10 = 26. An odd-length input makes charAt(i + 1) throw.
            stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (; index < length; index++) {
            // Each byte is XORed with the key character at index % keyLength, so the key repeats
            // over longer inputs.
            bytes[index] ^= keyDigits.charAt(index % keyLength);
        }
        // The bytes are turned back into text with the platform default charset.
        return new String(bytes);
    }

    /**
     * Removes the listener so it stops firing on later layouts. removeGlobalLayoutListener and
     * removeLayoutListener further down do the same without a gate.
     */
    public static void removeOnGlobalLayoutListener(Object viewTreeObserver, Object listener) {
        if (AndroidHelper.getLevel() < 0) {
            ((ViewTreeObserver) viewTreeObserver).removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        }
    }

    public static String stateE1E8E4() {
        if (currentFlag() > 0) {
            return "\u06e1\u06e8\u06e4";
        }
        return null;
    }

    public static String stateE1E0() {
        if (ConfigFlagE.getLevel() < 0) {
            return "\u06e1\u06e0";
        }
        return null;
    }

    /**
     * The app's private files directory, which needs no storage permission.
     */
    public static File getFilesDir(Object context) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((Context) context).getFilesDir();
        }
        return null;
    }

    public static String stateE1E0DF() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e1\u06e0\u06df";
        }
        return null;
    }

    public static String stateE0E7E2() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e0\u06e7\u06e2";
        }
        return null;
    }

    /**
     * Visibility is View.VISIBLE, INVISIBLE or GONE. The GL surface may be destroyed when the view
     * is hidden.
     */
    public static void setSurfaceVisibility(Object surfaceView, int visibility) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((GLSurfaceView) surfaceView).setVisibility(visibility);
        }
    }

    /**
     * true only while the view is drawn in a layout editor preview. isGradientMode further down
     * returns the same value without a gate.
     */
    public static boolean isInEditMode(Object view) {
        if (AndroidHelper.getLevel() < 0) {
            return ((View) view).isInEditMode();
        }
        return false;
    }

    /**
     * Delegates to EditorPagerAdapter.PageViewHolder.refreshMediaSource when AndroidHelper's level
     * is zero or below.
     */
    public static void refreshMediaSource(Object pageViewHolder) {
        if (AndroidHelper.getLevel() <= 0) {
            ((EditorPagerAdapter.PageViewHolder) pageViewHolder).refreshMediaSource();
        }
    }

    public static String stateDFE6E4() {
        if (MediaViewHelper.getLevel() < 0) {
            return "\u06df\u06e6\u06e4";
        }
        return null;
    }

    /**
     * The CPU's byte order. Direct buffers passed to GL need this order.
     */
    public static ByteOrder nativeOrder() {
        if (currentFlag() > 0) {
            return ByteOrder.nativeOrder();
        }
        return null;
    }

    /**
     * ORs flags into the intent's existing flags rather than replacing them, and returns the same
     * intent.
     */
    public static Intent addFlags(Object intent, int flags) {
        if (AndroidHelper.getLevel() < 0) {
            return ((Intent) intent).addFlags(flags);
        }
        return null;
    }

    public static String stateDFE8E0() {
        if (ConfigFlagE.getLevel() <= 0) {
            return "\u06df\u06e8\u06e0";
        }
        return null;
    }

    /**
     * Calls destroy() on the renderer, so the renderer should not be used afterwards.
     */
    public static void releaseRenderer(Object renderer) {
        if (AndroidHelper.getLevel() <= 0) {
            ((SlideshowRenderer) renderer).destroy();
        }
    }

    /**
     * Forwards both values to BytesUtil.matches, or returns false when the gate fails.
     */
    public static boolean matchesValue(Object first, Object second) {
        if (StringDecoder.getLevel() <= 0) {
            return BytesUtil.matches(first, second);
        }
        return false;
    }

    /**
     * resultCode goes back to the activity that started this one, once this activity finishes.
     */
    public static void setResult(Object activity, int resultCode) {
        if (MediaViewHelper.getLevel() < 0) {
            ((Activity) activity).setResult(resultCode);
        }
    }

    /**
     * Calls onVideoStop on the listener when ConfigFlagE's level is negative.
     */
    public static void notifyVideoStop(Object videoStateListener) {
        if (ConfigFlagE.getLevel() < 0) {
            ((VideoSurfaceView.VideoStateListener) videoStateListener).onVideoStop();
        }
    }

    /**
     * Resets the metrics object in place to the default density values.
     */
    public static void setToDefaults(Object displayMetrics) {
        if (ConfigFlagE.getLevel() <= 0) {
            ((DisplayMetrics) displayMetrics).setToDefaults();
        }
    }

    /**
     * Sets the fill colour of the StyledGradientDrawable, gated on currentFlag() > 0.
     */
    public static void setColor(Object styledGradientDrawable, int color) {
        if (currentFlag() > 0) {
            ((StyledGradientDrawable) styledGradientDrawable).setColor(color);
        }
    }

    public static String stateE3E4E0() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e3\u06e4\u06e0";
        }
        return null;
    }

    /**
     * The caller owns the returned stream and must close it. A missing asset throws
     * FileNotFoundException, which is a kind of IOException.
     */
    public static InputStream openAsset(Object assetManager, Object fileName) throws IOException {
        if (StringDecoder.getLevel() <= 0) {
            return ((AssetManager) assetManager).open((String) fileName);
        }
        return null;
    }

    public static String stateE1E5E1() {
        if (AndroidHelper.getLevel() < 0) {
            return "\u06e1\u06e5\u06e1";
        }
        return null;
    }

    public static String stateE8E3DF() {
        if (currentFlag() >= 0) {
            return "\u06e8\u06e3\u06df";
        }
        return null;
    }

    /**
     * Boxes through ReflectUtil.box, or returns null when currentFlag() is not positive.
     */
    public static Integer boxInteger(int value) {
        if (currentFlag() > 0) {
            return ReflectUtil.box(value);
        }
        return null;
    }

    /**
     * Creating a channel whose id already exists only updates its name and description.
     * createChannel further down is the ungated twin.
     */
    public static void createNotificationChannel(Object notificationManager, Object notificationChannel) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((NotificationManager) notificationManager).createNotificationChannel((NotificationChannel) notificationChannel);
        }
    }

    public static String stateE2E2E5() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e2\u06e2\u06e5";
        }
        return null;
    }

    public static String stateE3E7E7() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e3\u06e7\u06e7";
        }
        return null;
    }

    /**
     * Invokes the activity's back handling directly, as if the user had pressed back.
     */
    public static void onBackPressed(Object saveVideoActivity) {
        if (currentFlag() >= 0) {
            ((SaveVideoActivity) saveVideoActivity).onBackPressed();
        }
    }

    /**
     * Finds only fields declared on that exact class, not inherited ones. NoSuchFieldException
     * propagates to the caller.
     */
    public static Field findField(Object cls, Object name) throws NoSuchFieldException {
        if (StringDecoder.getLevel() < 0) {
            return ((Class) cls).getDeclaredField((String) name);
        }
        return null;
    }

    public static String stateE5E7E4() {
        if (StringDecoder.getLevel() < 0) {
            return "\u06e5\u06e7\u06e4";
        }
        return null;
    }

    /**
     * Dismisses the dialog when ConfigFlagE's level is negative.
     */
    public static void dismiss(Object dialogInterface) {
        if (ConfigFlagE.getLevel() < 0) {
            ((DialogInterface) dialogInterface).dismiss();
        }
    }

    /**
     * Strips the two mode bits from a measure spec: a spec made from 300 with EXACTLY returns 300.
     */
    public static int measureSize(int measureSpec) {
        if (StringDecoder.getLevel() <= 0) {
            return View.MeasureSpec.getSize(measureSpec);
        }
        return 0;
    }

    /**
     * Forwards both arguments to ReflectUtil.contains, or returns false when the gate fails.
     */
    public static boolean containsItem(Object first, Object second) {
        if (AndroidHelper.getLevel() <= 0) {
            return ReflectUtil.contains(first, second);
        }
        return false;
    }

    /**
     * Returns RangeSeekBar.DEFAULT_VALUE, or null when the ConfigFlagE gate fails.
     */
    public static Integer defaultValue() {
        if (ConfigFlagE.getLevel() <= 0) {
            return RangeSeekBar.DEFAULT_VALUE;
        }
        return null;
    }

    public static String stateE1E7E1() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e1\u06e7\u06e1";
        }
        return null;
    }

    /**
     * Sets the colour of the indicator's dots when AndroidHelper's level is zero or below.
     */
    public static void setDotsColor(Object indicator, int color) {
        if (AndroidHelper.getLevel() <= 0) {
            ((BaseDotsIndicator) indicator).setDotsColor(color);
        }
    }

    /**
     * Returns the provider's count, or 0 when the gate fails, which looks like an empty pager.
     */
    public static int getDotCount(Object dotsProvider) {
        if (ConfigFlagE.getLevel() <= 0) {
            return ((BaseDotsIndicator.DotsProvider) dotsProvider).getCount();
        }
        return 0;
    }

    public static int currentFlag() {
        // 0xFFFFFD95 has its top bit set, so the result is zero or above exactly when configFlag
        // is negative. With -329 the result is 802. Setting configFlag to -619 (0xFFFFFD95) gives
        // 0, which closes the > 0 gates but keeps the >= 0 gates open. Any non-negative configFlag
        // gives a negative result and closes both kinds.
        return 0xfffffd95 ^ configFlag;
    }

    public static Boolean boxBoolean(boolean value) {
        if (StringDecoder.getLevel() < 0) {
            // Boolean.valueOf returns the shared TRUE or FALSE instance.
            return Boolean.valueOf(value);
        }
        return null;
    }

    /**
     * Enables attribute index for glDrawArrays. A matching glVertexAttribPointer must also be set
     * before drawing.
     */
    public static void enableVertexAttribArray(int index) {
        if (ConfigFlagE.getLevel() <= 0) {
            GLES20.glEnableVertexAttribArray(index);
        }
    }

    public static String stateE0E0E3() {
        if (StringDecoder.getLevel() <= 0) {
            return "\u06e0\u06e0\u06e3";
        }
        return null;
    }

    /**
     * Finds only methods declared on that class, and parameterTypes must be a Class[] that matches
     * exactly.
     */
    public static Method findMethod(Object cls, Object name, Object parameterTypes) throws NoSuchMethodException {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((Class) cls).getDeclaredMethod((String) name, (Class[]) parameterTypes);
        }
        return null;
    }

    /**
     * Forwards to BytesUtil.check, or returns false when AndroidHelper's level is above zero.
     */
    public static boolean checkBytes(Object value) {
        if (AndroidHelper.getLevel() <= 0) {
            return BytesUtil.check(value);
        }
        return false;
    }

    /**
     * With a non-null root, the inflated view is attached to root and root itself is returned.
     * With a null root, the new view comes back unattached.
     */
    public static View inflate(Object layoutInflater, int layoutRes, Object root) {
        if (StringDecoder.getLevel() <= 0) {
            return ((LayoutInflater) layoutInflater).inflate(layoutRes, (ViewGroup) root);
        }
        return null;
    }

    /**
     * Returns null if the data is not a decodable image. The stream is not closed here.
     */
    public static Bitmap decodeStream(Object stream) {
        if (currentFlag() > 0) {
            return BitmapFactory.decodeStream((InputStream) stream);
        }
        return null;
    }

    /**
     * Sets the dialog's message text and returns the builder for chaining.
     */
    public static AlertDialog.Builder setDialogMessage(Object builder, Object message) {
        if (StringDecoder.getLevel() <= 0) {
            return ((AlertDialog.Builder) builder).setMessage((CharSequence) message);
        }
        return null;
    }

    /**
     * listener must be a DialogInterface.OnClickListener; clicking the button also dismisses the
     * dialog.
     */
    public static AlertDialog.Builder setNeutralButton(Object builder, Object text, Object listener) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((AlertDialog.Builder) builder).setNeutralButton((CharSequence) text, (DialogInterface.OnClickListener) listener);
        }
        return null;
    }

    /**
     * Returns the toolbar's Menu, or null when StringDecoder's level is not negative.
     */
    public static Menu getMenu(Object toolbar) {
        if (StringDecoder.getLevel() < 0) {
            return ((Toolbar) toolbar).getMenu();
        }
        return null;
    }

    /**
     * Wraps the target intent so the system shows an app picker with this title.
     */
    public static Intent createChooser(Object target, Object title) {
        if (MediaViewHelper.getLevel() < 0) {
            return Intent.createChooser((Intent) target, (CharSequence) title);
        }
        return null;
    }

    /**
     * The runtime class of obj, not the declared type, so a subclass instance returns the
     * subclass.
     */
    public static Class classOf(Object obj) {
        if (ConfigFlagE.getLevel() < 0) {
            return obj.getClass();
        }
        return null;
    }

    public static String stateE1E8() {
        if (AndroidHelper.getLevel() <= 0) {
            return "\u06e1\u06e8";
        }
        return null;
    }

    /**
     * Returns false both for a missing file and when currentFlag() is not positive. fileExists and
     * isFileExisting further down skip the gate.
     */
    public static boolean exists(Object file) {
        if (currentFlag() > 0) {
            return ((File) file).exists();
        }
        return false;
    }

    /**
     * Passes the filter name to VideoSurfaceView.setShaderFilter. applyFilter further down does
     * the same without a gate.
     */
    public static void applyShaderFilter(Object videoSurfaceView, Object filter) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoSurfaceView) videoSurfaceView).setShaderFilter((String) filter);
        }
    }

    /**
     * Sets the stroke width in pixels and the stroke colour on the StyledGradientDrawable.
     */
    public static void applyStroke(Object styledGradientDrawable, int width, int color) {
        if (MediaViewHelper.getLevel() < 0) {
            ((StyledGradientDrawable) styledGradientDrawable).setStroke(width, color);
        }
    }

    // Gates: all positive.

    public static int check() {
        // This value is fixed, so a caller testing check() > 0 or >= 0 proceeds and one testing <
        // 0 or <= 0 does not.
        return 1;
    }

    public static int checkFlagC() {
        return 1;
    }

    public static int checkLevel() {
        return 1;
    }

    public static int configState() {
        return 1;
    }

    public static int debugLevel() {
        return 1;
    }

    public static int flag() {
        return 1;
    }

    public static int flagLevel() {
        return 1;
    }

    public static int flagValue() {
        return 1;
    }

    public static int gateC() {
        return 1;
    }

    public static int getCount() {
        return 1;
    }

    public static int getFlag() {
        return 1;
    }

    public static int getFlagA() {
        return 1;
    }

    public static int getFlagC() {
        return 1;
    }

    /**
     * This class's own getLevel returns 1, independent of the getLevel methods of the other helper
     * classes that gate the wrappers above.
     */
    public static int getLevel() {
        return 1;
    }

    public static int getMode() {
        return 1;
    }

    public static int getValue() {
        return 1;
    }

    public static int guardValue() {
        return 1;
    }

    public static int level() {
        return 1;
    }

    public static int levelC() {
        return 1;
    }

    public static int modeF() {
        return 1;
    }

    public static int state() {
        return 1;
    }

    // Masks: each id is a constant XOR these values (see public_pb.xml for the ids they reach).

    public static int compactViewIdKey() {
        // XOR is its own inverse: XORing a constant with one of these masks and then with the same
        // mask again gives the constant back.
        return 0x001aba7b;
    }

    public static int controlsPanelIdMask() {
        return 0x7595;
    }

    public static int dialogTextMask() {
        return 0;
    }

    public static int dialogTextXorMask() {
        return 0x0e4c;
    }

    public static int durationTextIdKey() {
        return 0xd180;
    }

    public static int firstButtonIdKey() {
        return 0;
    }

    public static int firstPanelIdKey() {
        return 0;
    }

    public static int firstTabIdMask() {
        return 0x6bb3;
    }

    public static int getContainerId() {
        return 0x6ef8;
    }

    public static int getLayoutMask() {
        return 0x1d44;
    }

    public static int getRadioGroupId() {
        return 0x001a0000;
    }

    public static int hiddenViewIdKey() {
        return 0x001ab81d;
    }

    public static int key() {
        return 0x738f;
    }

    public static int previewImage2IdKey() {
        return 0x001aac79;
    }

    public static int recyclerIdSeed() {
        return 0x001abb88;
    }

    public static int seekBarIdMask() {
        return 0x1c2d;
    }

    public static int textSeed() {
        return 0x001abafa;
    }

    public static int timeLabelIdKey() {
        return 0x7363;
    }

    public static int toolbarIdMask() {
        return 0x6597;
    }

    // Mask values pass through these unchanged.

    public static int colorOf(Object value) {
        // intValue narrows other Number types: a Double of 3.9 gives 3, and a Long of 0x100000005
        // gives 5. A null argument throws NullPointerException.
        return ((Number) value).intValue();
    }

    public static int getResourceFlags(Object value) {
        return ((Number) value).intValue();
    }

    public static int intOf(Object value) {
        return ((Number) value).intValue();
    }

    public static int intValueOf(Object value) {
        return ((Number) value).intValue();
    }

    public static int ordinalOf(Object value) {
        return ((Number) value).intValue();
    }

    public static int toFlags(Object value) {
        return ((Number) value).intValue();
    }

    public static int toInt(Object value) {
        return ((Number) value).intValue();
    }

    // Table decoders, joined to decodeChars.

    public static String decode(short[] table, int offset, int length, int key) {
        // These aliases add nothing to decodeChars, so its offset and length bounds apply to every
        // one of them.
        return decodeChars(table, offset, length, key);
    }

    public static String decodeArrayString(short[] table, int offset, int length, int key) {
        return decodeChars(table, offset, length, key);
    }

    public static String decodeInt(short[] table, int offset, int length, int key) {
        return decodeChars(table, offset, length, key);
    }

    public static String decodeLabel(short[] table, int offset, int length, int key) {
        return decodeChars(table, offset, length, key);
    }

    public static String decodeSlot(short[] table, int offset, int length, int key) {
        return decodeChars(table, offset, length, key);
    }

    public static String decodeValue(short[] table, int offset, int length, int key) {
        return decodeChars(table, offset, length, key);
    }

    // Reached only from dead debug blocks: the text is handed back as it is.

    public static String decode(String text) {
        // Returns the same reference unchanged, so null stays null.
        return text;
    }

    public static String decodeC(String text) {
        return text;
    }

    public static String decodeConfig(String text) {
        return text;
    }

    public static String decodeString(String text) {
        return text;
    }

    public static String decodeText(String text) {
        return text;
    }

    public static String getDebugNumber(String text) {
        return text;
    }

    public static String readValue(String text) {
        return text;
    }

    public static String translate(String text) {
        return text;
    }

    // Wrappers.

    public static void applyFilter(Object videoSurfaceView, Object shaderName) {
        ((VideoSurfaceView) videoSurfaceView).setShaderFilter((String) shaderName);
    }

    /**
     * Configuration.setLocale also sets the layout direction to match the locale.
     */
    public static void applyLocale(Object configuration, Object locale) {
        ((Configuration) configuration).setLocale((Locale) locale);
    }

    /**
     * Replaces any earlier click listener and makes the view clickable.
     */
    public static void attach(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }

    /**
     * Calls clearRenderCallback on the SlideshowRenderer.
     */
    public static void clearRenderCallback(Object renderer) {
        ((SlideshowRenderer) renderer).clearRenderCallback();
    }

    /**
     * Same call as createNotificationChannel, without the MediaViewHelper gate.
     */
    public static void createChannel(Object notificationManager, Object channel) {
        ((NotificationManager) notificationManager).createNotificationChannel((NotificationChannel) channel);
    }

    /**
     * Wall-clock milliseconds, which can jump if the user changes the time. Use elapsedRealtime
     * above to measure intervals.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Pauses the renderer (posted from VideoSurfaceView.onPause).
     */
    public static void dispatch(Object renderer) {
        ((SlideshowRenderer) renderer).pause();
    }

    /**
     * Starts the renderer again (posted from VideoSurfaceView.onResume).
     */
    public static void dispatchRun(Object renderer) {
        ((SlideshowRenderer) renderer).start();
    }

    /**
     * Not gated, and otherwise identical to drawRoundRect.
     */
    public static void drawRoundRectCompat(Object canvas, Object rect, float rx, float ry, Object paint) {
        ((Canvas) canvas).drawRoundRect((RectF) rect, rx, ry, (Paint) paint);
    }

    /**
     * Same as isFileExisting. Both skip the currentFlag() gate that exists uses.
     */
    public static boolean fileExists(Object file) {
        return ((File) file).exists();
    }

    /**
     * get, getAt, getItem, getItemAt, getListItem and itemAt are identical ungated List.get calls.
     * An out-of-range index throws IndexOutOfBoundsException.
     */
    public static Object get(Object list, int index) {
        return ((List) list).get(index);
    }

    public static Object getAt(Object list, int index) {
        return ((List) list).get(index);
    }

    /** Text colour of a text sticker; 0 for image stickers (VideoEditorActivity.onItemUpdated passes both). */
    public static int getColorIndex(Object textSticker) {
        // instanceof is false for null, so a null sticker also yields 0.
        return textSticker instanceof TextSticker ? ((TextSticker) textSticker).getTextColor() : 0;
    }

    /**
     * Playback position of the video view, in milliseconds.
     */
    public static long getDuration(Object videoSurfaceView) {
        // Identical to getPosition, and to getCurrentPosition without its currentFlag() gate.
        return ((VideoSurfaceView) videoSurfaceView).getCurrentPosition();
    }

    public static Object getItem(Object list, int index) {
        return ((List) list).get(index);
    }

    public static Object getItemAt(Object list, int index) {
        return ((List) list).get(index);
    }

    /**
     * Locale.getLanguage gives only the lowercase language code, such as "en" for English (United
     * States), and an empty string when none is set.
     */
    public static String getLanguageTag(Object locale) {
        return ((Locale) locale).getLanguage();
    }

    /**
     * The inflater carries the activity's theme.
     */
    public static LayoutInflater getLayoutInflater(Object activity) {
        return ((Activity) activity).getLayoutInflater();
    }

    public static Object getListItem(Object list, int index) {
        return ((List) list).get(index);
    }

    public static int getPaintColor(Object paint) {
        return ((Paint) paint).getColor();
    }

    /**
     * Playback position of the video view, in milliseconds.
     */
    public static long getPosition(Object videoSurfaceView) {
        return ((VideoSurfaceView) videoSurfaceView).getCurrentPosition();
    }

    /**
     * Extracts bits 16 to 23 of the ARGB int: 0xFF336699 gives 51. This is the ungated twin of
     * redChannel.
     */
    public static int getRed(int color) {
        return Color.red(color);
    }

    public static void invalidateView(Object view) {
        ((View) view).invalidate();
    }

    /**
     * Premium users see no ads, so the editor hides its ad view.
     */
    public static boolean isCompact() {
        // Same call as isPurchased, and as isActivated without its gate.
        return MyApplication.activateFlag();
    }

    public static boolean isEnabled() {
        // Reads the static field MyApplication.debugEnabled directly on each call. isVisible
        // returns the same value.
        return MyApplication.debugEnabled;
    }

    public static boolean isFileExisting(Object file) {
        return ((File) file).exists();
    }

    public static boolean isGradientMode(Object view) {
        // Returns isInEditMode, which is true only inside layout editor previews.
        return ((View) view).isInEditMode();
    }

    public static boolean isPurchased() {
        // Returns MyApplication.activateFlag() with no gate.
        return MyApplication.activateFlag();
    }

    public static boolean isVisible() {
        return MyApplication.debugEnabled;
    }

    public static Object itemAt(Object list, int index) {
        return ((List) list).get(index);
    }

    /**
     * With a null directory, File treats name as the whole path.
     */
    public static File joinPath(Object directory, String name) {
        return new File((File) directory, name);
    }

    public static String languageOf(Object locale) {
        return ((Locale) locale).getLanguage();
    }

    public static ViewGroup.LayoutParams layoutParamsOf(Object view) {
        return ((View) view).getLayoutParams();
    }

    public static String localizeLanguage(Object locale) {
        return ((Locale) locale).getLanguage();
    }

    /**
     * Makes the path absolute against the working directory, but does not resolve ".." or
     * symlinks. toEncodedPath does resolve them.
     */
    public static String normalizePath(Object path) {
        return new File((String) path).getAbsolutePath();
    }

    /**
     * Calls onVideoError on the listener with no gate.
     */
    public static void notifyError(Object listener) {
        ((VideoSurfaceView.VideoStateListener) listener).onVideoError();
    }

    /**
     * Despite the name, this calls onVideoStart on the listener.
     */
    public static void notifyReady(Object listener) {
        ((VideoSurfaceView.VideoStateListener) listener).onVideoStart();
    }

    public static void putStringArrayExtra(Object intent, Object name, Object values) {
        ((Intent) intent).putExtra((String) name, (String[]) values);
    }

    /**
     * Bundle.getInt returns 0 for a missing key.
     */
    public static int readIntArg(Object bundle, Object key) {
        return ((Bundle) bundle).getInt((String) key);
    }

    public static int red(int color) {
        return Color.red(color);
    }

    /**
     * Rebinds every visible item and drops item animations, since the adapter reports no specific
     * change.
     */
    public static void refresh(Object adapter) {
        ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
    }

    public static void removeGlobalLayoutListener(Object observer, Object listener) {
        ((ViewTreeObserver) observer).removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
    }

    public static void removeLayoutListener(Object observer, Object listener) {
        ((ViewTreeObserver) observer).removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
    }

    public static String resolveLang(Object locale) {
        return ((Locale) locale).getLanguage();
    }

    /**
     * Despite the name, this sets the stroke, not the fill. color must be a Number and is narrowed
     * by intValue.
     */
    public static void setColor(Object drawable, int width, Object color) {
        ((GradientDrawable) drawable).setStroke(width, ((Number) color).intValue());
    }

    public static void setListener(Object videoSurfaceView, Object listener) {
        ((VideoSurfaceView) videoSurfaceView).setOnVideoStateListener((VideoSurfaceView.VideoStateListener) listener);
    }

    /**
     * Seeks the video view; the position comes in seconds.
     */
    public static void setPlayhead(Object videoSurfaceView, int seconds) {
        ((VideoSurfaceView) videoSurfaceView).seekTo(seconds * 1000L);
    }

    /**
     * The int radius is widened to a float pixel value for all four corners.
     */
    public static void setRadius(Object drawable, int radius) {
        ((GradientDrawable) drawable).setCornerRadius(radius);
    }

    /**
     * Ungated twin of setRect.
     */
    public static void setRectBounds(Object rect, float left, float top, float right, float bottom) {
        ((RectF) rect).set(left, top, right, bottom);
    }

    /**
     * Passes level to SlideshowRenderer.setScale.
     */
    public static void setScale(Object renderer, float level) {
        ((SlideshowRenderer) renderer).setScale(level);
    }

    /**
     * The float is truncated toward zero, so 99.9 becomes 99.
     */
    public static void setSeekMax(Object seekBar, float max) {
        ((SeekBar) seekBar).setMax((int) max);
    }

    /**
     * The float is truncated toward zero before SeekBar clamps it into the range 0 to max, so 12.7
     * sets 12.
     */
    public static void setSeekProgress(Object seekBar, float progress) {
        ((SeekBar) seekBar).setProgress((int) progress);
    }

    /**
     * Ungated twin of applyShader, but the shader Paint returns is discarded.
     */
    public static void setShader(Object paint, Object shader) {
        ((Paint) paint).setShader((Shader) shader);
    }

    /**
     * Passes the path to SlideshowRenderer.setSource.
     */
    public static void setSource(Object renderer, String path) {
        ((SlideshowRenderer) renderer).setSource(path);
    }

    /**
     * Ungated read of the same field as getTask, returned as Object.
     */
    public static Object taskOf(Object runnable) {
        return ((HandleItemRunnable) runnable).task;
    }

    /**
     * getCanonicalPath resolves ".", ".." and symlinks by querying the filesystem, which is why it
     * can throw IOException.
     */
    public static String toEncodedPath(Object file) throws IOException {
        return ((File) file).getCanonicalPath();
    }

    public static Object wrapEditor(Object runnable) {
        // Ungated twin of getSurfaceListener.
        return ((VideoSurfaceUpdater) runnable).surfaceListener;
    }

    public static Object wrapPlayback(Object runnable) {
        // Ungated twin of getEditorTask.
        return ((EditorCloseRunnable) runnable).editorTask;
    }

    public static Object wrapTask(Object runnable) {
        // Ungated twin of getEditorHandler.
        return ((EditorCallbackRunnable) runnable).editorHandler;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java infers T as RuntimeException at the call site, so a checked exception passes
        // through without being declared. Because of type erasure, the cast does nothing at run
        // time and the original exception is thrown.
        throw (T) thrown;
    }
}
