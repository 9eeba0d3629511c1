// Stand-in for com.xiaopo.flying.sticker.DrawableSticker of the sticker view library (not served):
// a sticker that draws a Drawable at its intrinsic size.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    /** Size used for drawables without an intrinsic size (plain shapes). */
    private static final int DEFAULT_SIZE = 200;
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable == null || drawable.getIntrinsicWidth() <= 0 ? DEFAULT_SIZE : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null || drawable.getIntrinsicHeight() <= 0 ? DEFAULT_SIZE : drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        concatTo(canvas);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
        canvas.restore();
    }
}
