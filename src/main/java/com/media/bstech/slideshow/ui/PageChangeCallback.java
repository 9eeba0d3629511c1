/*
 * Reacts to ViewPager2 page selection for a MusicChooserFragment. It hides the keyboard and
 * collapses the fragment's search view, clears the filter of the ImageListFragment at the position
 * stored so far, and then stores the newly selected position. Each static helper touches the
 * fragment only when its mode test passes and otherwise returns null or zero or does nothing, so
 * every step depends on those mode values.
 */
package com.media.bstech.slideshow.ui;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager2.widget.ViewPager2;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Page callback for the owner's ViewPager2: closes the search view and
 * resets the page stored as current before the owner's position is updated.
 */
class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    final MusicChooserFragment outer;

    PageChangeCallback(MusicChooserFragment outerRef) {
        super();
        this.outer = outerRef;
        if (ConfigFlagC.modeF() <= 0) {
            String s = ViewUtils.decodeText("HJ7iLUMHWIZSqP");
            System.out.println(s);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ViewUtils.hideKeyboard(searchViewOf(getOuter(this)));
        collapseSearch(searchViewOf(getOuter(this)));

        final MusicChooserFragment fragment = getOuter(this);
        // This position is read before setPositionOf below, so it names the page being left, not
        // the one just selected; for example, moving from page 1 to page 2 clears the filter of
        // page 1.
        final int newPos = readPositionOf(fragment);
        ImageListFragment imgFrag = getPageOf(fragment, newPos);

        // Only a page that exists and has a non-blank filter is reset, so pages that were never
        // created are skipped.
        if (imgFrag != null
                && !ConfigFlagE.isBlank(
                MediaViewHelper.readFilter(imgFrag))) {
            ConfigFlagE.setFilterOf(
                    imgFrag, AndroidHelper.defaultValue());
        }
        setPositionOf(getOuter(this), position);
    }

    public static SearchView searchViewOf(Object o1) {
        return ConfigFlagC.modeF() >= 0 ? MusicChooserFragment.readSearchView((MusicChooserFragment) o1) : null;
    }

    public static int readPositionOf(Object o1) {
        return ConfigFlagC.modeF() >= 0 ? MusicChooserFragment.readPosition((MusicChooserFragment) o1) : 0;
    }

    public static void setPositionOf(Object o1, int i) {
        if (MediaViewHelper.modeE() <= 0) {
            MusicChooserFragment.setPosition((MusicChooserFragment) o1, i);
        }
        if (ViewUtils.modeD() >= 0) {
            String s = ConfigFlagC.decodeText("HaU");
            System.out.println(s);
        }
    }

    public static void collapseSearch(Object o1) {
        if (ConfigFlagC.modeF() > 0) {
            ((SearchView) o1).onActionViewCollapsed();
        }
    }

    /**
     * Returns null unless StringDecoder.modeA() is negative, and in that case onPageSelected skips
     * the filter reset.
     */
    public static ImageListFragment getPageOf(Object o1, int i) {
        return StringDecoder.modeA() < 0 ? MusicChooserFragment.getPage((MusicChooserFragment) o1, i) : null;
    }

    public static MusicChooserFragment getOuter(Object o1) {
        return MediaViewHelper.modeE() < 0 ? ((PageChangeCallback) o1).outer : null;
    }
}
