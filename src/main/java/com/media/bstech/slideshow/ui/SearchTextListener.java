/*
 * Query listener that sends both submitted and changed text to
 * MusicChooserFragment.applySearchQuery, so the filter follows every keystroke. On submit it also
 * hides the keyboard for the fragment's search view. Both callbacks return true, which marks the
 * event as handled here.
 */
package com.media.bstech.slideshow.ui;

import androidx.appcompat.widget.SearchView;

import com.cynovia.mod.StringDecoder;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Passes query text from the search view to the owning
 * {@link MusicChooserFragment}.
 */
class SearchTextListener
        implements SearchView.OnQueryTextListener {

    final MusicChooserFragment outer;

    SearchTextListener(MusicChooserFragment outerRef) {
        this.outer = outerRef;
        if (MediaViewHelper.modeE() >= 0) {
            int parseInt = Integer.parseInt(ViewUtils.decodeText("FwAkOyyvfUngZ"));
            System.out.println(parseInt);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        applyQuery(getOuter(this), query);
        ViewUtils.hideKeyboard(searchViewOf(getOuter(this)));

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        applyQuery(getOuter(this), newText);
        return true;
    }

    public static MusicChooserFragment getOuter(Object o1) {
        return ConfigFlagE.modeB() <= 0 ? ((SearchTextListener) o1).outer : null;
    }

    public static SearchView searchViewOf(Object o1) {
        return ConfigFlagE.modeB() <= 0 ? MusicChooserFragment.readSearchView((MusicChooserFragment) o1) : null;
    }

    /**
     * Applies the query only when StringDecoder.modeA() is zero or below. The second argument is
     * cast to String, so a null query passes through as null.
     */
    public static void applyQuery(Object o1, Object o2) {
        if (StringDecoder.modeA() <= 0) {
            MusicChooserFragment.applySearchQuery((MusicChooserFragment) o1, (String) o2);
        }
    }
}
