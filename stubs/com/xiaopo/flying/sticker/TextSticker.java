// Stand-in for com.xiaopo.flying.sticker.TextSticker of the sticker view library (not served):
// a sticker that lays out and draws a text with its colour, typeface, alignment and spacing.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private static final float TEXT_SIZE_SP = 32f;
    private static final int PADDING = 12;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Drawable background = new ColorDrawable(Color.TRANSPARENT);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int textColor = Color.WHITE;
    private int fontIndex;
    private float lineSpacingExtra;
    private float lineSpacingMultiplier = 1f;
    private StaticLayout layout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        textPaint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(textColor);
        resizeText();
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        textPaint.setAlpha(getAlpha());
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    /** Style bits of Typeface (BOLD, ITALIC) applied to the current typeface. */
    public TextSticker setTextStyle(int style) {
        textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), style));
        return this;
    }

    public TextSticker setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
        return this;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public TextSticker setLineSpacing(float add, float multiplier) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = multiplier;
        return this;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        return this;
    }

    /** Lays the text out again and sizes the sticker to it; call after changing text or style. */
    public TextSticker resizeText() {
        // Unlike the library, whose resizeText shrinks the text size until the text fits the
        // drawable's bounds, this stub keeps the text size and sizes the sticker to the text
        // instead: the widest line, measured at the current paint size, sets the width plus
        // padding on each side. For example, a 100-pixel line gives a width of 124.
        int textWidth = 1;
        for (String line : text.split("\n", -1)) {
            textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(line)));
        }
        layout = new StaticLayout(text, textPaint, textWidth, alignment, lineSpacingMultiplier, lineSpacingExtra, false);
        width = textWidth + 2 * PADDING;
        height = layout.getHeight() + 2 * PADDING;
        background.setBounds(0, 0, width, height);
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Drawable getDrawable() {
        return background;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        concatTo(canvas);
        background.draw(canvas);
        canvas.translate(PADDING, PADDING);
        layout.draw(canvas);
        canvas.restore();
    }
}
