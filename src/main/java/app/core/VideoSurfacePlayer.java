/*
 * Drives an XRender native renderer over a list of timed FrameEntry segments, forwarding start,
 * resume, pause, stop and surface calls to native methods. Seeking maps a time or an index to a
 * segment and an offset. After a 300 ms delay it stops rendering and restarts the render thread at
 * that segment. The completion callback then restores timing and progress, clears seeking,
 * notifies the listener and sets isReady, which processPendingSeek later consumes. Pause state
 * lives in the inherited bufferingDone flag, which isPaused reports and togglePause flips.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.xrender.core.XSurfaceView;
import com.xrender.jninative.XRender;

import java.util.List;

public class VideoSurfacePlayer extends BaseView implements PlaybackControl {
    private static final String LOG_TAG = "me8";

    /**
     * 0 for the first two constructors, 1 for the (context, width, height) one.
     */
    private int renderType;
    private XRender render;
    private boolean seeking;
    /**
     * Set by a finished seek and cleared by processPendingSeek.
     */
    private boolean isReady;
    private long startTimeMillis = 0;
    private PlayerListener listener;

    private String dataSource;
    protected static final int MSG_SEEK = 3330;
    protected static final int MSG_PROGRESS = 3314;
    public VideoSurfacePlayer(Context context, XSurfaceView xSurfaceView, int width, int height) {
        super(context);
        renderType = 0;
        isReady = false;
        render = new XRender(this, xSurfaceView);
        XRender.initCallbacks(render);
        viewWidth = width;
        viewHeight = height;
    }
    public VideoSurfacePlayer(Context context) {
        super(context);
        renderType = 0;
        isReady = false;
        render = new XRender(this);
        XRender.initCallbacks(render);
    }
    public VideoSurfacePlayer(Context context, int width, int height) {
        super(context);
        isReady = false;
        renderType = 1;
        render = new XRender(this);
        XRender.initCallbacks(render);
        viewWidth = width;
        viewHeight = height;
    }
    public void setSurface(Surface surface){
        render.nativeSetSurface(surface);
    }
    public void setDataSource(String source){
        this.dataSource=source;
    }
    public void start() {
        render.nativeOnStart();

    }
    public void restart() {
        seeking = false;
        // Goes through the same delayed restart as seekToIndex, starting at segment 0.
        seekToIndex(0);
    }
    public void resume() {
        render.nativeOnResume();
    }
    /**
     * Stops rendering and resets the progress.
     */
    public void stopAndReset() {
        stopRendering();
        progress = 0.0F;
    }
    public void stop() {
        render.nativeOnStop();
    }
    public void pauseRender() {
        render.nativeOnPause();
    }

    public boolean isPaused() {
        return bufferingDone;
    }
    public boolean isSeeking() {
        return this.seeking;
    }
    public void togglePause() {
        // While bufferingDone is false, the time since startTimeMillis is added to cycleStartMs;
        // while it is true, startTimeMillis is set to now; the flag is then flipped.
        if (!bufferingDone) {

            cycleStartMs += System.currentTimeMillis() - startTimeMillis;
        } else {

            startTimeMillis = System.currentTimeMillis();
        }

        bufferingDone = !bufferingDone;
        render.nativeOnPause2();


    }

    @Override
    public void onRelease() {

    }

    public XRender getRender() {
        return  render;
    }
    @Override
    public boolean canPlay() {
        return super.canPlay();
    }
    @Override
    public boolean processPendingSeek() {

        // Acts after a flagged transition or a finished seek; isReady is cleared so that a seek is
        // handled once.
        if (transitionAdvanced || isReady) {
            if (isReady) {

                isReady = false;
            }
            // The reset is applied only while segmentIndex is inside the list; otherwise
            // transitionAdvanced stays set.
            if (segmentIndex < segments.size()) {
                applyPendingReset();
                transitionAdvanced = false;
            }
        }
        return true;
    }
    public void seekTo(long timeMillis) {
        long totalMillis = 0;
        pendingOffsetMs = 0;

        for (int i = 0; i < segments.size(); i++) {
            FrameEntry transition = segments.get(i);
            totalMillis += transition.durationSec * 1000L;

            if (timeMillis < totalMillis) {
                segmentIndex = i;
                // Example with segments of 2 s, 3 s and 4 s and timeMillis 3500: the running total
                // reaches 5000 at i = 1, so segmentIndex is 1 and the offset is 3000 - (5000 -
                // 3500) = 1500.
                pendingOffsetMs = transition.durationSec * 1000L - (totalMillis - timeMillis);
                break;
            }

            // An exact boundary starts the next segment at offset 0; the end of the last segment
            // keeps the last one. A time past the end leaves segmentIndex unchanged.
            if (timeMillis == totalMillis) {
                segmentIndex = i == segments.size() - 1 ? i : i + 1;
                break;
            }
        }

        // A set bufferingDone is flipped before the delayed restart; the completion callback
        // toggles it again.
        if (bufferingDone) {
            togglePause();
        }

        // new Handler() uses the calling thread's Looper, so seekTo must run on a Looper thread;
        // the restart runs there 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRendering();
                startThread(segmentIndex, new SeekFinishedCallback() {
                    @Override
                    public void onSeekFinished() {
                        togglePause();
                        // cycleStartMs is placed pendingOffsetMs before now, for example 1.5 s in
                        // the past for an offset of 1500.
                        cycleStartMs = System.currentTimeMillis() - pendingOffsetMs;
                        long durationMs = segments.get(segmentIndex).durationSec * 1000L;
                        // The float cast avoids integer division; 1500 ms into a 3000 ms segment
                        // with pauseMs 0 gives 0.5.
                        progress = (float) pendingOffsetMs / (durationMs - pauseMs);
                        lastElapsedMs = 0L;
                        seeking = false;
                        if (listener != null) {
                            listener.onSeekComplete();
                        }
                        isReady = true;
                    }
                });
            }
        }, 300);
    }
    /**
     * Unlike seekTo, the index is set inside the delayed runnable, and the segment restarts at
     * offset 0 with progress 0.
     */
    public void seekToIndex(final int targetIndex) {
        if (bufferingDone) {
            togglePause();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRendering();
                segmentIndex = targetIndex;
                startThread(targetIndex, new SeekFinishedCallback() {
                    @Override
                    public void onSeekFinished() {
                        togglePause();
                        lastElapsedMs = 0L;
                        cycleStartMs = System.currentTimeMillis();
                        progress = 0.0F;
                        seeking = false;
                        if (listener != null) {
                            listener.onSeekComplete();
                        }
                        isReady = true;
                    }
                });
            }
        }, 300);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onCompletion() {
        super.resetTheme();
    }
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
    /**
     * seekTo iterates this list, so it must be set before seeking.
     */
    public void setSegments(List<FrameEntry> segments) {
        this.segments = segments;
    }
    public interface SeekFinishedCallback {
        void onSeekFinished();
    }

    public interface PlayerListener {
        void onStart();

        void onProgress(long progress);

        void onSeekComplete();
    }
}
