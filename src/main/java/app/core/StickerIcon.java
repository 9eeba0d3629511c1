package app.core;

import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.BitmapStickerIcon;

/**
 * A corner icon of the selected sticker (delete, flip, resize, edit). gravity is the corner:
 * 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
 */
public class StickerIcon extends BitmapStickerIcon {

    public StickerIcon(Drawable drawable, int gravity) {
        super(drawable, gravity);
    }
}
