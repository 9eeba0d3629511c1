package com.media.bstech.slideshow.ui;

import android.graphics.Typeface;

/**
 * The font panel of one text sticker, as its callers name it: what it tells about the picked font
 * and the bold switch, and which text it edits.
 */
public class StickerPanel {

    public interface StickerEditCallback {
        void onFontSelected(Typeface typeface, int style);

        void onToggle(boolean checked);
    }

    public interface EditCallback {
        void setStickerIndex(int index);
    }
}
