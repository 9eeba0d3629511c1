/*
 * Passes tab selections from a Material TabLayout to the preview fragment as the tapped tab's
 * position. The constructor, onTabReselected and onTabSelected also parse and print a decoded
 * number when their checks pass.
 */
package com.media.bstech.slideshow.ui;

import com.google.android.material.tabs.TabLayout;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Only onTabSelected forwards to the fragment; onTabUnselected does nothing.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public static void selectTab(Object fragment, int position) {
        if ((ConfigFlagC.checkLevel() > 0)) PreviewTransitionFragment.selectTab((PreviewTransitionFragment) fragment, position);
    }

    /**
     * This falls back to 0 when the ConfigFlagE check fails, so selectTab then receives position 0
     * whichever tab was tapped.
     */
    public static int positionOf(Object tab) {
        if ((ConfigFlagE.checkLevel() < 0)) return ((TabLayout.Tab) tab).getPosition();
        return 0;
    }

    public static PreviewTransitionFragment holderOf(Object tabSelectedListener) {
        if (AndroidHelper.checkLevel() <= 0) return ((TabSelectedListener) tabSelectedListener).holder;
        return null;
    }

    final PreviewTransitionFragment holder;

     TabSelectedListener(PreviewTransitionFragment holder) {
        this.holder = holder;
        if ((ConfigFlagE.checkLevel() >= 0)) {
            double value = Double.parseDouble(AndroidHelper.decodeString("XqR4dUPJHjkpu5dvLMmf5BM1Zl"));
            System.out.println(value);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab never reaches the fragment; only this gated print runs. A
        // non-numeric decoded string makes Long.valueOf throw.
        if ((ConfigFlagE.checkLevel() >= 0)) {
            Long value = Long.valueOf(MediaViewHelper.decodeString("c2CYvMSiBn"));
            System.out.println(value);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // selectTab is skipped unless ConfigFlagC.checkLevel() is above 0. The print below runs
        // afterwards either way.
        selectTab(holderOf(this), positionOf(tab));

        if ((AndroidHelper.checkLevel() >= 0)) {
            int value = Integer.parseInt(ViewUtils.decodeString("O6KDUZCgej1DohMjtUmOkFf"));
            System.out.println(value);
        }
    }
}
