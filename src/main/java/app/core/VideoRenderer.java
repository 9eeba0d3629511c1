/*
 * Draws a slideshow on a GLSurfaceView render thread through a VideoPlayer drawer, optionally with
 * a muted, looping ExoPlayer video decoded into a SurfaceTexture bound to the drawer's video
 * texture. Seek requests are stored in fields and applied by onDrawFrame on the next frame, while
 * player commands run at once on the calling thread. onSurfaceCreated builds the drawer, so it
 * must run before methods that use drawer, such as start, play, setSize, isReady or release.
 * setVideoPath or setSource decide whether a video exists.
 */
package app.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements
        GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private VideoPlayer drawer = null;
    private SurfaceTexture surfaceTexture;
    /**
     * Set by seekTo on the caller's thread and cleared by onDrawFrame; volatile so the render
     * thread sees the change.
     */
    private volatile boolean seekPending = false;
    private int seekFrame = 0;
    /**
     * Pending drawer seek in ms; -1 means none, since onDrawFrame checks for a value of at least
     * 0.
     */
    private long pendingSeekTime = -1;
    /**
     * The background photo drawn blurred behind the slides (null for none) and its blur radius,
     * handed to the render thread.
     */
    private String texturePath;
    /**
     * Passed to the drawer with texturePath; 25 until setTexturePath changes it.
     */
    private int frameRate = 25;
    private String videoPath;
    private com.google.android.exoplayer2.ExoPlayer player = null;
    /**
     * Set by the frame callback and cleared by onDrawFrame once the frame is latched, so at most
     * one frame is taken per draw.
     */
    private boolean frameAvailable = false;
    private boolean seeking = false;
    private boolean hasSource = false;
    private boolean looping = false;
    /**
     * Copied into the drawer only when it is first built.
     */
    private float scale = 0.5f;
    private final Context appContext;
    private int width;
    private int height;
    private VideoPlayer.PlaybackListener listener;
    /**
     * Optional slide list for the drawer; null leaves the drawer's own slides.
     */
    private java.util.List<FrameEntry> segments;
    /**
     * Cleared by release so that later onDrawFrame calls do nothing.
     */
    private boolean running = true;

    private static final String TAG = VideoRenderer.class.getSimpleName();

    /**
     * Requires a non-null player; afterwards preparePlayer builds a new one.
     */
    private void releasePlayer() {
        player.setPlayWhenReady(false);
        player.stop();
        player.release();
        player = null;
    }

    /**
     * Reuses the player or builds one, then loads videoPath as a single progressive file source at
     * normal speed. Any failure is only printed, which can leave the player unprepared.
     */
    private void preparePlayer(){
        try {
            if (player == null) {
                player =  new com.google.android.exoplayer2.ExoPlayer.Builder(appContext)
                        .build();
            }
            // REPEAT_MODE_ONE loops the one file without end, and volume 0 keeps it silent.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setVolume(0);

            player.setPlaybackParameters(new com.google.android.exoplayer2.PlaybackParameters(1.0f));

            com.google.android.exoplayer2.upstream.FileDataSource.Factory fileDataSourceFactory =
                    new com.google.android.exoplayer2.upstream.FileDataSource.Factory();
            com.google.android.exoplayer2.source.ProgressiveMediaSource mediaSource =
                    new com.google.android.exoplayer2.source.ProgressiveMediaSource
                            .Factory(fileDataSourceFactory)
                            .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(
                                    Uri.fromFile(new File(videoPath))
                            ));
            player.setMediaSource(mediaSource);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings are copied only when the drawer is first built, so later setScale calls don't reach
     * it. playSegment(0) runs on every surface creation.
     */
    private void initDrawer() {
        if(drawer == null) {
            drawer = new VideoPlayer(appContext, width, height, hasSource);
            drawer.setUseMovContainer(looping);
            drawer.setScaleRatio(scale);
            drawer.setOutputConfig(texturePath, frameRate);
            drawer.setListener(listener);
            if (segments != null) {
                drawer.setSegments(segments);
            }
        }
        drawer.playSegment(0);
    }

    // Only logs the shader scale factor; the result is always 0.
    public static float computeScale(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        float videoAspectRatio = (float) videoWidth / (float) videoHeight;
        float viewAspectRatio = (float) viewWidth / (float) viewHeight;

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        // Example: a 16:9 video (1.78) in a square view (1.0) is wider, so scaleY = 1.0 / 1.78 ≈
        // 0.56 and scaleX stays 1. A zero height gives an infinite or NaN ratio instead of an
        // exception.
        if (videoAspectRatio > viewAspectRatio) {
            scaleY = viewAspectRatio / videoAspectRatio;
        } else {
            scaleX = videoAspectRatio / viewAspectRatio;
        }

        Log.d("xxx", String.format("lowp vec4 ScaleFact = vec4(%.2f, %.2f, 0.0, 1.0);", scaleX, scaleY));

        return 0.0f;
    }

    public VideoRenderer(Context context, int width, int height) {
        this.appContext = context;
        this.width = width;
        this.height = height;
    }

    public VideoRenderer(Context context, int width, int height, boolean looping) {
        this(context, width, height);
        this.looping = looping;
    }

    /**
     * Call this before the surface is created, because onSurfaceCreated attaches the player only
     * when hasSource is set. An empty or null path marks no video but does not release an existing
     * player.
     */
    public void setVideoPath(String path) {
        this.videoPath = path;
        if(TextUtils.isEmpty(path)) {
            hasSource = false;
        } else {
            hasSource = true;
            preparePlayer();
        }
    }

    /**
     * Throws if called before the surface has built the drawer.
     */
    public boolean isReady() {
        return drawer.isPlaying();
    }


    /**
     * The listener hears onVideoPreparing before the seek. The drawer's side waits for the next
     * onDrawFrame.
     */
    public void seekTo(int frame) {
        if (listener != null) {
            listener.onVideoPreparing();
        }
        this.seekFrame = frame;
        this.seekPending = true;
        if (hasSource) {
            // The video moves to the start time the clock gives for that slide index.
            player.seekTo(ClockSource.getInstance().getSegmentStartMs(frame));
            seeking = false;
        }
    }

    public void pause() {
        if(hasSource) {
            player.setPlayWhenReady(false);
        }
    }

    public void stopPlayback() {
        // Does nothing before the drawer exists, unlike pause, which touches only the player.
        if(drawer == null) {
            return;
        }
        drawer.pause();
        if(hasSource) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Position in ms as the drawer counts it, not the player's position.
     */
    public long getPosition() {
        return drawer.getPositionMs();
    }

    /**
     * Seeks the drawer on the calling thread, bypassing the pending-seek path that onDrawFrame
     * applies.
     */
    public void reset() {
        drawer.seekTo(0);
    }

    /**
     * Stored for a drawer built later, and forwarded at once if the drawer already exists.
     */
    public void setTexturePath(String path, int frameRate) {
        texturePath = path;
        this.frameRate = frameRate;
        if(drawer != null) {
            drawer.setOutputConfig(path, frameRate);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A player failure here is logged, not thrown, and the drawer has already started playing.
     */
    public void start() {
        drawer.setPlaying(true);
        if(hasSource) {
            try {
                player.setPlayWhenReady(true);
            } catch (Exception e) {
                Log.e(TAG, "media player prepare failed");
            }
        }
    }

    /**
     * Stops the render loop first, then frees the player, the texture and the drawer. The drawer
     * must exist when this is called.
     */
    public void release() {
        running = false;
        if(hasSource) {
            releasePlayer();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        drawer.stopRendering();
        drawer.stop();
        drawer = null;
    }

    /**
     * Stores the slideshow position for onDrawFrame, while the player seeks now to that position
     * wrapped by the clock duration. Example: with a 10000 ms duration, 23000 seeks the video to
     * 3000. A zero duration makes the modulo throw.
     */
    public void seekToPosition(long pos) {
        if (listener != null) {
            listener.onVideoPreparing();
        }
        pendingSeekTime = pos;
        if (hasSource) {
            player.seekTo(pos % ClockSource.getInstance().getDurationMs());
        }
    }

    /**
     * Applies pending work in order: the time seek first, then any slide seek, which uses up the
     * frame. Otherwise it latches a new video frame when one is ready and the drawer hasn't
     * completed, and reloads the current segment whenever tickTransition returns true.
     */
    public void onDrawFrame(GL10 unused) {
        if (!running) {
            return;
        }

        if(drawer == null) {
            return;
        }

        if (pendingSeekTime >= 0) {
            drawer.seekTo(pendingSeekTime);
            pendingSeekTime = -1;
        }

        // Returning here skips the texture update and the transition step for this frame.
        if(seekPending) {
            drawer.seekToSegment(seekFrame);
            drawer.playSegment(seekFrame);
            seekPending = false;
            return;
        }

        if(hasSource && surfaceTexture != null) {
            synchronized (this) {
                try {
                    if (!drawer.isCompleted() && frameAvailable) {
                        if (!seeking) {
                            // updateTexImage must run on the thread that owns the GL context,
                            // which is this one. Clearing frameAvailable afterwards lets the next
                            // callback mark a fresh frame.
                            surfaceTexture.updateTexImage();
                            frameAvailable = false;
                        }
                    }
                    if(drawer.tickTransition()) {
                        drawer.loadCurrentSegment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if(drawer.tickTransition()) {
                drawer.loadCurrentSegment();
            }
        }
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Log.e(TAG, "onSurfaceChanged : " + width + ", height = " + height);
        // Only the viewport follows the new size; the drawer's size changes through setSize.
        GLES20.glViewport(0, 0, width, height);
    }

    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Log.e(TAG, "onSurfaceCreated");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        initDrawer();

        if(hasSource) {
            // The texture must exist before this, so it comes after initDrawer. The player's
            // surface is then set on the main thread.
            // A recreated GL surface replaces the texture; the old one is freed once the player
            // has the new one.
            final SurfaceTexture oldTexture = surfaceTexture;
            surfaceTexture = new SurfaceTexture(drawer.videoTexture[0]);
            surfaceTexture.setOnFrameAvailableListener(this);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The surfaceTexture field is read when the runnable runs, not when it is
                    // posted, so a newer texture may be the one wrapped.
                    Surface surface = new Surface(surfaceTexture);
                    player.setVideoSurface(surface);
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                }
            });
        }
    }

    public boolean isEnded() {
        return drawer.isCompleted();
    }

    /**
     * SurfaceTexture may call this on any thread, so it only sets the flag and leaves the update
     * to onDrawFrame.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable = true;
    }

    /**
     * Requires the drawer. The stored size matters only when initDrawer builds a drawer.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        drawer.setViewSize(width, height);
    }

    /**
     * Counts the drawer's segments, not the ClockSource frames.
     */
    public int getFrameCount() {
        return drawer.segments.size();
    }

    /**
     * A completed slideshow restarts through seekTo(0), which calls onVideoPreparing and takes
     * effect on the next draw. Otherwise the drawer resumes from where it paused.
     */
    public void play() {
        if(drawer.isCompleted()) {
            seekTo(0);
        } else {
            drawer.resume();
        }
        if(hasSource) {
            player.setPlayWhenReady(true);
        }
    }

    public void setListener(VideoPlayer.PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Gives every slide a transition of this share of its duration, at least one second. Example:
     * 0.5 of a 4 s slide is 2 s.
     */
    public void setTransitionPercent(float percent) {
        // Changes the ClockSource frames in place, not this renderer's segments list. For example,
        // 0.1 of a 4 s slide rounds to 0 and is raised to 1.
        for (FrameEntry frame : ClockSource.getInstance().getFrames()) {
            frame.transitionSec = Math.max(1, Math.round(frame.durationSec * percent));
        }
    }

    /**
     * Slides to play instead of the project's; takes effect on the next surface.
     */
    public void setSegments(java.util.List<FrameEntry> segments) {
        this.segments = segments;
    }

    /**
     * Index of the slide on screen, 0 before the surface exists.
     */
    public int getCurrentFrame() {
        return drawer == null ? 0 : drawer.segmentIndex;
    }

    public void refreshEffect() {
        // Does nothing before the drawer exists.
        if (drawer != null) {
            drawer.refreshEffects();
        }
    }

    /**
     * Switches the video while the surface is alive, running texture and player calls on the
     * calling thread rather than posting them to the main thread as onSurfaceCreated does. The
     * empty-path branch expects both a texture and a player to exist.
     */
    public void setSource(String videoPath) {
        this.videoPath = videoPath;

        if(TextUtils.isEmpty(videoPath)) {
            hasSource = false;
            drawer.hasVideo = false;
            surfaceTexture.release();
            surfaceTexture = null;
            releasePlayer();
        } else {
            hasSource = true;
            // An existing player means an old texture exists too; both are freed before a new
            // player is prepared.
            if(player != null) {
                surfaceTexture.release();
                surfaceTexture = null;
                releasePlayer();
            }
            preparePlayer();
            drawer.hasVideo = true;
            // A new texture is bound to the drawer's video texture, and the new player renders
            // into it.
            if (surfaceTexture == null) {
                surfaceTexture = new SurfaceTexture(drawer.videoTexture[0]);
                surfaceTexture.setOnFrameAvailableListener(this);
            }
            Surface surface = new Surface(surfaceTexture);
            player.setVideoSurface(surface);
        }
    }
}
