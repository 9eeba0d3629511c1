package app.core;

/**
 * One row of the drafts table: the settings of a saved project. Its slides, music and stickers are
 * rows of the effects, musics and stickers tables with this id as draft_id.
 */
public class Draft {
    public int id;
    /**
     * 0 is 16:9, 1 is 4:3 and 2 is 1:1.
     */
    public int videoRatio;
    public long duration;
    public int framePosition;
    public String background;
    public int radiusBlur;
    public String imagePreview;
    public long createdAt;
    public boolean isExported;
    public String videoBlendPath;
    public int frameAnimPosition;
    public String movPath;
    /** Checked in the drafts list. */
    public boolean selected;

    public Draft(int id, int videoRatio, long duration, int framePosition, String background, int radiusBlur,
                 String imagePreview, long createdAt, boolean isExported, String videoBlendPath,
                 int frameAnimPosition, String movPath) {
        this.id = id;
        this.videoRatio = videoRatio;
        this.duration = duration;
        this.framePosition = framePosition;
        this.background = background;
        this.radiusBlur = radiusBlur;
        this.imagePreview = imagePreview;
        this.createdAt = createdAt;
        this.isExported = isExported;
        this.videoBlendPath = videoBlendPath;
        this.frameAnimPosition = frameAnimPosition;
        this.movPath = movPath;
    }
}
