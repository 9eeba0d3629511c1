/*
 * Draws a horizontal row of round dots, one per page, with the current page's dot in the
 * subclass's selectedColor() and the others in dotsColor. Pages come through the Pager interface,
 * set directly or wrapped around a ViewPager2 by attachTo, which also redraws on each page
 * selection. refreshDots grows or shrinks the child views to the page count, then gives each dot a
 * new oval drawable. Dot size and spacing come in dp from getType().
 */
package com.media.bstech.slideshow.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one per page of a pager, the current page's dot drawn in the selected colour.
 */
public abstract class BaseDotsIndicator extends LinearLayout {

    /** Kind of indicator: its default dot size and spacing in dp. */
    public enum Type {
        DEFAULT(8, 4);

        private final int sizeDp;
        private final int spacingDp;

        Type(int sizeDp, int spacingDp) {
            this.sizeDp = sizeDp;
            this.spacingDp = spacingDp;
        }

        /** {size, spacing} in dp. */
        public int[] getValues() {
            return new int[]{sizeDp, spacingDp};
        }
    }

    /** The pages the dots follow. */
    public interface Pager {
        boolean isReady();

        int getCount();

        int getCurrentItem();
    }

    /** Something that knows how many dots to show. */
    public interface DotsProvider {
        int getCount();
    }

    /**
     * Dot views this class added, in page order; refreshDots adds and removes each one from both
     * this list and the layout together.
     */
    protected final List<View> dots = new ArrayList<>();
    private int dotsColor = Color.LTGRAY;
    private Pager pager;

    public BaseDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Type getType() {
        return Type.DEFAULT;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public void setDotsColor(int color) {
        dotsColor = color;
        refreshDots();
    }

    public Pager getPager() {
        return pager;
    }

    /**
     * Does not redraw; call refreshDots afterwards to show the new pager's pages.
     */
    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public void attachTo(ViewPager2 viewPager) {
        pager = new Pager() {
            @Override
            public boolean isReady() {
                // A pager without an adapter counts as not ready, so refreshDots shows no dots.
                return viewPager.getAdapter() != null;
            }

            @Override
            public int getCount() {
                return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
            }

            @Override
            public int getCurrentItem() {
                return viewPager.getCurrentItem();
            }
        };
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        refreshDots();
    }

    /** Rebuilds the dots from the pager's page count and current page. */
    public void refreshDots() {
        // No pager, or one that is not ready, gives 0 dots. For example, 5 pages with 3 dots adds
        // 2 dots, and a later count of 2 removes 3 from the end.
        int count = pager != null && pager.isReady() ? pager.getCount() : 0;
        int[] values = getType().getValues();
        // Values are converted and truncated. At density 1.5 the DEFAULT 8 dp becomes 12 px, and 4
        // dp becomes 6 px on each side, so neighbouring dots sit 12 px apart.
        int size = dp(values[0]);
        int spacing = dp(values[1]);
        while (dots.size() < count) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(spacing, 0, spacing, 0);
            addView(dot, lp);
            dots.add(dot);
        }
        while (dots.size() > count) {
            removeView(dots.remove(dots.size() - 1));
        }
        // -1 matches no index, so with no pages no dot is selected; pager is non-null whenever
        // count is above 0.
        int current = count == 0 ? -1 : pager.getCurrentItem();
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? selectedColor() : dotsColor);
            dots.get(i).setBackground(shape);
        }
    }

    /** Colour of the current page's dot. */
    protected abstract int selectedColor();

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
