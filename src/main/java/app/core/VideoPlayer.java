package app.core;

import android.content.Context;

import com.xrender.jninative.XRender;

/**
 * Plays a list of timed segments, seeking the native MOV container when it is in use.
 */
public class VideoPlayer extends TransitionRenderer {

    /**
     * Listener for playback events from the UI layer.
     */
    public interface PlaybackListener {
        void onProgressUpdate(long positionMs);
        void onVideoPreparing();
        void onPlaybackStopped();
        void onScrollTo(int segmentIndex);

        void onVideoReady();
    }

    private long playStartMs;


    /**
     * Resets progress to 0 and releases any held bitmaps whenever the view size is set, including
     * when the size is unchanged.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.progress = 0;
        releaseBitmaps();
    }

    /**
     * Seeks to a timeline position. Resumes within the current segment when possible,
     * otherwise loads the target segment.
     */
    public void seekTo(long timeMs) {
        // segment to present at the desired position
        int newSegIndex = 0;
        pendingOffsetMs = 0;
        long start = 0, end;
        // Walks segments to map timeMs to a segment and an offset. With durations 3 s and 5 s,
        // 4000 ms gives segment 1 with offset 1000 ms. If timeMs is past the total, the result
        // stays segment 0 with offset 0.
        for (int s =  0; s < segments.size(); ++s ) {
            end = start + 1000L * segments.get(s).durationSec;
            if (timeMs < end) {
                newSegIndex = s;
                pendingOffsetMs = 1000L * segments.get(s).durationSec - (end - timeMs);
                break;
            } else {
                // A time exactly on a boundary starts the next segment at offset 0, except on the
                // last segment, which is kept.
                if (timeMs == end) {
                    newSegIndex = s;
                    if (s != segments.size() - 1) {
                        newSegIndex =  s + 1;
                    }
                    break;
                }
                start = end;
            }
        }
        positionMs = timeMs;
        lastElapsedMs = timeMs;

        // Continues in place only when frameLoaded is false, the segment is unchanged and it is
        // not the second-to-last one. Otherwise the target segment is reloaded.
        if (!frameLoaded && segmentIndex == newSegIndex && newSegIndex != segments.size() - 2) {
            // stay in the current segment and continue from the offset
            cycleStartMs = System.currentTimeMillis() - pendingOffsetMs;
            progress = (float) pendingOffsetMs /(1000L * segments.get(segmentIndex).durationSec - pauseMs);
            pendingOffsetMs = 0;
            lastElapsedMs = System.currentTimeMillis() - cycleStartMs;
            bufferingDone = true;
            if (listener != null) listener.onVideoReady();
        } else {
            segmentIndex = newSegIndex;
            if (useMovContainer) {
                // The container seek takes whole seconds, so 4500 ms seeks to 4 s.
                XRender.seekMOVTo((int)(timeMs / 1000));
                // Blocks until the container has buffered, before the segment is restarted.
                XRender.waitBufferMOVContainer();
                lastFrameMs = System.currentTimeMillis();
            }
            playSegment(segmentIndex);
        }
        switchRequested = false;
    }


    public void loadCurrentSegment() {
        if (segmentIndex < 0 || segmentIndex >= segments.size()) return;
        transitionConfig = segments.get(segmentIndex).config;
        releaseGlResources(false);
        initGl();
    }

    public void seekToSegment(int segmentIndex) {
        if (useMovContainer) {
            long preSegmentMs = ClockSource.getInstance().getSegmentStartMs(segmentIndex);
            XRender.seekMOVTo((int)(preSegmentMs / 1000));
            XRender.waitBufferMOVContainer();
        }
    }

    /**
     * Rendering is stopped and GL released before the empty check, so an empty segment list still
     * leaves the player stopped.
     */
    public void playSegment(int segmentIndex) {
        bufferingDone = false;
        stopRendering();
        releaseGlResources(false);
        frameLoaded = false;

        if (segments.isEmpty()) return;
        this.segmentIndex = segmentIndex;
        transitionConfig = segments.get(segmentIndex).config;
        initGl();
        startPlaybackAt(segmentIndex);
    }

    /**
     * Pauses playback and records when it was paused.
     */
    public void pause() {
        // remember when playback was paused
        if (bufferingDone) {
            playStartMs = System.currentTimeMillis();
        }
        bufferingDone = false;
    }

    /**
     * Resumes playback from the paused position.
     */
    public void resume() {
        if (!bufferingDone) {
            // shift the cycle start by the time spent paused
            cycleStartMs += System.currentTimeMillis() - playStartMs;
        }
        bufferingDone = true;
        lastFrameMs = System.currentTimeMillis();
    }

    /**
     * GL is initialised in the constructor, so the view size must be valid at construction.
     */
    public VideoPlayer(Context context, int viewWidth, int viewHeight, boolean hasVideo) {
        super(context);
        this.hasVideo = hasVideo;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.showWatermark = false;

        initGl();
    }

    public VideoPlayer(Context context, int viewWidth, int viewHeight) {
        this(context, viewWidth, viewHeight, false);
    }

    public boolean isCompleted() {
        return frameLoaded;
    }

    public void setPlaying(boolean b) {
        bufferingDone = b;
    }

    public void stop() {
        releaseGlResources(true);
    }

    public boolean isPlaying() {
        return bufferingDone;
    }

    /**
     * Renders these slides instead of the project's (the transition editor's two pages).
     */
    public void setSegments(java.util.List<FrameEntry> segments) {
        this.segments = segments;
    }
}
