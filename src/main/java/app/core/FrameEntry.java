package app.core;

/**
 * One slide of the slideshow: the photo, how long it shows, the transition into the next slide and
 * its filter. ClockSource holds the list that the preview and the export both render.
 */
public class FrameEntry {

    /**
     * Seconds a newly picked photo shows.
     */
    public static final int DEFAULT_DURATION = 3;

    public String path;
    public int durationSec;
    /**
     * Seconds of durationSec taken by the transition at the end of the slide.
     */
    public int transitionSec = 1;
    /**
     * Seconds the renderer keeps this slide after the transition into it when it is the last one.
     */
    public int nextOverlapSec;
    public TransitionConfig config;
    /**
     * The two halves of durationSec that the preview's split writes (the second takes the remainder).
     */
    public int splitFirst;
    public int splitSecond;
    /**
     * Index of the filter function in ShaderParams.getFunctions().
     */
    public int shaderIndex;

    public FrameEntry(String path, int transitionId, int durationSec) {
        this(path, transitionId, durationSec, 0);
    }

    public FrameEntry(String path, int transitionId, int durationSec, int shaderIndex) {
        this.path = path;
        this.durationSec = durationSec;
        this.nextOverlapSec = durationSec;
        this.shaderIndex = shaderIndex;
        if (TransitionLibrary.getTransitions().isEmpty()) {
            TransitionLibrary.loadTransitions();
        }
        this.config = TransitionLibrary.getTransitionById(transitionId);
    }

    public FrameEntry(String path, int transitionId, int durationSec, int shaderIndex, int transitionSec) {
        this(path, transitionId, durationSec, shaderIndex);
        this.transitionSec = transitionSec;
    }

    public int getTransitionId() {
        return config == null ? 0 : config.id;
    }
}
