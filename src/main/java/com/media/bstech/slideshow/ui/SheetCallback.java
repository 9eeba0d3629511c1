/*
 * Keeps the arrow icon in the select-images binding in step with a bottom sheet. STATE_COLLAPSED
 * sets its rotation to 0 degrees, and every other state sets it to 180. onSlide is empty, so the
 * arrow changes only on state callbacks, never during the slide itself.
 */
package com.media.bstech.slideshow.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.core.FragmentSelectImagesBinding;

class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final SelectImagesFragment outer;

    SheetCallback(SelectImagesFragment outer) {
        this.outer = outer;
        if (StringDecoder.getGuardD() >= 0) {
            Float value = Float.valueOf(ConfigFlagC.decodeText("kZ"));
            System.out.println(value);
        }
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Every state other than collapsed, including STATE_DRAGGING and STATE_SETTLING, rotates
        // the arrow to 180. So dragging a collapsed sheet flips the arrow before the sheet
        // settles.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Walks from this callback to its fragment, then to the fragment's binding, then to
            // the icArrow view.
            AndroidHelper.setRotation(arrowOf(bindingOf(outerOf(SheetCallback.this))), 0f);
        } else {
            AndroidHelper.setRotation(arrowOf(bindingOf(outerOf(SheetCallback.this))), 180f);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    public static SelectImagesFragment outerOf(Object object) {
        if (ConfigFlagC.getFlagA() > 0) {
            return ((SheetCallback) object).outer;
        }
        return null;
    }

    /**
     * Reads the binding through SelectImagesFragment.getBinding, which takes the fragment as a
     * parameter.
     */
    public static FragmentSelectImagesBinding bindingOf(Object object) {
        if (AndroidHelper.getGuardC() < 0) {
            return SelectImagesFragment.getBinding((SelectImagesFragment) object);
        }
        return null;
    }

    /**
     * Returns the icArrow view of the binding, or null when the guard check fails.
     */
    public static ImageView arrowOf(Object object) {
        if (AndroidHelper.getGuardC() < 0) {
            return ((FragmentSelectImagesBinding) object).icArrow;
        }
        return null;
    }
}
