package app.core;

/**
 * Exports an edited video: ExportVideoService sets the look, then start runs the export on the
 * calling thread, and stop ends it early.
 */
public interface VideoExporter {
    /** Effect: index into GlFilterShaders.shaders. */
    void setFrameCount(int effectIndex);

    /** Background colour around the fitted video: red, green and blue in 0..1, as strings. */
    void setEffects(String[] rgb);

    /** Colour filter shader (one of GlFilterShaders.filterShaders). */
    void setOutputPath(String effectShader);

    /**
     * Encodes source into the output file at width x height. videoInfo is MediaUtils2's
     * {w, h, rotation, fps, durationMs, bitrate}; trackCount is 2 when the output gets a sound track.
     */
    void start(String source, int aspectIndex, int[] videoInfo, int width, int height, int trackCount);

    void stop();
}
