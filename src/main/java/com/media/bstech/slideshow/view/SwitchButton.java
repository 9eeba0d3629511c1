/*
 * Draws its own track, thumb and optional label over CompoundButton's checked state, without the
 * standard button drawable. Each setter stores its value and redraws. The listener is also kept in
 * a field, so setCheckedImmediatelyNoEvent can detach it, change the state and put it back. The
 * thumb is a square as tall as the view minus its top and bottom margins. It sits at the left when
 * off and at the right when checked, and the label goes in the space the thumb leaves.
 */
package com.media.bstech.slideshow.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a sliding thumb, optionally with on/off texts.
 * Tapping it toggles it like any CompoundButton.
 */
public class SwitchButton extends CompoundButton {
    /**
     * One Paint serves the track, thumb and text, and its colour is set before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable backDrawable;
    private Drawable thumbDrawable;
    private ColorStateList thumbColor = ColorStateList.valueOf(Color.WHITE);
    private CharSequence onText;
    private CharSequence offText;
    private float marginLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    /**
     * A copy of the listener, because CompoundButton does not expose the one it holds.
     */
    private OnCheckedChangeListener checkedListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float m = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        // All four thumb margins start at 2 dp.
        marginLeft = marginTop = marginRight = marginBottom = m;
        setClickable(true);
        // Removes the default check drawable so only the shapes from onDraw show.
        setButtonDrawable(null);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
    }

    public void setBackDrawable(Drawable drawable) {
        backDrawable = drawable;
        invalidate();
    }

    public void setThumbDrawable(Drawable drawable) {
        thumbDrawable = drawable;
        invalidate();
    }

    public void setThumbColor(ColorStateList color) {
        thumbColor = color;
        invalidate();
    }

    public void setOnOffText(CharSequence on, CharSequence off) {
        onText = on;
        offText = off;
        invalidate();
    }

    public void setThumbMargin(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
    }

    /** Sets the state without an animation; the listener is told as usual. */
    public void setCheckedImmediately(boolean checked) {
        // There is no animation to skip; this is a plain setChecked.
        setChecked(checked);
    }

    /** Sets the state without telling the change listener. */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        OnCheckedChangeListener saved = checkedListener;
        // Calls super directly so checkedListener itself is left untouched while events are off.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(saved);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 48 by 26 dp, which the parent's specs may override.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (26 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (backDrawable != null) {
            backDrawable.setState(getDrawableState());
            backDrawable.setBounds(0, 0, w, h);
            backDrawable.draw(canvas);
        } else {
            paint.setColor(isChecked() ? Color.rgb(0xff, 0x40, 0x81) : Color.LTGRAY);
            rect.set(0, 0, w, h);
            // A corner radius of half the height gives the track round ends.
            canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        }
        float size = h - marginTop - marginBottom;
        // For example, with w 132, h 72 and margins of 5.5, the size is 61 and the thumb's left
        // edge is at 5.5 when off or 65.5 when checked.
        float left = isChecked() ? w - marginRight - size : marginLeft;
        if (thumbDrawable != null) {
            thumbDrawable.setState(getDrawableState());
            thumbDrawable.setBounds((int) left, (int) marginTop, (int) (left + size), (int) (marginTop + size));
            thumbDrawable.draw(canvas);
        } else {
            paint.setColor(thumbColor.getColorForState(getDrawableState(), Color.WHITE));
            canvas.drawCircle(left + size / 2f, marginTop + size / 2f, size / 2f, paint);
        }
        CharSequence text = isChecked() ? onText : offText;
        if (text != null) {
            paint.setColor(Color.DKGRAY);
            // Centred in the free side: when checked, between the left margin and the thumb; when
            // off, between the thumb's right edge and the view's right edge.
            float x = isChecked() ? (marginLeft + left) / 2f : (left + size + w) / 2f;
            // Offsetting by half of descent plus ascent centres the glyphs vertically on h / 2.
            canvas.drawText(text.toString(), x, h / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
