package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the image stickers of TimedItemRepository that show at the given time, in layer order.
 * Each sticker picture (ClipItem.thumbnail) was saved at the size of the sticker view, so it is
 * scaled to the requested size as a whole. The preview leaves out the sticker being edited (not
 * visible, the sticker view shows it); an export draws them all.
 */
public class DefaultFrameSource implements FrameSource {
    private final Map<String, Bitmap> cache = new HashMap<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final boolean allItems;

    public DefaultFrameSource() {
        this(false);
    }

    public DefaultFrameSource(boolean allItems) {
        this.allItems = allItems;
    }

    @Override
    public synchronized Bitmap overlayAt(long timeMs, int width, int height) {
        List<ClipItem> showing = new ArrayList<>();
        for (ClipItem item : TimedItemRepository.getInstance().getTimedItems()) {
            if ((allItems || item.visible) && item.thumbnail != null && item.covers(timeMs)) {
                showing.add(item);
            }
        }
        if (showing.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        showing.sort((a, b) -> Integer.compare(a.layer, b.layer));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect dst = new Rect(0, 0, width, height);
        for (ClipItem item : showing) {
            Bitmap picture = cache.get(item.thumbnail);
            if (picture == null) {
                picture = BitmapFactory.decodeFile(item.thumbnail);
                if (picture == null) {
                    continue;
                }
                cache.put(item.thumbnail, picture);
            }
            paint.setAlpha(item.opacity);
            canvas.drawBitmap(picture, null, dst, paint);
        }
        return out;
    }

    @Override
    public synchronized void invalidate() {
        cache.clear();
    }
}
