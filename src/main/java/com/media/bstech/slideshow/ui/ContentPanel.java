package com.media.bstech.slideshow.ui;

/**
 * A panel whose content is refreshed through ViewUtils.updateContentPanel.
 */
public interface ContentPanel {

    void update();
}
