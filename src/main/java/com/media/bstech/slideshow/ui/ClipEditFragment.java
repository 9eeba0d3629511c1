package com.media.bstech.slideshow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Sets the time range of a sticker over the preview: two seek bars for start and end (ms of the
 * whole slideshow). Apply commits the range; Back or cancel ends the edit, and a sticker that was
 * never committed is then removed.
 */
public class ClipEditFragment extends RangeEditFragment {

    public interface Listener extends RangeListener {
    }

    public static ClipEditFragment newInstance(long total, long start, long end, boolean exist, Listener listener) {
        return init(new ClipEditFragment(), total, start, end, exist, listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_edit, container, false);
    }
}
