/*
 * Draws a picture-in-picture composition and lets the user drag, pinch-scale and twist the inner
 * photo by touch. Callers supply four bitmaps and four matrices through the setters. onDraw paints
 * the background bitmap first. It then draws, in an offscreen layer, the mask shape followed by
 * the photo with a SRC_IN paint, and last the mask image on top. onTouchEvent edits only
 * matrixImage, rebuilding it on each move from the copy in savedMatrix taken when the gesture
 * began, and calls invalidate so the next draw uses it. Nothing is drawn until all four bitmaps
 * pass BitmapUtils.isValid.
 */
package com.me.hoavt.photo.pip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.AppUtils;
import core.BitmapUtils;
import core.LogUtils;
import core.ViewHelper;

public class PIPView extends View {
    public Context context = null;
    private static final String TAG = PIPView.class.getSimpleName();
    private ViewHelper helper = null;
    private RectF viewRect = null;
    private Paint bitmapPaint = null;
    private Paint maskPaint = null;
    private RectF touchArea = null;
    /**
     * Copy of matrixImage taken when a gesture starts; each move rebuilds matrixImage from it, so
     * offsets, scales and turns are measured from the gesture start instead of stacking once per
     * event.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Holds MODE_NONE, MODE_DRAG or MODE_ZOOM; set by the down events and cleared by any finger
     * lifting.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger went down; the zoom scale is the current spacing
     * divided by this.
     */
    private float oldDistance = 1f;
    /**
     * Angle in degrees of the line between the first two fingers when the second finger went down.
     */
    private float startRotation = 0f;
    private float rotation = 0f;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    /**
     * Each matrix maps the bitmap of the same name onto the canvas; all are set from outside, and
     * only matrixImage is changed here by touch.
     */
    private Matrix matrixBackgroundBlured;
    private Matrix matrixImage;
    private Matrix matrixMaskImage;
    private Matrix matrixMaskShape;
    private Bitmap bitmapBackgroundBlured;
    private Bitmap bitmapImage;
    private Bitmap bitmapMaskImage;
    private Bitmap bitmapMaskShape;

    public PIPView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PIPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PIPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        initPaints();
        // The view is a square as wide as the screen.
        int w = AppUtils.getScreenSize(context)[0];
        this.viewRect = new RectF(0, 0, w, w);
        // isTouchInside accepts touches only inside this square, which matches viewRect.
        this.touchArea = new RectF(0, 0, w, w);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec is used and both sides get the same value, so the view is always
        // square; with no padding and no minimum width this starts at 0, so only an exact width
        // spec gives a non-zero size.
        int minDim = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        minDim = resolveSizeAndState(minDim, widthMeasureSpec, 1);
        LogUtils.debug(TAG, "resolveSizeAndState w=" + minDim + "_h=" + minDim);
        setMeasuredDimension(minDim, minDim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false for a first finger outside touchArea means this view gets no
                // more events of that gesture.
                if (!isTouchInside(event))
                    return false;
                this.savedMatrix.set(matrixImage);
                this.startPoint.set(event.getX(), event.getY());
                this.touchMode = MODE_DRAG;
                invalidate();
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                this.oldDistance = calculateDistance(event);
                // Fingers closer than 10 px do not enter zoom and the mode stays drag; a tiny
                // start spacing would turn small moves into large scales, e.g. 5 px growing to 50
                // px would be 10x.
                if (this.oldDistance > 10f) {
                    savedMatrix.set(matrixImage);
                    calculateMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                // Read even when zoom is not entered, because it is only used while in zoom mode.
                this.startRotation = calculateRotation(event);
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // A remaining finger does not resume dragging; nothing moves until a new
                // first-finger down.
                touchMode = MODE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves whose first pointer leaves touchArea are consumed without changing the
                // matrix.
                if (!isTouchInside(event))
                    return true;
                if (touchMode == MODE_DRAG) {
                    // Example: down at (100,100) and a move to (130,90) shift the saved matrix by
                    // (30,-10).
                    matrixImage.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrixImage.postTranslate(dx, dy);
                } else if (touchMode == MODE_ZOOM) {
                    float newDistance = calculateDistance(event);
                    if (newDistance > 10f) {
                        matrixImage.set(savedMatrix);
                        // For 200 px at the second finger's down and 300 px now the scale is 1.5,
                        // about the midpoint fixed at that down.
                        float scale = newDistance / oldDistance;
                        this.matrixImage.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // Without the reset above, turning again would add to the last turn.
                    if (bitmapImage != null && newDistance > 10f) {
                        // calculateRotation reads only pointers 0 and 1, so a twist is applied
                        // only with exactly two fingers down.
                        if (event.getPointerCount() == 2) {
                            rotation = calculateRotation(event);
                            // r is the total turn since the second finger went down, e.g. 30 to 75
                            // degrees gives 45, applied after the scale onto the matrix just
                            // rebuilt from savedMatrix.
                            float r = rotation - startRotation;
                            LogUtils.debug(TAG, "rotation value=" + r);

                            // Rotate around the center of the scaled image.
                            float[] values = new float[9];
                            matrixImage.getValues(values);
                            float imageGlobalX = values[Matrix.MTRANS_X];
                            float imageGlobalY = values[Matrix.MTRANS_Y];
                            float imageScale = values[Matrix.MSCALE_X];
                            LogUtils.debug(TAG, "bitmap: w=" + bitmapImage.getWidth() + "_h=" + bitmapImage.getHeight());
                            // The pivot is the bitmap center mapped through the current matrix,
                            // so it stays correct after earlier rotations.
                            float[] center = {bitmapImage.getWidth() / 2f, bitmapImage.getHeight() / 2f};
                            matrixImage.mapPoints(center);
                            imageGlobalX = center[0];
                            imageGlobalY = center[1];
                            matrixImage.postRotate(r, imageGlobalX, imageGlobalY);
                        }
                    }
                }
                invalidate();
                break;
        }
        return true;
    }

    protected float calculateDistance(MotionEvent event) {
        // Returns 0 unless exactly two pointers are down, which fails the 10 px checks, so three
        // or more fingers neither start zoom nor rescale.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    private float calculateRotation(MotionEvent event) {
        // Needs at least two pointers; it is only reached after a pointer-down or with exactly two
        // pointers. The result is the angle of the vector from pointer 1 to pointer 0, between
        // -180 and 180 degrees, in screen coordinates where y grows downward.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private boolean isTouchInside(MotionEvent event) {
        // Only the first pointer is tested, and its coordinates are cut to whole pixels before the
        // check.
        return this.touchArea.contains((int) event.getX(0), (int) event.getY(0));
    }

    private void calculateMidPoint(PointF midPoint, MotionEvent event) {
        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    private void initPaints() {
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.bitmapPaint.setColor(Color.WHITE);

        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the drawn pixels only where the target already has alpha, scaled by that
        // alpha, so the photo is cut to the mask shape drawn just before it.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        if (!this.areBitmapsReady())
            return;
        LogUtils.debug(TAG, "start draw.");
        canvas.drawBitmap(bitmapBackgroundBlured, matrixBackgroundBlured, bitmapPaint);
        // The layer keeps the compositing apart: without it SRC_IN would test against the
        // background already on the canvas and the photo would cover the whole background.
        int layer = canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG);
        {
            // The image only shows where the mask shape is drawn.
            canvas.drawBitmap(bitmapMaskShape, matrixMaskShape, bitmapPaint);
            canvas.drawBitmap(bitmapImage, matrixImage, maskPaint);
        }
        canvas.restoreToCount(layer);
        // Drawn last so the mask image sits above both the background and the clipped photo.
        canvas.drawBitmap(bitmapMaskImage, matrixMaskImage, bitmapPaint);
    }

    private boolean areBitmapsReady() {
        return BitmapUtils.isValid(bitmapBackgroundBlured) && BitmapUtils.isValid(bitmapMaskShape) && BitmapUtils.isValid(bitmapMaskImage) && BitmapUtils.isValid(bitmapImage);
    }

    public Bitmap getBitmapBackgroundBlured() {
        return bitmapBackgroundBlured;
    }

    public void setBitmapBackgroundBlured(Bitmap bitmap) {
        // The previous bitmap is handed to BitmapUtils.recycle before the new one is stored; the
        // three setters below follow the same pattern.
        BitmapUtils.recycle(this.bitmapBackgroundBlured);
        this.bitmapBackgroundBlured = bitmap;
    }

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmap) {
        BitmapUtils.recycle(this.bitmapImage);
        this.bitmapImage = bitmap;
    }

    public Bitmap getBitmapMaskImage() {
        return bitmapMaskImage;
    }

    public void setBitmapMaskImage(Bitmap bitmap) {
        BitmapUtils.recycle(this.bitmapMaskImage);
        this.bitmapMaskImage = bitmap;
    }

    public Bitmap getBitmapMaskShape() {
        return bitmapMaskShape;
    }

    public void setBitmapMaskShape(Bitmap bitmap) {
        BitmapUtils.recycle(this.bitmapMaskShape);
        this.bitmapMaskShape = bitmap;
    }

    public Matrix getMatrixBackgroundBlured() {
        return matrixBackgroundBlured;
    }

    public void setMatrixBackgroundBlured(Matrix matrixBackgroundBlured) {
        // The matrix is stored by reference, so later changes made by the caller show on the next
        // draw.
        this.matrixBackgroundBlured = matrixBackgroundBlured;
    }

    public Matrix getMatrixImage() {
        return matrixImage;
    }

    public void setMatrixImage(Matrix matrixImage) {
        // This same object is edited in place by touch gestures, so a caller holding it sees those
        // edits.
        this.matrixImage = matrixImage;
    }

    public Matrix getMatrixMaskImage() {
        return matrixMaskImage;
    }

    public void setMatrixMaskImage(Matrix matrixMaskImage) {
        this.matrixMaskImage = matrixMaskImage;
    }

    public Matrix getMatrixMaskShape() {
        return matrixMaskShape;
    }

    public void setMatrixMaskShape(Matrix matrixMaskShape) {
        this.matrixMaskShape = matrixMaskShape;
    }

    public void reset() {
        // Clears the gesture state, then passes every bitmap to BitmapUtils.recycleAll and the
        // matrices, helper, rects, paints and points to AppUtils.releaseAll.
        touchMode = MODE_NONE;
        oldDistance = 1f;
        startRotation = 0f;
        rotation = 0f;
        BitmapUtils.recycleAll(bitmapBackgroundBlured, bitmapImage, bitmapMaskImage, bitmapMaskShape);
        AppUtils.releaseAll(matrixBackgroundBlured, matrixImage, matrixMaskImage, matrixMaskShape, helper, viewRect, bitmapPaint, maskPaint, touchArea, savedMatrix, startPoint, midPoint);
    }

    public RectF getViewRect() {
        return viewRect;
    }
}
