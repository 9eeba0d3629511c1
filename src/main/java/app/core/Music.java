package app.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One music track of a project: the part of the file between startTime and endTime (ms). Rows of
 * the musics table; id is -1 for a track not read from the database.
 */
public class Music {
    public int id = -1;
    public int draftId;
    public String title;
    public String path;
    public long startTime;
    public long endTime;
    public long duration;

    public Music(String title, String path, long startTime, long endTime) {
        this.title = title;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
    }

    public Music(int id, String title, String path, long startTime, long endTime, int draftId) {
        this(title, path, startTime, endTime);
        this.id = id;
        this.draftId = draftId;
    }

    /**
     * A template's music: its "title" file in the template folder, from start_time to end_time.
     */
    public static Music fromJson(Context context, JSONObject json, String folderName) throws JSONException {
        String title = json.getString("title");
        String path = MediaUtils.getExportFilePath(context) + File.separator + folderName + File.separator + title;
        return new Music(title, path, json.getLong("start_time"), json.getLong("end_time"));
    }
}
