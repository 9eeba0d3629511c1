/*
 * Builds slideshow template records from JSON objects and marks whether a template's files are
 * already present locally. fromJson reads the scalar fields and turns relative file names into
 * full URLs under one fixed base. It derives the local movie path from the export directory and
 * folder name, then parses each effect and the music object through their own fromJson methods.
 * ready is set only after music is parsed, because it depends on both the movie file and the music
 * file existing. A JSONException is printed and swallowed, so callers get a partly filled template
 * rather than an error.
 */
package app.core;

import android.content.Context;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideshowTemplate {
    public int id;
    public int categoryId;
    public int thumbnailResId;
    public String name;           // Tên template
    public String title;
    public String thumbnailUrl;
    public String templateUrl;
    public String moviePath;
    public String folderName;
    public int videoRatio;
    /**
     * Defaults to unlocked; fromJson overwrites it from is_lock.
     */
    public boolean locked = false;
    public boolean repeat;
    public Music music;
    public List<Effect2> effects = new ArrayList<>();

    public SlideshowTemplate() {}

    // Constructor
    public SlideshowTemplate(String name, int thumbnailResId) {
        this.name = name;
        this.thumbnailResId = thumbnailResId;
    }
    /**
     * ready, downloading and downloadProgress describe local download state and are not read from
     * JSON; fromJson sets only ready.
     */
    public boolean ready = false;
    public boolean downloading = false;
    public int downloadProgress = 0;

    public static SlideshowTemplate fromJson(Context context, JSONObject json) {
        SlideshowTemplate template = new SlideshowTemplate();

        try {
            template.id = json.getInt("id");
            template.categoryId = json.getInt("category_id");
            // Every parsed template gets the same fixed drawable as its thumbnail resource,
            // whatever the JSON holds.
            template.thumbnailResId = R.drawable.preview_filter_color_2;
            template.name = json.getString("name");
            template.title = json.getString("title");
            template.thumbnailUrl = "https://templates.example/slideshowv1_data/" + json.getString("thumbnail_url");
            template.templateUrl = "https://templates.example/slideshowv1_data/" + json.getString("template_url");

            String movTitle = json.getString("mov_title");
            template.folderName = json.getString("folder_name");
            // For example, folder_name "f1" and mov_title "intro.mp4" give the export directory
            // followed by "/f1/intro.mp4" on a system whose separator is "/".
            template.moviePath = MediaUtils.getExportFilePath(context) + File.separator + template.folderName + File.separator + movTitle;
            template.repeat = json.getBoolean("is_repeat");
            template.videoRatio = json.getInt("video_ratio");
            template.locked = json.getBoolean("is_lock");

            JSONArray effectsArray = json.getJSONArray("effects");
            for (int i = 0; i < effectsArray.length(); i++) {
                JSONObject effectJson = effectsArray.getJSONObject(i);
                Effect2 effect = Effect2.fromJson(effectJson);
                template.effects.add(effect);
            }

            JSONObject musicJson = json.getJSONObject("music");
            template.music = Music.fromJson(context, musicJson, template.folderName);

            // Ready only when both the movie and the music file are already on disk
            File templatePath = new File(template.moviePath);
            File musicFilePath = new File(template.music.path);
            // Reset before the check, so a true value always means both files were found during
            // this call.
            template.ready = false;
            if (templatePath.exists() && musicFilePath.exists()) {
                template.ready = true;
            }

        } catch (JSONException e) {
            // Fields read before the failing key keep their parsed values and the rest keep their
            // defaults; for instance, a missing effects array leaves effects empty, music null and
            // ready false.
            e.printStackTrace();
        }

        return template;
    }
}
