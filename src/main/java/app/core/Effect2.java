package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One slide of a saved draft or of a template: the image, its transition, its duration in seconds
 * and its filter. Rows of the effects table.
 */
public class Effect2 {
    public int id;
    public int draftId;
    public int transitionId;
    public String imagePath;
    public long duration;
    public int filter;

    public Effect2(int id, int draftId, int transitionId, String imagePath, long duration, int filter) {
        this.id = id;
        this.draftId = draftId;
        this.transitionId = transitionId;
        this.imagePath = imagePath;
        this.duration = duration;
        this.filter = filter;
    }

    /**
     * A template slide: "transition_id", "duration" and "filter"; the image is chosen by the user.
     */
    public static Effect2 fromJson(JSONObject json) throws JSONException {
        return new Effect2(0, 0, json.getInt("transition_id"), null, json.getLong("duration"), json.optInt("filter", 0));
    }
}
