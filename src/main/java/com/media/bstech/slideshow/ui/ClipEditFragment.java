package com.media.bstech.slideshow.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.core.BaseFragment;
import app.core.MediaUtils;

/**
 * Sets the time range of a sticker over the preview: two seek bars for start and end (ms of the
 * whole slideshow). Apply commits the range; Back or cancel ends the edit, and a sticker that was
 * never committed is then removed.
 */
public class ClipEditFragment extends BaseFragment {

    public interface Listener {
        /**
         * apply is true when the sticker already has its overlay entry, which then follows live.
         */
        void onRangeChanged(long start, long end, boolean apply);

        void onRangeCommitted(long start, long end, boolean apply);

        /**
         * remove is true when the sticker was new and is dropped.
         */
        void onEditFinished(boolean remove);
    }

    /**
     * The shortest range, in ms.
     */
    static final long MIN_RANGE_MS = 500;

    private long total;
    private long start;
    private long end;
    private boolean exist;
    private Listener listener;
    private boolean finished;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView startText;
    private TextView endText;

    public static ClipEditFragment newInstance(long total, long start, long end, boolean exist, Listener listener) {
        ClipEditFragment fragment = new ClipEditFragment();
        fragment.total = Math.max(total, MIN_RANGE_MS);
        fragment.start = Math.max(0, Math.min(start, fragment.total - MIN_RANGE_MS));
        fragment.end = Math.max(fragment.start + MIN_RANGE_MS, Math.min(end, fragment.total));
        fragment.exist = exist;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_edit, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        startBar = view.findViewById(R.id.seek_bar_start);
        endBar = view.findViewById(R.id.seek_bar_end);
        startText = view.findViewById(R.id.text_start);
        endText = view.findViewById(R.id.text_end);
        startBar.setMax((int) total);
        endBar.setMax((int) total);
        showRange();
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (seekBar == startBar) {
                    start = Math.min(progress, end - MIN_RANGE_MS);
                } else {
                    end = Math.max(progress, start + MIN_RANGE_MS);
                }
                showRange();
                listener.onRangeChanged(start, end, exist);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(seekListener);
        endBar.setOnSeekBarChangeListener(seekListener);
        view.findViewById(R.id.btn_apply_edit).setOnClickListener(v -> {
            finished = true;
            listener.onRangeCommitted(start, end, exist);
            close();
        });
        view.findViewById(R.id.btn_cancel_edit).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Moves the bars to another sticker's range.
     */
    public void updateRange(long start, long end) {
        this.start = start;
        this.end = end;
        exist = true;
        if (startBar != null) {
            showRange();
        }
    }

    private void showRange() {
        startBar.setProgress((int) start);
        endBar.setProgress((int) end);
        startText.setText(MediaUtils.formatDuration(start));
        endText.setText(MediaUtils.formatDuration(end));
    }

    @Override
    public void onBackPressed() {
        if (!finished) {
            finished = true;
            listener.onEditFinished(!exist);
        }
        close();
    }

    private void close() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof PreviewActivity) {
            ((PreviewActivity) getActivity()).showDurationLayer();
        }
    }
}
