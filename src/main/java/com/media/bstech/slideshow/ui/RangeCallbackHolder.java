package com.media.bstech.slideshow.ui;

/**
 * Holds a range callback that is refreshed through ViewUtils.updateRangeHolder.
 */
public interface RangeCallbackHolder {

    void update();
}
