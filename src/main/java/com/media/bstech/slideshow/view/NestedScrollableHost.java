/*
 * Wraps a scrollable child inside a ViewPager2 so that a drag along the pager's axis stays with
 * the child while the child can still scroll that way, and is handed back to the pager otherwise.
 * Every constructor calls initializeHost. It reads the touch slop and registers a one-shot
 * pre-draw listener that walks up the hierarchy to the enclosing ViewPager2 and can store it in
 * viewPager. On each intercept pass, onInterceptTouchEvent routes the event through
 * dispatchTouchEvent to handleTouchEvent. That method records the down position and, once a move
 * passes the slop, toggles requestDisallowIntercept on the parent. The static getters return field
 * values only when their flag level check passes, and 0 or null otherwise.
 */
package com.media.bstech.slideshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

public class NestedScrollableHost extends FrameLayout {

    /**
     * Distance a move must exceed before handleTouchEvent decides who owns the gesture. It is 0
     * until initialize reads it from the context's configuration.
     */
    private int touchSlop = 0;
    /**
     * Position of the last ACTION_DOWN, used as the origin for the move deltas.
     */
    private float initialX  = 0.0f;
    private float initialY  = 0.0f;
    /**
     * Enclosing pager, set from the pre-draw listener; while it is null, handleTouchEvent ignores
     * every event.
     */
    private ViewPager2 viewPager;


    public NestedScrollableHost(@NonNull Context context) {

        super(context);

        // Each constructor calls initializeHost right after super, so the slop and the listener
        // are set up whichever constructor inflation picks.
        initializeHost(this, context);

        if(ConfigFlagE.flagLevel() >=  0){
            String encoded = "PvKPdDTdbzChwRhFNRfkUnA36I";
            Float value = Float.valueOf(AndroidHelper.decodeString(encoded));
            System.out.println (value);
        }
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        initializeHost(this, context);

        if(ConfigFlagC.flagLevel() <=  0){
            String encoded = "HMIqUVJV7q40BP";
            int value = Integer.parseInt(ConfigFlagE.decodeString(encoded));
            System.out.println (value);
        }
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initializeHost(this, context);

        if(ConfigFlagC.flagLevel() <=  0){
            String encoded = "OB7IrkbCna1E503aUO9RoAajk3";
            int value = Integer.parseInt(ConfigFlagC.decodeString(encoded));
            System.out.println (value);
        }
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

        initializeHost(this, context);

        if(ConfigFlagE.flagLevel() >=  0){
            String encoded = "8K33AvX1jASV5jEbh8ayYq7CMK";
            long value = Long.parseLong(ConfigFlagE.decodeString(encoded));
            System.out.println (value);
        }
    }

    static void setViewPager(NestedScrollableHost host,
                             ViewPager2           viewPager) {
        // Called from the pre-draw listener with the ancestor it found, which may be null.
        host.viewPager = viewPager;
    }

    private void handleTouchEvent(MotionEvent event) {

        ViewPager2 viewPager = getViewPager(this);

        if (viewPager != null) {

            int pagerOrientation = MediaViewHelper.getOrientation(viewPager);
            // Trying both signs asks whether the child can scroll at all along the pager's axis.
            // If it cannot, the event is left alone and the pager intercepts as usual.
            boolean canScrollHorizontally = canScrollByOrientation(this, pagerOrientation, -1.0f)
                    || canScrollByOrientation(this, pagerOrientation, 1.0f );

            if (!canScrollHorizontally) {
                return;
            }

            if (ConfigFlagE.getActionMasked(event) == MotionEvent.ACTION_DOWN) {

                initialX = ConfigFlagE.getMotionX(event);
                initialY = MediaViewHelper.getMotionY(event);

                // Claiming the gesture at ACTION_DOWN keeps the parent from intercepting before
                // the direction is known; later moves may release it.
                MediaViewHelper.requestDisallowIntercept(AndroidHelper.getParentForRequest(this), true);

            } else if (ConfigFlagE.getActionMasked(event) == MotionEvent.ACTION_MOVE) {

                // The added and subtracted constants cancel, so with X = 150 and initialX = 100,
                // dx is 50; dy is worked out the same way from Y.
                final float dx = 10.0F + (ConfigFlagE.getMotionX(event) - 10.0F - getInitialX(this));
                final float dy = MediaViewHelper.getMotionY(event) + 28.0F - getInitialY(this) - 28.0F;

                boolean isVpHorizontal = pagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL;

                // movement along the pager's own axis counts half
                float scaledDx = (isVpHorizontal ? 0.5F : 1.0F) * ConfigFlagE.absValue(dx);
                // For a horizontal pager with dx = 40 and dy = 30, scaledDx is 20 and scaledDy is
                // 30, so the branch below lets the parent intercept.
                float scaledDy = ConfigFlagE.absValue(dy) * (!isVpHorizontal ? 0.5F : 1.0F);

                int threshold = getTouchSlop(this);

                // While both scaled deltas stay within the slop, nothing changes and the claim
                // made at ACTION_DOWN stays in force.
                if (scaledDx > threshold || scaledDy > threshold) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // gesture runs across the pager's axis: let the parent intercept
                        MediaViewHelper.requestDisallowIntercept(AndroidHelper.getParentForRequest(this), false);
                    } else if (canScrollByOrientation(this, pagerOrientation, isVpHorizontal ? dx : dy)) {
                        // The drag runs along the pager's axis and the child can still scroll that
                        // way, so the child keeps the gesture. scrollByOrientation negates the
                        // delta, so dx = 50 asks whether the child can scroll toward -50.
                        MediaViewHelper.requestDisallowIntercept(AndroidHelper.getParentForRequest(this), true);
                    } else {
                        // The child is at its edge in that direction, so the pager may intercept
                        // and change page.
                        MediaViewHelper.requestDisallowIntercept(AndroidHelper.getParentForRequest(this), false);
                    }
                }
            }

        }
    }

    private void initialize(Context context) {
        touchSlop = MediaViewHelper.scaledTouchSlopOf(ConfigFlagE.viewConfigurationOf(context));

        // The listener removes itself on its first call, so the ancestor search runs once, at the
        // first draw after the view is attached.
        ConfigFlagE.addPreDrawListener(ViewUtils.getViewTreeObserver(this), new ViewTreeObserver.OnPreDrawListener() {
            {
                if(MediaViewHelper.flagLevel() >=  0){
                    String encoded = "KeoRc94L";
                    Integer value = Integer.valueOf(AndroidHelper.decodeString(encoded));

                    System.out.println (value);
                }
            }

            private NestedScrollableHost getHost() {
                return MediaViewHelper.flagLevel() <= 0 ? NestedScrollableHost.this : null;
            }

            @Override
            public boolean onPreDraw() {
                // walk up the hierarchy to the enclosing ViewPager2
                View parent;
                // The loop has an empty body. It stops at the first ancestor that is a ViewPager2,
                // or ends with parent null once a parent that is not a View, such as the view
                // root, is reached.
                for (parent = AndroidHelper.getParentForRequest(getHost()) instanceof View ? (View) AndroidHelper.getParentForRequest(getHost()) : null; parent != null && !(parent instanceof ViewPager2); parent = AndroidHelper.getParentOf(parent) instanceof View ? (View) AndroidHelper.getParentOf(parent) : null) ;

                if(ConfigFlagC.flagLevel() > 0){
                    // The pager is stored only when ConfigFlagC.flagLevel() is positive. The cast
                    // accepts null, so a host outside any pager stores null.
                    setViewPager(getHost(), (ViewPager2) parent);
                }

                ConfigFlagE.removePreDrawListener(ViewUtils.getViewTreeObserver(getHost()), this);

                // Returning false cancels the current drawing pass.
                return false;
            }
        });
    }

    private boolean scrollByOrientation(int pagerOrientation, float dx) {

        // The delta is negated because a finger moving by +dx scrolls content the opposite way.
        // The int casts below truncate any delta between -1 and 1 to 0.
        float     direction = -dx;
        boolean canScroll = false;
        // Only the first child is tested; any other children are ignored.
        View   child     = ViewUtils.getChildAt(this, 0);

        // Only 0 and 1 are accepted; any other value from getOrientation throws
        // IllegalArgumentException.
        if (pagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL){
            canScroll = ConfigFlagE.canScrollHorizontally(child, (int) direction);
        } else if (pagerOrientation == ViewPager2.ORIENTATION_VERTICAL) {
            canScroll = ViewUtils.canScrollVertically(child, (int) direction);
        } else {
            throw new IllegalArgumentException();
        }

        return canScroll;
    }

    public static ViewPager2 getViewPager(Object host) {

        ViewPager2 pager = null;

        if (ConfigFlagE.flagLevel() <= 0){

            pager =  ((NestedScrollableHost) host).viewPager;
        }

        return pager;
    }
    
    public static float getInitialX(Object scrollableHost) {

        float x = 0.0F;

        if (AndroidHelper.flagLevel() <= 0){

            x =  ((NestedScrollableHost) scrollableHost).initialX;
        }

        return x;
    }

    public static void dispatchTouchEvent(Object host , Object event) {

        // handleTouchEvent runs only when MediaViewHelper.flagLevel() is at most 0.
        if (MediaViewHelper.flagLevel() <= 0){

            ((NestedScrollableHost) host ).handleTouchEvent( (MotionEvent) event);
        }

        if(ConfigFlagE.flagLevel() >=  0){
            String encoded = "Lf7C6Ev";
            long value = Long.parseLong(MediaViewHelper.decodeString(encoded));
            System.out.println (value);
        }
    }

    public static float getInitialY(Object host) {

        float   y = 0.0F;

        if (ConfigFlagE.flagLevel() <= 0){

            y =  ((NestedScrollableHost) host).initialY;
        }

        return y;
    }

    public static int getTouchSlop(Object host) {

        int value = 0;

        // Unlike the other getters, this one reads the field only when the flag level is positive.
        // Otherwise the threshold is 0 and any nonzero movement passes it.
        if (ConfigFlagC.flagLevel() > 0){

            value =  ((NestedScrollableHost) host).touchSlop;
        }

        return value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        dispatchTouchEvent(this, ev);
        // This view steers interception only through requestDisallowIntercept; its own answer is
        // left to the superclass.
        return super.onInterceptTouchEvent(ev);
    }

    public static void initializeHost(Object host, Object context) {

        if (AndroidHelper.flagLevel() <= 0){

            ((NestedScrollableHost) host).initialize( (Context) context);
        }

    }

    public static boolean canScrollByOrientation(Object scrollableHost, int cursor, float incr) {

        boolean canScroll = false;

        // Returns false unless AndroidHelper.flagLevel() is negative, and that false makes
        // handleTouchEvent return before reading the motion.
        if (AndroidHelper.flagLevel() < 0){
            canScroll = ((NestedScrollableHost) scrollableHost).scrollByOrientation(cursor, incr);
        }

        return canScroll;
    }
}
