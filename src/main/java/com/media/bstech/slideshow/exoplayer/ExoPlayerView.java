/*
 * Extends the styled player view so that touches drive its playback controller and notify optional
 * tap and visibility listeners. onTouchEvent hands each event to handleGestureTouch, which
 * forwards it to a GestureDetector that calls back into this view. onDown stores the press time
 * and position. onScroll clears the stored time once the finger moves past touchSlop.
 * onSingleTapConfirmed uses that time to decide whether to show or hide the controller. The
 * controller reports visibility changes through onVisibilityChanged, which caches the state the
 * tap toggle reads; fields are read and calls made through static helpers that each act only when
 * a helper-class state check passes.
 */
package com.media.bstech.slideshow.exoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;


/**
 * Serves as its own controller-visibility, gesture and double-tap listener, so every callback
 * below reads and writes this instance's fields.
 */
public final class ExoPlayerView extends StyledPlayerView implements StyledPlayerView.ControllerVisibilityListener,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Receives true when the controller becomes View.VISIBLE and false for any other visibility.
     */
    public interface OnControllerVisibilityListener {
        void onControllerVisibilityChanged(boolean visible);
    }

    /**
     * Receives the raw double-tap event passed in by the gesture detector.
     */
    public interface DoubleTapListener {
        void onDoubleTap(MotionEvent event);
    }

    /**
     * Called after each confirmed single tap, once any controller toggle has run.
     */
    public interface SingleTapListener {
        void onSingleTap();
    }

    /**
     * Longest gap between onDown and a confirmed single tap for the tap to still toggle the
     * controller, measured with ConfigFlagC.currentTime() differences.
     */
    private static final long doubleTapTimeoutMs = 500;
    /**
     * Distance allowed on either axis, in the event's coordinate units, before scrolling cancels
     * the pending tap.
     */
    private static final float touchSlop = 10;

    private final GestureDetector gestureHandler;

    /**
     * Time of the last onDown; 0 means no pending tap, set after too much movement or after a
     * confirmed tap.
     */
    private long downTime;
    private float downX;
    private float downY;

    private DoubleTapListener doubleTapListener;
    private SingleTapListener singleTapListener;

    private OnControllerVisibilityListener controllerVisibilityListener;

    private boolean controllerVisible;

    public ExoPlayerView(Context context) {
        this(context, null);
        if(StringDecoder.decoderState() >= 0){
            Long value = Long.decode(ConfigFlagE.decodeFlag("7Wrw5MVCdDroDYkAJn3"));
            System.out.println(value);
        }
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if(MediaViewHelper.mediaState() >= 0){
            Long value = Long.valueOf(ConfigFlagC.decodeConfig("TmdIJj6DUVMQNQ6eF9Az1d"));
            System.out.println(value);
        }
    }

    /**
     * Does the setup the other constructors reach by passing null attrs and 0 style: registers
     * this view as controller visibility listener, creates the gesture detector and makes this
     * view its double-tap listener.
     */
    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {


        super(context, attrs, defStyleAttr);
        bindControllerVisibilityListener(this, this);

        gestureHandler = new GestureDetector(context, this);
        bindDoubleTapListener(gestureHandler, this);
        if(StringDecoder.decoderState() >= 0){
            Integer value = Integer.decode(MediaViewHelper.decodeValue("L1lWQIt52GU467FXn"));
            System.out.println(value);
        }
    }


    @Override
    public void onVisibilityChanged(int visibility) {


        // Caches the state so a later single tap knows whether to show or hide the controller.
        boolean visible = visibility == View.VISIBLE;
        controllerVisible = visible;
        OnControllerVisibilityListener listener = getControllerVisibilityListener(this);


        if (listener != null) {
            AndroidHelper.dispatchVisibilityChange(listener, visible);
        }
    }


    @Override
    public boolean onDoubleTap(MotionEvent event) {
        DoubleTapListener listener = getDoubleTapListener(this);

        if (listener != null) {
            ConfigFlagE.dispatchDoubleTap(listener, event);
        }
        // Returns false so the double tap is not reported as consumed.
        return false;
    }


    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }


    @Override
    public boolean onDown(MotionEvent event) {


        // Records the press start for the timeout check in onSingleTapConfirmed and the slop check
        // in onScroll.
        downTime = ConfigFlagC.currentTime();
        downX = ConfigFlagE.eventX(event);
        downY = MediaViewHelper.eventY(event);
        return false;
    }


    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent event) {
        if(AndroidHelper.helperState() >= 0){
            Long value = Long.valueOf(StringDecoder.decode("P4ne8RuDSqnA3HRtvFIBuAZ7lOr"));
            System.out.println(value);
        }
    }


    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Moving past the touch slop cancels the pending tap.
        if (ExoPlayerView.getDownTime(this) != 0) {
            // The added and subtracted constants cancel, so each axis compares the absolute
            // distance from the press point with touchSlop; a press at x 100 scrolled to x 112 has
            // moved 12, above 10, and clears downTime.
            boolean movedBeyondSlop = (ConfigFlagE.abs(ConfigFlagE.eventX(event2) - 3.0F - getDownX(this) + 3.0F) > ExoPlayerView.touchSlop) || (ConfigFlagE.abs(MediaViewHelper.eventY(event2) + 14.0F - getDownY(this) - 14.0F) > touchSlop);


            if (movedBeyondSlop) {
                downTime = 0;
            }
        }
        return false;
    }


    @Override
    public void onShowPress(MotionEvent event) {
        if(StringDecoder.decoderState() >= 0){
            Long value = Long.decode(ConfigFlagC.decodeConfig("K5rhthvDLg"));
            System.out.println(value);
        }
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // A quick tap toggles the controller.
        if (getDownTime(this) != 0) {
            // The constants cancel, leaving elapsed time since onDown; a press at 1000 confirmed
            // at 1300 gives 300, below 500, so the tap toggles the controller.
            boolean valid = (ConfigFlagC.currentTime() + 16 + 16 - getDownTime(this) - 16 - 16) < doubleTapTimeoutMs;

            if(valid) {
                // A hidden controller is shown; a visible one is hidden only when hide-on-touch is
                // enabled.
                if(!isControllerVisible(this)){
                    showController(this);
                } else if(isControllerHideOnTouch(this)){
                    hideController(this);
                }
            }
            // Clears the press so the same down cannot trigger a second toggle.
            downTime = 0;
        }
        // The listener is notified even when no press was recorded or the timeout had passed.
        SingleTapListener listener = getSingleTapListener(this);


        if (listener != null) {
            MediaViewHelper.dispatchSingleTap(listener);
        }
        return false;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleGestureTouch(getGestureHandler(this), event);
        // Returns true to claim the gesture, so later move and up events keep arriving here
        // whatever the detector returns.
        return true;
    }



    public void setOnControllerVisibilityListener(OnControllerVisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }



    public void setOnDoubleTapListener(DoubleTapListener listener) {
        this.doubleTapListener = listener;
    }



    public void setOnSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
        if(MediaViewHelper.mediaState() >= 0){
            int value = Integer.parseInt(ConfigFlagC.decodeConfig("BdiCLF5jvdoBbXQjfnJzB5"));
            System.out.println(value);
        }
    }
    /**
     * These static helpers take the view as Object and cast it; each returns the field or makes
     * the call only when its state check passes, and otherwise returns 0, false or null, or does
     * nothing.
     */
    public static boolean isControllerVisible(Object o){
        return ConfigFlagE.flagState() < 0 ? ((ExoPlayerView) o).controllerVisible : false;
    }
    public static long getDownTime(Object o){
        return MediaViewHelper.mediaState() <= 0 ? ((ExoPlayerView) o).downTime : 0;
    }
    public static OnControllerVisibilityListener getControllerVisibilityListener(Object o){
        return ConfigFlagC.configState() >= 0 ? ((ExoPlayerView) o).controllerVisibilityListener : null;
    }
    /**
     * When mediaState is not negative the controller visibility callback is not registered.
     */
    public static void bindControllerVisibilityListener(Object o1, Object o2){
        if(MediaViewHelper.mediaState() < 0){
            ((StyledPlayerView) o1).setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) o2);
        }
    }
    public static float getDownY(Object o){
        return StringDecoder.decoderState() < 0 ? ((ExoPlayerView) o).downY : 0;
    }
    public static float getDownX(Object o){
        return StringDecoder.decoderState() <= 0 ? ((ExoPlayerView) o).downX : 0;
    }
    public static GestureDetector getGestureHandler(Object o){
        return StringDecoder.decoderState() < 0 ? ((ExoPlayerView) o).gestureHandler : null;
    }
    public static DoubleTapListener getDoubleTapListener(Object o){
        return StringDecoder.decoderState() < 0 ? ((ExoPlayerView) o).doubleTapListener : null;
    }
    public static void showController(Object o){
        if(StringDecoder.decoderState() <= 0){
            ((StyledPlayerView) o).showController();
        }
    }
    public static boolean isControllerHideOnTouch(Object o){
        return ConfigFlagE.flagState() < 0 ? ((StyledPlayerView) o).getControllerHideOnTouch() : false;
    }
    public static void hideController(Object o){
        if(ConfigFlagC.configState() > 0){
            ((StyledPlayerView) o).hideController();
        }
    }
    public static void bindDoubleTapListener(Object o1, Object o2){
        if(AndroidHelper.helperState() <= 0){
            ((GestureDetector) o1).setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) o2);
        }
    }
    /**
     * Returns false without feeding the detector when helperState is not negative.
     */
    public static boolean handleGestureTouch(Object o, Object o1){
        return AndroidHelper.helperState() < 0 ? ((GestureDetector) o).onTouchEvent((MotionEvent) o1) : false;
    }
    public static SingleTapListener getSingleTapListener(Object o){
        return ConfigFlagC.configState() > 0 ? ((ExoPlayerView) o).singleTapListener : null;
    }
}
