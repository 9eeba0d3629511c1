package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.editor.VideoEditorActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Puts the video editor's text and sticker lists on screen and connects the sticker view's
 * operations to the editor. Created once the editor's views are bound.
 */
public class EditorPresenter {
    private final VideoEditorActivity activity;

    public EditorPresenter(VideoEditorActivity activity) {
        this.activity = activity;
        show(R.id.rv_texts, VideoEditorActivity.getSeekController(activity));
        show(R.id.rv_sticker, VideoEditorActivity.getEffectAdapter(activity));
        VideoEditorActivity.attachStickerListener(activity);
    }

    private void show(int listId, TimelineAdapter adapter) {
        RecyclerView list = activity.findViewById(listId);
        if (list != null && adapter != null) {
            list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
