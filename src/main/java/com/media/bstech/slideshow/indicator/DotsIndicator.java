/*
 * Gives the current page's dot its own colour, white until changed, and changing it redraws every
 * dot at once.
 */
package com.media.bstech.slideshow.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Dots indicator whose current dot has its own colour.
 */
public class DotsIndicator extends BaseDotsIndicator {
    private int selectedDotColor = Color.WHITE;

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        refreshDots();
    }

    @Override
    protected int selectedColor() {
        return selectedDotColor;
    }
}
