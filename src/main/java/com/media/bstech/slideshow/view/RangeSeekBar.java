/*
 * Keeps each thumb as a fraction from 0 to 1 of the absolute range, so drawing, touch and value
 * conversion all meet in that one scale. A touch picks the nearer thumb on down, moves it on each
 * later event and tells the listener each time. Setters called from code move the thumbs without
 * telling it. setRangeValues changes the absolute range without moving the fractions, so callers
 * set the range before the selected values.
 */
package com.media.bstech.slideshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs selecting a range between an absolute minimum and maximum, used to
 * pick the time range of a sticker or text. Values are whole numbers (ms).
 */
public class RangeSeekBar extends View {
    /** Absolute maximum until setRangeValues is called. */
    public static final Integer DEFAULT_VALUE = 100;
    /**
     * The thumb size sets both the bar's height and the inset of the track at each end.
     */
    private static final int THUMB_RADIUS_DP = 10;
    private static final int LINE_HEIGHT_DP = 4;

    public enum Thumb {
        MIN, MAX
    }

    /** How a position on the bar becomes a value. */
    public enum Mode {
        DEFAULT;

        public Number toValue(double value) {
            // Rounds to the nearest whole number, with halves going upward: 2.5 gives 3.
            return Math.round(value);
        }
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private long absoluteMin = 0;
    private long absoluteMax = DEFAULT_VALUE;
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dpToPx(context, THUMB_RADIUS_DP);
        lineHeight = dpToPx(context, LINE_HEIGHT_DP);
        setFocusable(true);
    }

    public int dpToPx(Context context, int dp) {
        // Converted through the display metrics and truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setRangeValues(long min, long max) {
        absoluteMin = min;
        // Keeps the maximum above the minimum so toNormalized never divides by zero: (0, 0)
        // becomes (0, 1).
        absoluteMax = Math.max(max, min + 1);
        invalidate();
    }

    public void setSelectedMinValue(Number value) {
        // Clamped to 0..1 and never past the max thumb, so setting a min above the current max
        // pins it to the max. When moving both thumbs upward, set the max first.
        normalizedMin = Math.min(toNormalized(value.doubleValue()), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(Number value) {
        normalizedMax = Math.max(toNormalized(value.doubleValue()), normalizedMin);
        invalidate();
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private double toNormalized(double value) {
        // The value's fraction of the range, clamped: in 0..10000, 2500 gives 0.25 and 12000 gives
        // 1.
        return Math.max(0d, Math.min(1d, (value - absoluteMin) / (absoluteMax - absoluteMin)));
    }

    private long toValue(double normalized) {
        // The inverse of toNormalized, with rounding: 0.25 of 0..10000 gives 2500.
        return Mode.DEFAULT.toValue(absoluteMin + normalized * (absoluteMax - absoluteMin)).longValue();
    }

    private float toScreenX(double normalized) {
        // Thumb centres travel between thumbRadius and the width minus thumbRadius, so the circles
        // stay inside the view.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // Before layout the usable width is zero or less, and every touch maps to 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the thumb diameter plus padding, and the width is whatever the parent
        // offers.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
        paint.setColor(Color.rgb(0xff, 0x40, 0x81));
        canvas.drawRect(toScreenX(normalizedMin), cy - lineHeight / 2, toScreenX(normalizedMax), cy + lineHeight / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toScreenX(normalizedMin), cy, thumbRadius, paint);
        canvas.drawCircle(toScreenX(normalizedMax), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // The nearer thumb wins. On a tie, including both thumbs at the same spot, MIN is
                // taken.
                pressedThumb = Math.abs(x - toScreenX(normalizedMin)) <= Math.abs(x - toScreenX(normalizedMax))
                        ? Thumb.MIN : Thumb.MAX;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The up or cancel position is applied before the thumb is released.
                trackTouch(event);
                pressedThumb = null;
                return true;
            default:
                return true;
        }
    }

    private void trackTouch(MotionEvent event) {
        // Events with no thumb pressed are ignored.
        if (pressedThumb == null) {
            return;
        }
        double value = screenToNormalized(event.getX());
        if (pressedThumb == Thumb.MIN) {
            // A thumb cannot cross the other one; it stops at the other's position.
            normalizedMin = Math.min(value, normalizedMax);
        } else {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
        if (listener != null) {
            // Reports both values on every move, in whole numbers.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
