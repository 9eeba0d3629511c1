/*
 * Player methods may be called from any thread and post their work to a main-looper Handler; the
 * render thread runs initGl, setSurfaceSize and renderFrame against the GL context; SurfaceTexture
 * reports new frames on a thread of its own. Shared state is either volatile or guarded by the
 * object's monitor: the new-frame flag, the surface pair during destroy and the frame-time ring.
 * The ring pairs each frame's release time with its media time, so renderFrame knows which
 * position it is drawing. renderFrame needs initGl to have run first.
 */
package com.media.bstech.slideshow.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.core.FrameData;
import app.core.FrameSource;
import app.core.GlFilterShaders;

/**
 * Plays a video with ExoPlayer into a SurfaceTexture and draws each frame with GL, through the
 * chosen filter or effect shader, fitted into the view, with the overlay of the frame source on
 * top. The player lives on the main thread; the GL calls run on the view's render thread.
 */
public class SlideshowRenderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Vertex stage shared by every program built here: uMVPMatrix places the quad (fit and
     * rotation, or identity for the overlay) and uSTMatrix maps texture coordinates
     * (SurfaceTexture transform or overlay flip); fragment shaders read vTextureCoord.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "}\n";
    public static final String OVERLAY_FRAGMENT = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }\n";
    /**
     * Four vertices of a full-view triangle strip, 4 floats each: hence drawQuad's 16-byte stride,
     * with u,v read from float offset 2.
     */
    public static final float[] QUAD = {
            // x, y, u, v
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f};
    /**
     * Static, so it is shared by every renderer: registering or clearing it through one instance
     * affects all.
     */
    private static VideoSurfaceView.RenderCallback renderCallback;

    /** Told how far an export of the edited video has come (percent) and when it is over. */
    public interface FrameListener {
        void onProgress(int percent, boolean completed);

        void onFinished();
    }

    protected final Context context;
    /**
     * Bound to the main looper, the one the player is built on; every player call is posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FloatBuffer quad;
    /**
     * Rebuilt each frame by fitVideo and later overwritten with identity by drawOverlay, so
     * nothing carries over between frames.
     */
    private final float[] mvpMatrix = new float[16];
    private final float[] stMatrix = new float[16];
    /** Width in px the preview is drawn at. */
    int exportHelper;
    /** Time (ms) of the last frame drawn; 0 after the video ended. */
    long lastFrameTime;
    private ExoPlayer player;
    private String videoPath;
    private VideoSurfaceView.VideoStateListener stateListener;
    private volatile boolean playbackActive;
    private volatile long duration;
    private float volume = 1f;
    private int rotation;
    private int[] resolution;
    private String filterShader = GlFilterShaders.filterShaders[0];
    private String[] effectShaders = GlFilterShaders.shaders;
    private int effectIndex;
    private final float[] background = {0f, 0f, 0f};
    private FrameSource frameSource;
    private boolean overlayDirty = true;
    /**
     * overlayDirty starting true is what forces the first upload: in drawOverlay's bucket test -1
     * / 100 is 0, the same bucket as times 0 to 99.
     */
    private long overlayTime = -1;
    // GL state, render thread only
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int videoTexture;
    private int overlayTexture;
    private int program;
    private int overlayProgram;
    private String programSource;
    private boolean frameAvailable;
    private int viewWidth;
    private int viewHeight;
    private boolean hasOverlay;
    // release time (ns) and media time (ms) of the frames most recently handed to the surface
    private final long[] releaseTimes = new long[8];
    private final long[] mediaTimes = new long[8];
    /**
     * Next slot to write; wraps at 8, so the buffers hold the last eight frames.
     */
    private int frameSlot;

    public SlideshowRenderer(Context context) {
        // Holds the application context where there is one, so the renderer keeps no Activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 4 bytes per float, in a direct native-order buffer as GL client arrays need.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    // ---- player (main thread)

    /** Opens the video file; playback starts with play(). */
    public void createRenderer(String path) {
        videoPath = path;
        handler.post(() -> {
            if (player == null) {
                player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
                player.addListener(new PlayerEventListener(this));
                // Each frame's release time is stored with its presentation time in ms (2,500,000
                // µs becomes 2500), for renderFrame to look up by texture timestamp.
                player.setVideoFrameMetadataListener((presentationTimeUs, releaseTimeNs, format, mediaFormat) ->
                        recordFrameTime(releaseTimeNs, presentationTimeUs / 1000L));
                // If initGl made a surface before the player existed, the player is attached to it
                // here.
                if (surface != null) {
                    player.setVideoSurface(surface);
                }
            }
            player.setVolume(volume);
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
            player.prepare();
        });
    }

    public void setSource(String path) {
        createRenderer(path);
    }

    public void play() {
        // The main queue keeps posting order, so play() right after createRenderer() finds the
        // player; before any createRenderer it does nothing.
        handler.post(() -> {
            if (player != null) {
                playbackActive = true;
                player.play();
            }
        });
    }

    public void start() {
        play();
    }

    public void pause() {
        handler.post(() -> {
            if (player != null) {
                playbackActive = false;
                player.pause();
            }
        });
    }

    public void stop() {
        pause();
        // The listener hears of the stop at once, on the caller's thread, before the posted pause
        // has run.
        if (stateListener != null) {
            stateListener.onVideoStop();
        }
    }

    public void seekTo(long positionMs) {
        handler.post(() -> {
            if (player != null) {
                player.seekTo(positionMs);
            }
        });
    }

    public void destroy() {
        // The player is released first so nothing more is drawn into the surface; the pair is then
        // freed under the lock renderFrame takes, so updateTexImage never meets a released
        // texture.
        handler.post(() -> {
            if (player != null) {
                player.release();
                player = null;
            }
            synchronized (SlideshowRenderer.this) {
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
            }
            playbackActive = false;
        });
    }

    public void setVolume(float level) {
        // Stored at once, so a player created later also starts at this level.
        volume = level;
        handler.post(() -> {
            if (player != null) {
                player.setVolume(level);
            }
        });
    }

    public void setScale(float level) {
        setVolume(level);
    }

    public boolean isPlaying() {
        return playbackActive;
    }

    /** Current position in ms, 0 before the video is open. */
    public long getCurrentPosition() {
        // The player is only read on its own thread; from any other thread the time of the last
        // drawn frame is returned.
        if (player != null && Looper.myLooper() == Looper.getMainLooper()) {
            return player.getCurrentPosition();
        }
        return lastFrameTime;
    }

    public long getPosition() {
        return getCurrentPosition();
    }

    /** Duration in ms once the player is ready, else 0. */
    public long getDuration() {
        return duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setFrameSource(VideoSurfaceView.VideoStateListener listener) {
        stateListener = listener;
    }

    // ---- look

    /** Selects effect shader i of the effect list (0 is none). */
    public void setEffect(int index) {
        // An index of 0 or past the list's end falls back to filterShader in renderFrame.
        effectIndex = index;
    }

    public void setShaders(String[] shaderList) {
        effectShaders = shaderList;
    }

    /** Fragment shader (sTexture, vTextureCoord, uTime) used when no effect is selected. */
    public void setShaderFilter(String shader) {
        filterShader = shader;
    }

    /** Rotation of the video in degrees (0, 90, 180, 270). */
    public void setRotation(int degrees) {
        rotation = degrees;
    }

    /** Size {width, height} of the video frame, used to keep its aspect. */
    public void setVideoResolution(int[] res) {
        resolution = res;
    }

    /** Background around the fitted video: red, green and blue in 0..1, as strings. */
    public void setBackgroundColor(String[] rgb) {
        // Each entry keeps only digits and dots before parsing, so "0.5f" gives 0.5 and an empty
        // or null entry 0; entries past the array's end keep their old value, and "1.2.3" still
        // throws NumberFormatException.
        for (int i = 0; i < 3 && i < rgb.length; i++) {
            String value = rgb[i] == null ? "" : rgb[i].replaceAll("[^0-9.]", "");
            background[i] = value.isEmpty() ? 0f : Float.parseFloat(value);
        }
    }

    public void clearRenderCallback() {
        renderCallback = null;
    }

    public static void registerRenderCallback(VideoSurfaceView.RenderCallback callback) {
        renderCallback = callback;
    }

    /** The overlay pictures changed; they are drawn again on the next frame. */
    public void refreshBitmaps() {
        if (frameSource != null) {
            frameSource.invalidate();
        }
        // Only flags the change; the new overlay is uploaded on the render thread by the next
        // frame.
        overlayDirty = true;
    }

    // ---- GL (render thread)

    protected void initGl(FrameSource source, VideoSurfaceView view) {
        // Runs with a current GL context: one external texture receives video frames, one 2D
        // texture holds the overlay.
        frameSource = source;
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        videoTexture = textures[0];
        overlayTexture = textures[1];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The previous pair is kept so it can be freed on the main thread once the player has the
        // new surface.
        SurfaceTexture oldTexture = surfaceTexture;
        Surface oldSurface = surface;
        surfaceTexture = new SurfaceTexture(videoTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        Surface videoSurface = surface;
        handler.post(() -> {
            if (player != null) {
                player.setVideoSurface(videoSurface);
            }
            // The old pair is freed only once the player draws into the new one.
            if (oldSurface != null) {
                oldSurface.release();
            }
            if (oldTexture != null) {
                oldTexture.release();
            }
        });
        overlayProgram = buildProgram(OVERLAY_FRAGMENT);
        // Clearing programSource makes the next renderFrame build the effect program again in this
        // context.
        programSource = null;
        overlayDirty = true;
    }

    protected void setSurfaceSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        exportHelper = width;
        GLES20.glViewport(0, 0, width, height);
        overlayDirty = true;
    }

    protected void renderFrame(FrameSource source, VideoSurfaceView view) {
        if (source != frameSource) {
            frameSource = source;
            overlayDirty = true;
        }
        // A frame is latched only when onFrameAvailable flagged one, and the flag is cleared so it
        // is not latched twice; the lock also keeps destroy from releasing the texture mid-call.
        synchronized (this) {
            if (frameAvailable && surfaceTexture != null) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(stMatrix);
                // Release timestamp to media ms through the ring of recent frames.
                lastFrameTime = mediaTimeOf(surfaceTexture.getTimestamp());
                frameAvailable = false;
            }
        }
        GLES20.glClearColor(background[0], background[1], background[2], 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // E.g. with 5 effects, effectIndex 2 uses effectShaders[2], while 0 or 7 uses
        // filterShader.
        String shader = effectIndex > 0 && effectIndex < effectShaders.length ? effectShaders[effectIndex] : filterShader;
        // Compiled only when the shader text changes; the previous program is deleted first.
        if (!shader.equals(programSource)) {
            if (program != 0) {
                GLES20.glDeleteProgram(program);
            }
            program = buildProgram(shader);
            programSource = shader;
        }
        fitVideo();
        drawQuad(program, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture, stMatrix);
        drawOverlay();
        if (renderCallback != null) {
            renderCallback.onRendered();
        }
    }

    /** The frame at the given time as the preview shows it: size and overlay. */
    public FrameData getFrame(int ms) {
        Bitmap overlay = frameSource == null ? null : frameSource.overlayAt(ms, viewWidth, viewHeight);
        return new FrameData(ms, viewWidth, viewHeight, overlay);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture texture) {
        // Only a flag: this callback may come on any thread, while updateTexImage must run on the
        // GL thread in renderFrame.
        frameAvailable = true;
    }

    private synchronized void recordFrameTime(long releaseNs, long mediaMs) {
        releaseTimes[frameSlot] = releaseNs;
        mediaTimes[frameSlot] = mediaMs;
        // The ninth frame overwrites slot 0.
        frameSlot = (frameSlot + 1) % releaseTimes.length;
    }

    private synchronized long mediaTimeOf(long releaseNs) {
        // Exact match over the eight slots; with none, the previous lastFrameTime is kept, so the
        // drawn time holds still instead of jumping.
        for (int i = 0; i < releaseTimes.length; i++) {
            if (releaseTimes[i] == releaseNs) {
                return mediaTimes[i];
            }
        }
        return lastFrameTime;
    }

    /**
     * Letterboxes the quad to the video's aspect. E.g. a 1920x1080 video in a 1080x1920 view: 1.78
     * > 0.56, so y is scaled by 0.56 / 1.78 ≈ 0.32 and the video spans the full width; with
     * rotation 90 the sides swap, both aspects are 0.56 and no axis shrinks.
     */
    private void fitVideo() {
        Matrix.setIdentityM(mvpMatrix, 0);
        if (resolution != null && resolution.length >= 2 && viewWidth > 0 && viewHeight > 0) {
            boolean turned = rotation % 180 != 0;
            float videoW = turned ? resolution[1] : resolution[0];
            float videoH = turned ? resolution[0] : resolution[1];
            float videoAspect = videoW / videoH;
            float viewAspect = (float) viewWidth / viewHeight;
            if (videoAspect > viewAspect) {
                Matrix.scaleM(mvpMatrix, 0, 1f, viewAspect / videoAspect, 1f);
            } else {
                Matrix.scaleM(mvpMatrix, 0, videoAspect / viewAspect, 1f, 1f);
            }
        }
        if (rotation != 0) {
            // rotateM multiplies on the right, so each vertex is rotated first and then scaled;
            // the negative angle turns clockwise.
            Matrix.rotateM(mvpMatrix, 0, -rotation, 0f, 0f, 1f);
        }
    }

    private void drawOverlay() {
        if (frameSource == null || viewWidth <= 0) {
            return;
        }
        // Refreshed when flagged or when the time enters a new 100 ms bucket: 1234 and 1299 share
        // bucket 12, 1300 starts bucket 13.
        if (overlayDirty || overlayTime / 100 != lastFrameTime / 100) {
            Bitmap bitmap = frameSource.overlayAt(lastFrameTime, viewWidth, viewHeight);
            // With no bitmap the overlay is skipped and the texture left as it was.
            hasOverlay = bitmap != null;
            if (hasOverlay) {
                loadOverlay(overlayTexture, bitmap);
            }
            overlayTime = lastFrameTime;
            overlayDirty = false;
        }
        if (hasOverlay) {
            float[] identity = new float[16];
            Matrix.setIdentityM(identity, 0);
            // bitmaps are stored top row first, GL textures bottom row first
            float[] flip = new float[16];
            Matrix.setIdentityM(flip, 0);
            // Maps v to 1 - v, turning the bitmap upright.
            Matrix.translateM(flip, 0, 0f, 1f, 0f);
            Matrix.scaleM(flip, 0, 1f, -1f, 1f);
            // Identity so the overlay covers the whole view whatever the video fit; fitVideo
            // rebuilds the matrix next frame.
            System.arraycopy(identity, 0, mvpMatrix, 0, 16);
            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE, ONE_MINUS_SRC_ALPHA expects premultiplied colors, the form Android bitmaps
            // hold.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawQuad(overlayProgram, GLES20.GL_TEXTURE_2D, overlayTexture, flip);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    private void drawQuad(int prog, int target, int texture, float[] texMatrix) {
        drawQuad(quad, prog, target, texture, mvpMatrix, texMatrix, lastFrameTime);
    }

    /** Puts the overlay bitmap into the texture and recycles it. */
    public static void loadOverlay(int texture, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // The bitmap is recycled here, so callers must not use it after this call.
        bitmap.recycle();
    }

    /** Draws the quad's texture with the program, its matrices and the time (uTime, where the shader has it). */
    public static void drawQuad(FloatBuffer quad, int prog, int target, int texture, float[] mvp, float[] texMatrix, long timeMs) {
        GLES20.glUseProgram(prog);
        int position = GLES20.glGetAttribLocation(prog, "aPosition");
        int coord = GLES20.glGetAttribLocation(prog, "aTextureCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        // glVertexAttribPointer reads from the buffer's current position, so it is set to float 0
        // for x,y and float 2 for u,v.
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(prog, "uMVPMatrix"), 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(prog, "uSTMatrix"), 1, false, texMatrix, 0);
        int time = GLES20.glGetUniformLocation(prog, "uTime");
        if (time >= 0) {
            // In seconds: 2500 ms becomes 2.5.
            GLES20.glUniform1f(time, timeMs / 1000f);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public static int buildProgram(String fragment) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        int prog = GLES20.glCreateProgram();
        GLES20.glAttachShader(prog, vs);
        GLES20.glAttachShader(prog, fs);
        GLES20.glLinkProgram(prog);
        // Flagged for deletion after linking; GL frees them when the program itself is deleted.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        return prog;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    // ---- accessors for PlayerEventListener

    static void applyPlaybackActive(SlideshowRenderer renderer, boolean active) {
        renderer.playbackActive = active;
    }

    static Handler handlerOf(SlideshowRenderer renderer) {
        return renderer.handler;
    }

    static void storeDuration(SlideshowRenderer renderer, long duration) {
        // A negative duration, such as ExoPlayer's unset time, is stored as 0.
        renderer.duration = Math.max(0L, duration);
    }

    static ExoPlayer playerOf(SlideshowRenderer renderer) {
        return renderer.player;
    }

    static VideoSurfaceView.VideoStateListener videoStateListenerOf(SlideshowRenderer renderer) {
        return renderer.stateListener;
    }
}
