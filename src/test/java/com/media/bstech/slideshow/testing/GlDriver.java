package com.media.bstech.slideshow.testing;

import android.opengl.GLSurfaceView;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Plays the GL thread's part for a GLSurfaceView (Robolectric runs none): takes the renderer the
 * app set on the view, creates the surface, then draws frames on the test thread while the main
 * looper runs along. Frames are drawn on the wall clock, as the renderer times itself by it.
 */
public final class GlDriver {

    public final GLSurfaceView view;
    public final GLSurfaceView.Renderer renderer;

    private GlDriver(GLSurfaceView view) {
        this.view = view;
        this.renderer = ReflectionHelpers.getField(view, "mRenderer");
        if (renderer == null) {
            throw new AssertionError("no renderer set on " + view);
        }
    }

    /** The renderer set on the view, with its surface created at width x height. */
    public static GlDriver attach(GLSurfaceView view, int width, int height) {
        // Animation frames must not push the main looper's clock ahead of the wall clock.
        ShadowChoreographer.setPaused(true);
        GlDriver driver = new GlDriver(view);
        driver.renderer.onSurfaceCreated(null, null);
        driver.renderer.onSurfaceChanged(null, width, height);
        SlideshowFlow.idle();
        driver.lastFrameMs = System.currentTimeMillis();
        return driver;
    }

    private long lastFrameMs = System.currentTimeMillis();

    /**
     * Draws one frame, then runs the main looper on for the wall time since the last frame, so
     * posted delays and the media player's clock keep in step with the renderer's.
     */
    public void frame() {
        renderer.onDrawFrame(null);
        long now = System.currentTimeMillis();
        SlideshowFlow.advance(Math.max(0, now - lastFrameMs));
        lastFrameMs = now;
    }

    /** Draws frames (about 60 a second) until the condition holds. */
    public void drawUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        frame();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met after drawing for " + timeoutMs + " ms");
            }
            sleep(15);
            frame();
        }
    }

    /** Draws frames for this long. */
    public void drawFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            frame();
            sleep(15);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
