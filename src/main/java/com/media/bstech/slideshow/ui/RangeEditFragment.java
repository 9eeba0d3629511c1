/*
 * Edits an overlay's time range with two seek bars and reports each change to a RangeListener.
 * init must run before the view exists: it clamps total, start and end so that the range lies in
 * 0..total and is at least MIN_RANGE_MS wide. onViewCreated then gives both bars a maximum of
 * total. Each drag re-clamps one end against the other and calls onRangeChanged. Apply calls
 * onRangeCommitted. Back or cancel calls onEditFinished, but only if Apply has not already set
 * finished. Either way the fragment then pops the back stack.
 */
package com.media.bstech.slideshow.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.core.BaseFragment;
import app.core.MediaUtils;

/**
 * The time range part of the sticker and text editors: two seek bars for start and end (ms of the
 * whole slideshow). Apply commits the range; Back or cancel ends the edit, and an overlay that was
 * never committed is then removed.
 */
abstract class RangeEditFragment extends BaseFragment {

    interface RangeListener {
        /**
         * apply is true when the overlay already has its entry, which then follows live.
         */
        void onRangeChanged(long start, long end, boolean apply);

        void onRangeCommitted(long start, long end, boolean apply);

        /**
         * remove is true when the overlay was new and is dropped.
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
    /**
     * True when the overlay already has its entry. It is passed with every callback, and its
     * negation tells onEditFinished whether to remove the overlay.
     */
    private boolean exist;
    private RangeListener listener;
    /**
     * Set by Apply or by the first Back, so that Back after Apply, or a second Back, never calls
     * onEditFinished.
     */
    private boolean finished;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView startText;
    private TextView endText;

    /**
     * Clamps in order: total first, then start against total, then end against both. Example:
     * total 10000, start 9800, end 9900 gives start min(9800, 9500) = 9500 and end max(10000,
     * 9900) = 10000. A total of 300 becomes 500, which forces the range to 0..500.
     */
    static <T extends RangeEditFragment> T init(T fragment, long total, long start, long end, boolean exist, RangeListener listener) {
        RangeEditFragment f = fragment;
        f.total = Math.max(total, MIN_RANGE_MS);
        f.start = Math.max(0, Math.min(start, f.total - MIN_RANGE_MS));
        f.end = Math.max(f.start + MIN_RANGE_MS, Math.min(end, f.total));
        f.exist = exist;
        f.listener = listener;
        return fragment;
    }

    @Override
    protected void onViewCreated(View view) {
        startBar = view.findViewById(R.id.seek_bar_start);
        endBar = view.findViewById(R.id.seek_bar_end);
        startText = view.findViewById(R.id.text_start);
        endText = view.findViewById(R.id.text_end);
        // The bars count milliseconds directly, so the progress values are the times themselves.
        startBar.setMax((int) total);
        endBar.setMax((int) total);
        showRange();
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showRange moves the bars with setProgress, which fires this listener again with
                // fromUser false. Returning here stops that from re-clamping or calling the
                // listener again.
                if (!fromUser) {
                    return;
                }
                if (seekBar == startBar) {
                    // Keeps a gap of at least MIN_RANGE_MS. Example: with end 3000, dragging start
                    // to 2800 gives 2500, and showRange snaps the thumb back to 2500.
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
     * Moves the bars to another overlay's range.
     */
    public void updateRange(long start, long end) {
        // The values are taken as given, without the clamping that init does. Setting exist means
        // later drags apply live and cancel will not remove the overlay.
        this.start = start;
        this.end = end;
        exist = true;
        // This may be called before the view exists. The stored values are then shown by
        // onViewCreated.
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
        // Skips the pop when the fragment is no longer attached, because getParentFragmentManager
        // would then fail.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Gives the duration layer back to PreviewActivity once the editor's view is gone,
        // whichever way the edit ended.
        if (getActivity() instanceof PreviewActivity) {
            ((PreviewActivity) getActivity()).showDurationLayer();
        }
    }
}
