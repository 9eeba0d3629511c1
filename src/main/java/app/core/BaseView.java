package app.core;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Base of the renderers that run outside a GLSurfaceView: the export recorder (ScreenEncoder) and
 * the native-surface player (VideoSurfacePlayer). It holds the output settings and drives
 * TransitionRenderer frame by frame.
 */
public abstract class BaseView extends TransitionRenderer {
    /** A stopping RenderThread notifies this monitor when it has ended (see stopRendering). */
    public static final Object lock = new Object();

    protected int videoWidth;
    protected int videoHeight;
    protected int frameRate = 30;
    protected int sampleRate = 44100;
    /** A blend video is drawn over the slides (through textureWriter into textureIds[0]). */
    protected boolean overlayEnabled;
    /** A MOV template is drawn over the slides. */
    protected boolean movieEnabled;
    protected TextureWriter textureWriter;
    protected int[] textureIds;
    protected Thread movieThread;
    protected long startTimeMillis;
    /** Set when the last frame of the slideshow has been drawn. */
    protected boolean endOfStream;
    /** Set when the slide changed and its transition must be loaded before the next frame. */
    protected boolean pendingReset;

    public BaseView(Context context) {
        super(context);
    }

    public abstract boolean isSeekable();

    public abstract void onSizeChanged(int width, int height);

    /** The frames are rendered at width x height, and the subclass is told the new size. */
    public void setVideoSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        onSizeChanged(width, height);
    }

    /** A frame can be drawn once the producer runs and has queued one. */
    public boolean canPlay() {
        return renderThread != null && !frameQueue.isEmpty();
    }

    /** Drops the theme overlay so that it is drawn again on the next start. */
    protected void resetTheme() {
        releaseBitmaps();
    }

    /**
     * Builds the GL program, textures and overlay bitmaps on the current EGL context, at the
     * recorder's frame rate, with the blend video and MOV template as configured.
     */
    protected void setupOverlay() {
        fps = frameRate;
        hasVideo = overlayEnabled;
        useMovContainer = movieEnabled;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        initGl();
        if (overlayEnabled) {
            textureIds = videoTexture;
        }
    }

    /** Starts decoding from the first slide; listener hears when the first frames are ready. */
    protected void attachListener(VideoSurfacePlayer.SeekFinishedCallback listener) {
        startThread(0, listener);
    }

    /** Stopping ends the producer and releases the frames it queued. */
    protected void setStopping(boolean stopping) {
        if (stopping) {
            stopRendering();
        }
    }

    /**
     * Draws the next frame (see renderNextFrame). A return of 0 marks the end of the slideshow, and
     * a slide change asks for the next slide's transition.
     */
    protected int encodeFrame(boolean encode) {
        int code = drawFrame(encode);
        if (code == 0) {
            endOfStream = true;
        }
        if (transitionAdvanced) {
            transitionAdvanced = false;
            pendingReset = true;
        }
        return code;
    }

    /** Compiles the current slide's transition, as VideoPlayer does on a slide change. */
    protected void applyPendingReset() {
        if (segmentIndex < segments.size()) {
            transitionConfig = segments.get(segmentIndex).config;
        }
        releaseGlResources(false);
        initGl();
    }
}
