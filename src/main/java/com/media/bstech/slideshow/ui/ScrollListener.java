/*
 * Hides the soft keyboard of the owning fragment's SearchView whenever a RecyclerView changes
 * scroll state, so the keyboard does not stay open once the user starts scrolling the list.
 */
package com.media.bstech.slideshow.ui;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

class ScrollListener extends RecyclerView.OnScrollListener {
    final SelectImagesFragment outer;

    ScrollListener(SelectImagesFragment outer) {
        this.outer = outer;
        if (StringDecoder.getGuardD() >= 0) {
            long parsed = Long.parseLong((AndroidHelper.decodeSecret("KLEksDd0REOs6")));
            System.out.println(parsed);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every state change, including the return to idle, so hideKeyboard can run more
        // than once per gesture.
        ViewUtils.hideKeyboard(searchViewFrom(outerOf(this)));
    }

    /**
     * Returns the fragment given to the constructor, or null when the guard check fails.
     */
    public static SelectImagesFragment outerOf(Object object) {
        if (MediaViewHelper.getGuardB() < 0) {
            return ((ScrollListener) object).outer;
        }
        return null;
    }

    /**
     * Reads the SearchView through SelectImagesFragment.getSearchViewOf, which takes the fragment
     * as a parameter.
     */
    public static SearchView searchViewFrom(Object object) {
        if (ConfigFlagE.getGuardA() <= 0) {
            return SelectImagesFragment.getSearchViewOf((SelectImagesFragment) object);
        }
        return null;
    }
}
