/*
 * Draws a horizontal gradient track with a draggable circular thumb and reports the color under
 * the thumb to a listener. The constructors set default colors, fixed sizes and paints, then
 * initFromAttrs may apply XML attributes that recompute the thumb radii and the view height.
 * onSizeChanged builds the gradient shader over the inset track span. onDraw clamps the thumb,
 * samples a color by blending entries of the colors array and paints it into the inner circle,
 * while onTouchEvent moves the thumb and resizes it during a press. Most field reads go through
 * static accessors that return the field or a default, depending on an external check value.
 */
package com.media.bstech.slideshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import androidx.annotation.ArrayRes;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public class ColorSeekBar extends View {

    /**
     * Receives the color read back from the inner circle's paint; onTouchEvent hands it to
     * AndroidHelper.dispatchColor on each drag move and on release.
     */
    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    // Encoded default gradient colors, decoded slot by slot in the constructors
    private static final short[] lookupTable = {1044, 1031, 1031, 1031, 1031, 1031, 1031, 550, 579, 579, 560, 567, 560, 567,
            3112, 3149, 3149, 3150, 3145, 3128, 3145, 935, 948, 948, 967, 956, 945, 951, 374, 357, 357, 279, 357, 275,
            275, 908, 1003, 922, 927, 927, 1001, 918, 1870, 1877, 1833, 1883, 1832, 1883, 1886, 1240, 1227, 1227, 1227,
            1227, 1227, 1227, 1621, 1584, 1584, 1603, 1604, 1603, 1604, 2416, 2325, 2325, 2326, 2321, 2400, 2321, 988,
            975, 975, 956, 967, 970, 972, 498, 481, 481, 403, 481, 407, 407, 2069, 2162, 2051, 2054, 2054, 2160, 2063,
            3238, 3261, 3265, 3251, 3264, 3251, 3254};

    /**
     * Returns the encoded table only when StringDecoder.checkFlagA() is zero or negative;
     * otherwise it returns null, which the constructors pass on to their decodeSlot calls.
     */
    public static short[] getLookupTable() {
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook <= 0) {
            return ColorSeekBar.lookupTable;
        }
        return null;
    }

    /**
     * Gradient stops from left to right, filled with decoded defaults and replaceable by an XML
     * array resource; colorAt reads entries from both ends and neighbouring pairs.
     */
    private int[] colors;
    private float cornerRadius;
    /**
     * Track height in pixels, also used by applyAttributes as the source of the inner thumb
     * radius, which becomes half of it.
     */
    private int padding;
    private float radius;
    /**
     * Floor for radius when half the padding is smaller than this value.
     */
    private float minRadius = 16.0F;
    /**
     * Radius of the outer circle drawn with trackPaint; baseline holds its resting value, and a
     * press enlarges it 1.5 times.
     */
    private float scale;
    private float centerY;
    /**
     * Horizontal thumb center in pixels, set from the touch x and clamped into the track span in
     * onDraw.
     */
    private float thumbX;
    private float strokeWidth;
    private int borderColor;
    /**
     * Horizontal insets of the track and gradient from each view edge; colorAt measures the thumb
     * position relative to them.
     */
    private float startInset;
    private float endInset;

    /**
     * Height passed on by onMeasure; applyAttributes sets it to three times the outer radius.
     */
    private int measuredHeight;
    private RectF trackBounds;
    /**
     * thumbPaint carries the gradient and fills the track, trackPaint draws the outer circle in
     * borderColor, and borderPaint draws the inner circle in the sampled color, which getColor
     * reads back.
     */
    private Paint trackPaint;
    private Paint thumbPaint;
    private Paint borderPaint;

    private LinearGradient gradient;
    private ColorChangeListener colorListener;
    /**
     * Resting values for radius and scale, restored on release after the 1.5 times enlargement on
     * press.
     */
    private float thumbSize;
    private float baseline;

    /**
     * Sets defaults before any attributes are read; the outer circle radius works out to 4 + 5 +
     * 16 - 5 = 20.
     */
    public ColorSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colors = new int[]{
                ViewUtils.toColor(ConfigFlagE.decodeSlot(getLookupTable(), 0, ConfigFlagC.maskB ^ 0xfffffeb0, 1079)),
                ViewUtils.toColor(MediaViewHelper.decodeSlot(getLookupTable(), 7, AndroidHelper.maskD ^ 0x3c2, 517)),
                ViewUtils.toColor(ConfigFlagE.decodeSlot(getLookupTable(), 14, ConfigFlagE.maskA ^ 0xfffffd3f, 3083)),
                ViewUtils.toColor(StringDecoder.decodeSlot(getLookupTable(), 21, ConfigFlagE.maskA ^ 0xfffffd3f, 900)),
                ViewUtils.toColor(ConfigFlagE.decodeSlot(getLookupTable(), 28, StringDecoder.maskC ^ 0xfffffdc6, 341)),
                ViewUtils.toColor(ConfigFlagC.decodeSlot(getLookupTable(), 35, AndroidHelper.maskD ^ 0x3c2, 943)),
                ViewUtils.toColor(StringDecoder.decodeSlot(getLookupTable(), 42, AndroidHelper.maskD ^ 0x3c2, 1901))
        };
        measuredHeight = 60;
        padding = 20;
        trackBounds = new RectF();
        thumbPaint = new Paint();
        trackPaint = new Paint();
        borderPaint = new Paint();
        thumbX = 24f;
        // measuredHeight is assigned first because centerY is derived from it through the
        // accessor, giving 60 / 2 = 30 when the field is returned.
        centerY = measuredHeightOf(this) / 2f;
        strokeWidth = 4f;
        radius = 16f;
        float initialScale = scale = 4.0F + 5.0F + 16.0F - 5.0F;
        borderColor = Color.BLACK;
        startInset = 30f;
        endInset = 30f;
        cornerRadius = 8f;
        thumbSize = 16f;
        baseline = initialScale;
        // Runs after every default is set, because applyAttributes overwrites several of them and
        // derives radius, scale and height from padding and strokeWidth.
        initFromAttrs(this, context, attrs);
        // When the check value is zero or positive, a decoded constant is parsed with
        // Integer.decode and printed; a value that does not parse throws NumberFormatException out
        // of the constructor.
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook >= 0) {
            String dec = ViewUtils.decodeConstant("eDrB63my");
            Integer decoded = Integer.decode(dec);
            System.out.println(decoded);
        }
    }

    /**
     * Same setup as the two-argument constructor, but the default colors are decoded from later
     * slots of the table; the scale sum 4 - 13 + 16 + 13 also gives 20.
     */
    public ColorSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new int[]{
                ViewUtils.toColor(MediaViewHelper.decodeSlot(getLookupTable(), 49, ConfigFlagE.maskA ^ 0xfffffd3f, 1275)),
                ViewUtils.toColor(ConfigFlagE.decodeSlot(getLookupTable(), 56, ConfigFlagC.maskB ^ 0xfffffeb0, 1654)),
                ViewUtils.toColor(StringDecoder.decodeSlot(getLookupTable(), 63, ConfigFlagE.maskA ^ 0xfffffd3f, 2387)),
                ViewUtils.toColor(AndroidHelper.decodeSlot(getLookupTable(), 70, StringDecoder.maskC ^ 0xfffffdc6, 1023)),
                ViewUtils.toColor(AndroidHelper.decodeSlot(getLookupTable(), 77, AndroidHelper.maskD ^ 0x3c2, 465)),
                ViewUtils.toColor(ConfigFlagC.decodeSlot(getLookupTable(), 84, ViewUtils.flagB ^ 0xfffffe7b, 2102)),
                ViewUtils.toColor(StringDecoder.decodeSlot(getLookupTable(), 91, MediaViewHelper.maskE ^ 0x3bb, 3205))
        };
        measuredHeight = 60;
        padding = 20;
        trackBounds = new RectF();
        thumbPaint = new Paint();
        trackPaint = new Paint();
        borderPaint = new Paint();
        thumbX = 24f;
        centerY = measuredHeightOf(this) / 2f;
        strokeWidth = 4f;
        radius = 16f;
        float initialScale = scale = 4.0F - 13.0F + 16.0F + 13.0F;
        borderColor = Color.BLACK;
        startInset = 30f;
        endInset = 30f;
        cornerRadius = 8f;
        thumbSize = 16f;
        baseline = initialScale;
        initFromAttrs(this, context, attrs);
        // When checkFlagC is zero or negative, a decoded name is parsed with Integer.decode and
        // printed, and a parse failure throws from the constructor.
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook <= 0) {
            String dec = StringDecoder.decodeName("MkXDpSal");
            Integer decoded = Integer.decode(dec);
            System.out.println(decoded);
        }
    }

    /**
     * Applies attributes only when ConfigFlagE.checkFlagB() is negative; otherwise the constructor
     * defaults stay in place.
     */
    public static void initFromAttrs(Object rewrittenThisArg, Object context, Object attrs) {
        int rewrittenMethodCallHook = ConfigFlagE.checkFlagB();
        if (rewrittenMethodCallHook >= 0) {
            return;
        }
        ((ColorSeekBar) rewrittenThisArg).applyAttributes((Context) context, (AttributeSet) attrs);
    }

    /**
     * Reads attributes by index, then enables a flag on all three paints and derives the thumb
     * geometry. With padding 20, strokeWidth 4 and minRadius 16, and the accessors returning the
     * fields: radius becomes 10 and is raised to 16, the outer radius is 4 + 16 = 20,
     * measuredHeight is 60 and centerY is 30.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = ViewUtils.obtainStyledAttributes(context, attrs, styleableIds());
            int resId = MediaViewHelper.getIntAttr(a, 1, 0);
            // A zero resource id means no array was given, so the decoded default colors are kept.
            if (resId != 0) {
                colors = loadColorArrayOf(this, resId);
            }
            cornerRadius = AndroidHelper.getFloatAttr(a, ConfigFlagC.maskB ^ 0xfffffeb5, 8.0F);
            padding = (int) AndroidHelper.getFloatAttr(a, 0, 20.0F);
            strokeWidth = AndroidHelper.getFloatAttr(a, StringDecoder.maskC ^ 0xfffffdc2, 4.0F);
            borderColor = AndroidHelper.getIntAttr(a, MediaViewHelper.maskE ^ 0x3b8, 0xff0003bc ^ MediaViewHelper.maskE);
            // The TypedArray is recycled only after its last read.
            AndroidHelper.recycleArray(a);
        }
        // Runs whether or not attrs is null, so views created in code also get their paints and
        // geometry set up.
        ViewUtils.setFlag(thumbPaintOf(this), true);
        ViewUtils.setFlag(trackPaintOf(this), true);
        // The outer circle takes the border color once here; the inner circle's color is set on
        // every frame in onDraw.
        AndroidHelper.setPaintColor(trackPaintOf(this), borderColorOf(this));
        ViewUtils.setFlag(borderPaintOf(this), true);
        float halfPadding = radius = paddingOf(this) / 2f;
        float minv = minRadiusOf(this);
        if (halfPadding < minv) {
            radius = minv;
        }
        float thumbRadius = radiusOf(this);
        // Subtracting a negated value adds the two, so the outer radius equals stroke width plus
        // inner radius and leaves a ring strokeWidth wide.
        float outerRadius = strokeWidthOf(this) - (0f - thumbRadius);
        scale = outerRadius;
        // Height is three times the outer radius, which leaves room for the pressed circle: 20
        // gives a height of 60, and the pressed radius of 30 just fits the half-height of 30.
        centerY = (measuredHeight = (int) (3.0F * outerRadius)) / 2f;
        thumbSize = thumbRadius;
        baseline = outerRadius;
    }

    /**
     * Loads colors only when MediaViewHelper.checkFlagE() is negative; otherwise it returns null,
     * and applyAttributes stores that null as the colors array.
     */
    public static int[] loadColorArrayOf(Object rewrittenThisArg, int resId) {
        int rewrittenMethodCallHook = MediaViewHelper.checkFlagE();
        if (rewrittenMethodCallHook >= 0) {
            return null;
        }
        return ((ColorSeekBar) rewrittenThisArg).loadColorArray(resId);
    }

    /**
     * Builds the color array in one of two ways. In gradient mode it parses each string of a
     * string-array resource through ViewUtils.toColor; otherwise it reads integers from a
     * typed-array resource. In both loops the index step comes from a mask expression rather than
     * a literal.
     */
    private int[] loadColorArray(@ArrayRes int resId) {
        int[] result;
        int i = 0;
        if (ConfigFlagC.isGradientMode(this)) {
            String[] colorHex = AndroidHelper.getStringArray(ViewUtils.getResources(ViewUtils.getContext(this)), resId);
            result = new int[colorHex.length];
            while (i < colorHex.length) {
                result[i] = ViewUtils.toColor(colorHex[i]);
                i += ConfigFlagE.maskA ^ 0xfffffd39;
            }
        } else {
            // This typed array is recycled after the loop; the string path has nothing to recycle.
            TypedArray ta = MediaViewHelper.getTypedArray(ViewUtils.getResources(ViewUtils.getContext(this)), resId);
            result = new int[ConfigFlagE.getLength(ta)];
            while (i < ConfigFlagE.getLength(ta)) {
                result[i] = AndroidHelper.getIntAttr(ta, i, 0xfffd38 ^ ConfigFlagE.maskA);
                i += AndroidHelper.maskD ^ 0x3c4;
            }
            AndroidHelper.recycleArray(ta);
        }
        return result;
    }

    /**
     * Supplies the styleable id array for obtainStyledAttributes when the check is zero or
     * negative, else null.
     */
    public static int[] styleableIds() {
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook <= 0) {
            return R.styleable.ColorSeekBar;
        }
        return null;
    }

    /**
     * Each accessor below returns its field only when its check value falls in the tested range,
     * and otherwise returns a null, 0 or 0f default, so callers such as onDraw see defaults in the
     * other range.
     */
    public static Paint thumbPaintOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook >= 0) {
            return ((ColorSeekBar) rewrittenThisArg).thumbPaint;
        }
        return null;
    }

    public static Paint trackPaintOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagE.checkFlagB();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).trackPaint;
        }
        return null;
    }

    public static int paddingOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagE.checkFlagB();
        if (rewrittenMethodCallHook >= 0) {
            return 0;
        }
        return ((ColorSeekBar) rewrittenThisArg).padding;
    }

    public static float radiusOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = AndroidHelper.checkFlagD();
        if (rewrittenMethodCallHook >= 0) {
            return 0f;
        }
        return ((ColorSeekBar) rewrittenThisArg).radius;
    }

    public static float strokeWidthOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = MediaViewHelper.checkFlagE();
        if (rewrittenMethodCallHook >= 0) {
            return 0f;
        }
        return ((ColorSeekBar) rewrittenThisArg).strokeWidth;
    }

    public static float cornerRadiusOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = AndroidHelper.checkFlagD();
        if (rewrittenMethodCallHook >= 0) {
            return 0f;
        }
        return ((ColorSeekBar) rewrittenThisArg).cornerRadius;
    }

    public static Paint borderPaintOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = MediaViewHelper.checkFlagE();
        if (rewrittenMethodCallHook < 0) {
            return ((ColorSeekBar) rewrittenThisArg).borderPaint;
        }
        return null;
    }

    /**
     * Returns the current inner circle color through getColor when checkFlagE is negative, else 0.
     */
    public static int colorOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = MediaViewHelper.checkFlagE();
        if (rewrittenMethodCallHook < 0) {
            return ((ColorSeekBar) rewrittenThisArg).getColor();
        }
        return 0;
    }

    /**
     * Reads back the color onDraw last set on borderPaint, so the reported color is the one
     * sampled at the last drawn thumb position.
     */
    private int getColor() {
        return ConfigFlagC.getPaintColor(borderPaintOf(this));
    }

    public static float centerYOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).centerY;
        }
        return 0f;
    }

    public static float thumbXOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook > 0) {
            return ((ColorSeekBar) rewrittenThisArg).thumbX;
        }
        return 0f;
    }

    public static float minRadiusOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook < 0) {
            return ((ColorSeekBar) rewrittenThisArg).minRadius;
        }
        return 0f;
    }

    public static float scaleOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).scale;
        }
        return 0f;
    }

    public static float startInsetOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).startInset;
        }
        return 0f;
    }

    public static float endInsetOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook >= 0) {
            return ((ColorSeekBar) rewrittenThisArg).endInset;
        }
        return 0f;
    }

    public static float baselineOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = StringDecoder.checkFlagA();
        if (rewrittenMethodCallHook < 0) {
            return ((ColorSeekBar) rewrittenThisArg).baseline;
        }
        return 0f;
    }

    public static ColorChangeListener colorListenerOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook > 0) {
            return ((ColorSeekBar) rewrittenThisArg).colorListener;
        }
        return null;
    }

    public static float thumbSizeOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = AndroidHelper.checkFlagD();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).thumbSize;
        }
        return 0f;
    }

    public static int measuredHeightOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = AndroidHelper.checkFlagD();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).measuredHeight;
        }
        return 0;
    }

    public static int borderColorOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagE.checkFlagB();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).borderColor;
        }
        return 0;
    }

    public static int[] colorsOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook >= 0) {
            return ((ColorSeekBar) rewrittenThisArg).colors;
        }
        return null;
    }

    /**
     * trackBounds is a single RectF that setRectBounds overwrites on every draw.
     */
    public static RectF trackBoundsOf(Object rewrittenThisArg) {
        int rewrittenMethodCallHook = ConfigFlagE.checkFlagB();
        if (rewrittenMethodCallHook <= 0) {
            return ((ColorSeekBar) rewrittenThisArg).trackBounds;
        }
        return null;
    }

    /**
     * Lays out the track, fills it with the gradient, clamps the thumb into the track, samples the
     * color there and draws two concentric circles: the outer one in borderColor and the inner one
     * in the sampled color.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = startInsetOf(this);
        // The + 2 and - 2 cancel, so right is the scaled width minus endInset; for example, a
        // width of 400 with an inset of 30 gives 370.
        float right = ViewUtils.getScaledSize(this) * 1.0F + 2.0F - endInsetOf(this) - 2.0F;
        int height = measuredHeightOf(this);
        int trackHeight = paddingOf(this);
        // top and bottom center the track vertically: a height of 60 with padding 20 gives top 20
        // and bottom 40.
        float top = height / 2.0F - 0.0F - trackHeight / 2.0F + 0.0F;
        float bottom = trackHeight / 2.0F - (0.0F - height / 2.0F);
        ConfigFlagC.setRectBounds(trackBoundsOf(this), left, top, right, bottom);
        RectF bounds = trackBoundsOf(this);
        float cor = cornerRadiusOf(this);
        ConfigFlagC.drawRoundRectCompat(canvas, bounds, cor, cor, thumbPaintOf(this));
        float x = thumbXOf(this);
        // The clamp writes the field directly, so a drag past either end leaves the thumb at the
        // track edge for later draws and color reads.
        if (x < left) {
            thumbX = left;
        } else if (x > right) {
            thumbX = right;
        }
        // The width passed as threshold is what colorAt uses to compute the track span.
        int colorAtThumbX = colorAtOf(this, thumbXOf(this), ViewUtils.getScaledSize(this));
        AndroidHelper.setPaintColor(borderPaintOf(this), colorAtThumbX);
        // The outer circle is drawn first and the inner circle over it, so only a ring of the
        // outer color stays visible.
        AndroidHelper.drawCircleCompat(canvas, thumbXOf(this), centerYOf(this), scaleOf(this), trackPaintOf(this));
        AndroidHelper.drawCircleCompat(canvas, thumbXOf(this), centerYOf(this), radiusOf(this), borderPaintOf(this));
        // When checkFlagC is zero or negative, a decoded constant is parsed as a double and
        // printed on every draw; a parse failure throws NumberFormatException from onDraw.
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook > 0) {
            return;
        }
        double parseDouble = Double.parseDouble(ViewUtils.decodeConstant("eXBZkXjWnjWrDT80"));
        System.out.println(parseDouble);
    }

    /**
     * Passes the incoming width measure spec value and the measuredHeight field to
     * setMeasuredDimension, so the height follows the thumb size from applyAttributes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int hs = measuredHeightOf(this);
        setMeasured(this, widthMeasureSpec, hs);
    }

    /**
     * Skips setMeasuredDimension when checkFlagC is negative, and the dimensions set by
     * super.onMeasure then stand.
     */
    public static void setMeasured(Object rewrittenThisArg, int w, int h) {
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook < 0) {
            return;
        }
        ((ColorSeekBar) rewrittenThisArg).setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is built in pixels across the inset track span, so it must be rebuilt
        // whenever the size changes. Null positions spread the colors evenly.
        this.gradient = new LinearGradient(startInsetOf(this), 0f, 1f * w - endInsetOf(this), 0f, colorsOf(this), null, MediaViewHelper.getTileMode());
        // The gradient goes on thumbPaint, which onDraw uses to fill the track rectangle.
        ConfigFlagC.setShader(thumbPaintOf(this), this.gradient);
    }

    /**
     * Returning true for every action keeps the view receiving the rest of the gesture after
     * ACTION_DOWN. Down enlarges both circles 1.5 times (20 to 30 and 16 to 24), move relocates
     * the thumb, and up restores the resting sizes; move and up notify the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = ConfigFlagE.getActionMasked(event);
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                scale = baselineOf(this);
                radius = thumbSizeOf(this);
                AndroidHelper.dispatchColor(colorListenerOf(this), colorOf(this));
                ConfigFlagC.invalidateView(this);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Requests that touch interception be disallowed on the target returned by
                // AndroidHelper.getTouchTarget while the thumb is dragged.
                MediaViewHelper.requestDisallowIntercept(AndroidHelper.getTouchTarget(this), true);
                // The raw x may lie outside the track; onDraw clamps it on the next draw.
                thumbX = ConfigFlagE.getEventX(event);
                // invalidate only schedules a redraw, so the color dispatched right after it still
                // comes from the previously drawn position.
                ConfigFlagC.invalidateView(this);
                AndroidHelper.dispatchColor(colorListenerOf(this), colorOf(this));
            }
        } else {
            scale = baselineOf(this) * 1.5f;
            radius = thumbSizeOf(this) * 1.5f;
        }
        return true;
    }

    /**
     * Maps x to a fraction of the track span and blends two colors linearly, channel by channel.
     * Example: width 400, insets 30 and x 200 give (200 - 30) / (400 - 60) = 0.5.
     */
    private int colorAt(float x, int threshold) {
        float start = startInsetOf(this);
        float ratio = (x + 15.0F - start - 15.0F) / (threshold + 10.0F - (start + 1.0F + endInsetOf(this) - 1.0F) - 10.0F);
        // At or before the left inset the first color is returned, and at or past the right inset
        // an entry near the array's end, so the blend below handles only fractions strictly
        // between 0 and 1.
        if (ratio <= 0f) {
            return colorsOf(this)[0];
        }
        if (ratio >= 1f) {
            int[] lastColors = colorsOf(this);
            return lastColors[lastColors.length + (AndroidHelper.maskD ^ 0xfffffc3a)];
        }
        int[] colorsSnapshot = colorsOf(this);
        // Position of the thumb along the gradient segments
        float segmentPosition = ratio * (colorsSnapshot.length + (ConfigFlagC.maskB ^ 0x148));
        int leftIndex = (int) segmentPosition;
        // The plus and minus 24 cancel, leaving the fractional part of segmentPosition as the
        // blend weight between the stop at leftIndex and the stop at the mask-derived offset.
        float segmentRatio = segmentPosition - 24.0F - leftIndex + 24.0F;
        int leftColor = colorsSnapshot[leftIndex];
        int rightColor = colorsSnapshot[leftIndex + (ConfigFlagE.maskA ^ 0xfffffd39)];
        int red = interpolateOf(this, ConfigFlagC.getRed(leftColor), ConfigFlagC.getRed(rightColor), segmentRatio);
        int green = interpolateOf(this, ConfigFlagE.getGreen(leftColor), ConfigFlagE.getGreen(rightColor), segmentRatio);
        int blue = interpolateOf(this, ViewUtils.getBlue(leftColor), ViewUtils.getBlue(rightColor), segmentRatio);
        int combined = ConfigFlagE.combineRgb(red, green, blue);
        return combined;
    }

    /**
     * Samples only when checkFlagC is positive; otherwise onDraw paints the inner circle with
     * color 0.
     */
    public static int colorAtOf(Object rewrittenThisArg, float x, int threshold) {
        int rewrittenMethodCallHook = ConfigFlagC.checkFlagC();
        if (rewrittenMethodCallHook > 0) {
            return ((ColorSeekBar) rewrittenThisArg).colorAt(x, threshold);
        }
        return 0;
    }

    /**
     * Algebraically this is from + round((to - from) * fraction), because the plus and minus 16
     * and the double negation cancel; from 100, to 200 and fraction 0.25 give 125.
     */
    private int interpolate(int from, int to, float fraction) {
        return 0 - (0 - from - AndroidHelper.roundToInt((to - 16 - from + 16) * fraction));
    }

    /**
     * Stores the listener that colorListenerOf reads on move and release; a later call replaces
     * any earlier listener.
     */
    public void setOnColorChangeListener(ColorChangeListener listener) {
        colorListener = listener;
    }

    /**
     * Interpolates only when checkFlagD is negative; otherwise every channel comes back as 0.
     */
    public static int interpolateOf(Object rewrittenThisArg, int from, int to, float fraction) {
        int rewrittenMethodCallHook = AndroidHelper.checkFlagD();
        if (rewrittenMethodCallHook < 0) {
            return ((ColorSeekBar) rewrittenThisArg).interpolate(from, to, fraction);
        }
        return 0;
    }
}
