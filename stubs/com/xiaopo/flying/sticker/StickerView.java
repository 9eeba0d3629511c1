// Stand-in for com.xiaopo.flying.sticker.StickerView of the sticker view library (not served):
// a FrameLayout that draws stickers over its children and lets the user select, drag, flip and
// delete them, reporting each operation to an OnStickerOperationListener.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps stickers in a list drawn in order over the children, with one selected sticker that gets
 * the border and corner icons. A press picks an icon of the selected sticker first, else the
 * topmost visible unlocked sticker. Moving past the touch slop drags the sticker, and a release
 * without movement counts as a click. Each icon is placed on the corner its gravity indexes.
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean showBorder = true;
    private boolean locked;
    private boolean constrained;
    private boolean canMultiSelect = true;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker, int position);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker, int position);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, 0);
    }

    /** Adds the sticker centred in the view, turned by the given angle in degrees. */
    public StickerView addSticker(Sticker sticker, int angle) {
        // The int is taken as a turn in degrees and the sticker keeps its own size. In the library
        // this argument is a position flag, and the sticker is scaled to fit the view.
        float viewW = getWidth() > 0 ? getWidth() : sticker.getWidth();
        float viewH = getHeight() > 0 ? getHeight() : sticker.getHeight();
        sticker.getMatrix().reset();
        sticker.getMatrix().postTranslate((viewW - sticker.getWidth()) / 2f, (viewH - sticker.getHeight()) / 2f);
        if (angle != 0) {
            PointF c = sticker.getMappedCenterPoint();
            sticker.getMatrix().postRotate(angle, c.x, c.y);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker, stickers.size() - 1);
        }
        invalidate();
        return this;
    }

    /** Puts the sticker in place of the current one, keeping its position. */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null || sticker == null) {
            return false;
        }
        int index = stickers.indexOf(handlingSticker);
        PointF oldCenter = handlingSticker.getMappedCenterPoint();
        sticker.getMatrix().set(handlingSticker.getMatrix());
        PointF newCenter = sticker.getMappedCenterPoint();
        sticker.getMatrix().postTranslate(oldCenter.x - newCenter.x, oldCenter.y - newCenter.y);
        stickers.set(index, sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        int index = stickers.indexOf(sticker);
        if (index < 0) {
            return false;
        }
        stickers.remove(index);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker, index);
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return handlingSticker != null && remove(handlingSticker);
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getSelectedSticker() {
        return handlingSticker;
    }

    public void setSelectedSticker(Sticker sticker) {
        handlingSticker = stickers.contains(sticker) ? sticker : null;
        invalidate();
    }

    /** Index of the selected sticker, -1 when none is selected. */
    public int getSelectedStickerPosition() {
        return stickers.indexOf(handlingSticker);
    }

    /** Index of the sticker last touched or added, -1 when none. */
    public int getCurrentStickerPosition() {
        return stickers.indexOf(handlingSticker);
    }

    /** When false, touches move only the selected sticker and never select another one. */
    public void setCanMultiSelect(boolean canMultiSelect) {
        this.canMultiSelect = canMultiSelect;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** A locked view ignores touches. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    /** A constrained view keeps the centre of a dragged sticker inside its bounds. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    /** Shows or hides the border and the icons of the selected sticker. */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void flipCurrentSticker() {
        if (handlingSticker != null) {
            handlingSticker.setFlippedHorizontally(!handlingSticker.isFlippedHorizontally());
            if (listener != null) {
                listener.onStickerFlipped(handlingSticker);
            }
            invalidate();
        }
    }

    /** Scales and turns the selected sticker about its centre so its corner follows the touch. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        PointF c = handlingSticker.getMappedCenterPoint();
        float oldDx = lastX - c.x;
        float oldDy = lastY - c.y;
        float newDx = event.getX() - c.x;
        float newDy = event.getY() - c.y;
        float oldDist = (float) Math.hypot(oldDx, oldDy);
        float newDist = (float) Math.hypot(newDx, newDy);
        if (oldDist > 0 && newDist > 0) {
            handlingSticker.getMatrix().postScale(newDist / oldDist, newDist / oldDist, c.x, c.y);
            float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
            handlingSticker.getMatrix().postRotate(degrees, c.x, c.y);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isVisible()) {
                sticker.draw(canvas);
            }
        }
        if (handlingSticker != null && showBorder && !locked) {
            float[] p = handlingSticker.getMappedCorners();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                int g = icon.getGravity();
                icon.setPosition(p[2 * g], p[2 * g + 1]);
                icon.drawAt(canvas);
            }
        }
    }

    /** A touch on a sticker, or on an icon of the selected one, is the sticker view's, not its children's. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (handlingSticker != null && showBorder) {
                for (BitmapStickerIcon icon : icons) {
                    if (icon.isHit(event.getX(), event.getY())) {
                        return true;
                    }
                }
            }
            return findStickerAt(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                onUp(event);
                return true;
            // Second-finger events land here and are swallowed, so there is no two-finger zoom or
            // rotation as in the library.
            default:
                return true;
        }
    }

    private boolean onDown(MotionEvent event) {
        downX = lastX = event.getX();
        downY = lastY = event.getY();
        moved = false;
        currentIcon = null;
        if (handlingSticker != null && showBorder) {
            for (BitmapStickerIcon icon : icons) {
                if (icon.isHit(downX, downY)) {
                    currentIcon = icon;
                    icon.onActionDown(this, event);
                    return true;
                }
            }
        }
        Sticker touched = findStickerAt(downX, downY);
        if (touched == null) {
            return false;
        }
        if (canMultiSelect || handlingSticker == null) {
            handlingSticker = touched;
        } else if (touched != handlingSticker) {
            return false;
        }
        if (listener != null) {
            listener.onStickerTouchedDown(handlingSticker);
        }
        invalidate();
        return true;
    }

    private void onMove(MotionEvent event) {
        if (currentIcon != null) {
            currentIcon.onActionMove(this, event);
        } else if (handlingSticker != null) {
            if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                moved = true;
            }
            if (moved) {
                handlingSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                if (constrained) {
                    constrain(handlingSticker);
                }
                invalidate();
            }
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    private void onUp(MotionEvent event) {
        if (currentIcon != null) {
            currentIcon.onActionUp(this, event);
            if (listener != null && handlingSticker != null) {
                listener.onStickerZoomFinished(handlingSticker);
            }
        } else if (handlingSticker != null) {
            if (moved) {
                if (listener != null) {
                    listener.onStickerDragFinished(handlingSticker);
                }
            } else if (listener != null) {
                long now = event.getEventTime();
                if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    listener.onStickerDoubleTapped(handlingSticker);
                }
                lastClickTime = now;
                listener.onStickerClicked(handlingSticker);
            }
        }
        currentIcon = null;
        invalidate();
    }

    private Sticker findStickerAt(float x, float y) {
        List<Sticker> fromTop = new ArrayList<>(stickers);
        Collections.reverse(fromTop);
        for (Sticker sticker : fromTop) {
            if (sticker.isVisible() && !sticker.locked && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private void constrain(Sticker sticker) {
        PointF c = sticker.getMappedCenterPoint();
        float dx = Math.min(Math.max(c.x, 0), getWidth()) - c.x;
        float dy = Math.min(Math.max(c.y, 0), getHeight()) - c.y;
        sticker.getMatrix().postTranslate(dx, dy);
    }
}
