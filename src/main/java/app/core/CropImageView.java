/*
 * Fits the bitmap into the view as imageRect and keeps the crop frame in view coordinates inside
 * it. getCroppedBitmap maps the frame back to bitmap pixels. layoutImage computes imageRect and
 * resetFrame derives the frame from it, so each change of bitmap, size or ratio runs them in that
 * order. On a touch down, the target is chosen and kept in dragCorner: a corner (0–3), the inside
 * (4) or nothing (-1). Each move then either shifts the frame or rebuilds it from the opposite
 * corner.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Shows a bitmap fitted to the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging a corner resizes it, keeping the aspect ratio when one is set.
 */
public class CropImageView extends View {
    /**
     * Smallest frame side, in view pixels, while a corner is dragged; it is not scaled by density.
     */
    private static final float MIN_SIZE = 48f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private float ratioX;
    private float ratioY;
    /**
     * 0 is top-left, 1 top-right, 2 bottom-right, 3 bottom-left, 4 the whole frame, and -1 no
     * drag, as returned by cornerAt.
     */
    private int dragCorner = -1;
    /**
     * The previous touch position; moving the whole frame uses the change from it.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Translucent black laid over the image outside the frame.
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        resetFrame();
        invalidate();
    }

    /** 0, 0 frees the frame; otherwise it keeps x:y. */
    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        resetFrame();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetFrame();
    }

    private void layoutImage() {
        imageRect.setEmpty();
        // An empty imageRect means onDraw draws nothing and getCroppedBitmap returns the whole
        // bitmap.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // The image is scaled uniformly to fit and centred. For example, a 1000x500 bitmap in a
        // 500x500 view gives scale min(0.5, 1) = 0.5, so the image is 500x250 spanning y 125 to
        // 375.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
    }

    /** The largest frame of the ratio that fits the image, centred. */
    private void resetFrame() {
        frame.set(imageRect);
        // With no ratio, or no laid-out image, the frame stays equal to the whole image.
        if (imageRect.isEmpty() || ratioX <= 0 || ratioY <= 0) return;
        float w = imageRect.width();
        // The frame starts at full width and falls back to full height if it is too tall. For
        // example, a 500x250 image at 16:9 gives w=500 and h=281.25, which is over 250. So h
        // becomes 250 and w 444.4, centred with about 27.8 on each side.
        float h = w * ratioY / ratioX;
        if (h > imageRect.height()) {
            h = imageRect.height();
            w = h * ratioX / ratioY;
        }
        frame.set(imageRect.centerX() - w / 2f, imageRect.centerY() - h / 2f, imageRect.centerX() + w / 2f, imageRect.centerY() + h / 2f);
    }

    /** The part of the bitmap under the frame, or the whole bitmap before layout. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        if (imageRect.isEmpty()) return bitmap;
        // One factor serves both axes because layoutImage scales uniformly. A 1000-wide bitmap
        // shown 500 wide gives scale 2, so a frame 100 right of the image's left edge starts at
        // bitmap x 200.
        float scale = bitmap.getWidth() / imageRect.width();
        Rect src = new Rect(Math.round((frame.left - imageRect.left) * scale), Math.round((frame.top - imageRect.top) * scale),
                Math.round((frame.right - imageRect.left) * scale), Math.round((frame.bottom - imageRect.top) * scale));
        // intersect clips any rounding overshoot to the bitmap bounds; if nothing is left, the
        // whole bitmap is returned.
        if (!src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || src.isEmpty()) return bitmap;
        return Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) return;
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Full-width strips go above and below the frame, and the two side strips span only the
        // frame's height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    private int cornerAt(float x, float y) {
        // Touch radius of 24dp around each corner. Corners are tested before the interior, and the
        // first match in order 0–3 wins, so a touch near a corner resizes rather than moves.
        float touch = 24f * getResources().getDisplayMetrics().density;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touch && Math.abs(y - corners[i][1]) <= touch) return i;
        }
        return frame.contains(x, y) ? 4 : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                lastX = x;
                lastY = y;
                // Returning false on a miss means this view gets no further events of that
                // gesture.
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) {
                    // Each offset is clamped so the frame stays inside the image. For example,
                    // with the frame 10px from the image's right edge, a 30px move right gives dx
                    // = 10.
                    float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    moveCorner(dragCorner, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                return true;
            default:
                return false;
        }
    }

    private void moveCorner(int corner, float x, float y) {
        // The finger is clamped into the image before sizes are taken.
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        // The corner opposite the dragged one stays put.
        float ax = (corner == 0 || corner == 3) ? frame.right : frame.left;
        float ay = (corner == 0 || corner == 1) ? frame.bottom : frame.top;
        // The anchor is the fixed opposite corner; width and height are the distances from it, but
        // at least MIN_SIZE.
        float w = Math.max(MIN_SIZE, Math.abs(x - ax));
        float h = Math.max(MIN_SIZE, Math.abs(y - ay));
        if (ratioX > 0 && ratioY > 0) {
            // With a ratio set, height follows width and the finger's y is ignored. Height is then
            // capped by the room between the anchor and the image's top or bottom edge. For 16:9,
            // w=320 gives h=180; for corner 0 with the anchor 100 below the top, h=100 and
            // w=177.8.
            h = w * ratioY / ratioX;
            float maxH = (corner == 0 || corner == 1) ? ay - imageRect.top : imageRect.bottom - ay;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
        }
        // Corners 0 and 3 extend left from the anchor, and corners 0 and 1 extend up from it.
        float left = (corner == 0 || corner == 3) ? ax - w : ax;
        float top = (corner == 0 || corner == 1) ? ay - h : ay;
        frame.set(left, top, left + w, top + h);
        // Trims whatever part of the rebuilt frame lies outside the image.
        frame.intersect(imageRect);
    }
}
