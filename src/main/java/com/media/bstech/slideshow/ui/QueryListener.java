/*
 * Forwards each search text change and each submission to the owning SelectImagesFragment, so
 * filtering runs while the user types as well as on submit.
 */
package com.media.bstech.slideshow.ui;

import androidx.appcompat.widget.SearchView;

import app.media.util.MediaViewHelper;

class QueryListener implements SearchView.OnQueryTextListener {
    final SelectImagesFragment outer;

    QueryListener(SelectImagesFragment outer) {
        this.outer = outer;
        if (ConfigFlagE.getGuardA() >= 0) {
            Long value = Long.decode(MediaViewHelper.decodeKey("PxGC8hartOnGlT0zXrq7yfz6M"));
            System.out.println(value);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        applyQuery(outerOf(this), s);
        // Returning true tells SearchView the submit was handled, so its default submit action
        // does not run.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        applyQuery(outerOf(this), s);
        return true;
    }

    public static SelectImagesFragment outerOf(Object object) {
        if (ConfigFlagE.getGuardA() <= 0) {
            return ((QueryListener) object).outer;
        }
        return null;
    }

    /**
     * Casts object to SelectImagesFragment and object2 to String before calling applySearchQuery.
     */
    public static void applyQuery(Object object, Object object2) {
        if (ConfigFlagC.getFlagA() >= 0) {
            SelectImagesFragment.applySearchQuery((SelectImagesFragment) object, (String) object2);
        }
    }
}
