package app.core;

import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.DrawableSticker;

/**
 * An image sticker made from an asset; it keeps the asset path so that a draft can store it.
 */
public class ImageSticker extends DrawableSticker {
    private final String assetPath;

    public ImageSticker(Drawable drawable, String assetPath) {
        super(drawable);
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
