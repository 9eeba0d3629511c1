package com.media.bstech.slideshow.ui;

/**
 * A dialog that picks a folder; its callback gets the chosen path (ViewUtils.dispatchPath).
 */
public interface PathDialog {

    interface PathCallback {
        void onPathSelected(String path);
    }
}
