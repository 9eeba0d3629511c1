package com.media.bstech.slideshow.ui;

/**
 * The editor's pages; ConfigFlagC refreshes a page's preview and media source through its holder.
 */
public interface EditorPagerAdapter {

    interface PageViewHolder {
        void refreshPreviewContent();

        void refreshMediaSource();
    }
}
