package core;

import android.content.Context;

import java.util.List;

import app.core.FrameEntry;
import app.core.VideoPlayer;
import app.core.VideoRenderer;

/**
 * The transition editor's preview: renders its pages (a slide and the next one) on the editor's
 * GL view, with the project's background behind them.
 */
public class TransitionView extends VideoRenderer {

    private final List<FrameEntry> pages;
    private int blurRadius = 25;

    public TransitionView(Context context, List<FrameEntry> pages, int width, int height) {
        super(context, width, height);
        this.pages = pages;
        setSegments(pages);
    }

    /**
     * Blur radius of the background photo set by configure.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * source is the background photo (null for none); shaderId the filter of the first page.
     */
    public void configure(String source, int shaderId) {
        setTexturePath(source, blurRadius);
        if (!pages.isEmpty()) {
            pages.get(0).shaderIndex = shaderId;
        }
    }

    public void setPlaybackListener(VideoPlayer.PlaybackListener listener) {
        setListener(listener);
    }

    /**
     * Gives every page the first page's duration and plays them again.
     */
    public void applyToAll() {
        if (pages.isEmpty()) {
            return;
        }
        FrameEntry first = pages.get(0);
        for (FrameEntry page : pages) {
            page.durationSec = first.durationSec;
            page.nextOverlapSec = first.durationSec;
        }
        seekTo(0);
    }
}
