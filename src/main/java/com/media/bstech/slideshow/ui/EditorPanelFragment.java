/*
 * Builds a centered white text view in code, with no layout file, and shows the width, height and
 * formatted duration of the video taken from the host VideoEditorActivity. A tap on the text
 * removes the fragment from its parent manager.
 */
package com.media.bstech.slideshow.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.bstech.slideshow.editor.VideoEditorActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.core.MediaUtils;
import app.core.MediaUtils2;

/**
 * Panel of the video editor that shows the edited video's size and length. Tapping it closes it.
 */
public class EditorPanelFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView info = new TextView(requireContext());
        info.setTextColor(Color.WHITE);
        info.setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels by the screen density. For example, 8 × 2.0 gives 16 px on a
        // density-2 screen, so the padding keeps its physical size.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        info.setPadding(pad, pad, pad, pad);
        // With any other host, or a null array, the text stays empty and nothing fails.
        int[] video = requireActivity() instanceof VideoEditorActivity
                ? VideoEditorActivity.getClipRangeArray(requireActivity()) : null;
        if (video != null) {
            info.setText(getString(R.string.editor_video_info, MediaUtils2.getWidth(video), MediaUtils2.getHeight(video),
                    MediaUtils.formatDuration(MediaUtils2.getDuration(video))));
        }
        // Allowing state loss means a tap that lands after the activity saved its state does not
        // throw.
        info.setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
        return info;
    }
}
