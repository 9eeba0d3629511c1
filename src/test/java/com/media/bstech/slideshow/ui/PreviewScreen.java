package com.media.bstech.slideshow.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.media.bstech.slideshow.testing.GlDriver;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ClockSource;
import app.core.FrameEntry;

/** Steps on an open PreviewActivity shared by this area's tests. */
final class PreviewScreen {

    final SlideshowFlow flow;
    final PreviewActivity preview;
    final GlDriver gl;

    /** The flow's preview with its GL surface created and the first slides ready. */
    PreviewScreen(SlideshowFlow flow) {
        this.flow = flow;
        this.preview = flow.preview;
        this.gl = GlDriver.attach(preview.findViewById(R.id.gl_view), 720, 720);
        waitReady();
    }

    /**
     * Draws past the app's delayed restarts (at most 200 ms), then until the player reports the
     * slides ready (the seek bar opens).
     */
    void waitReady() {
        gl.drawFor(250);
        SeekBar seekBar = preview.findViewById(R.id.seek_bar);
        gl.drawUntil(seekBar::isEnabled, 10_000);
    }

    /** Taps a view, then lets the screen run on for a few frames. */
    void tap(int id) {
        tap(preview.findViewById(id));
    }

    void tap(View view) {
        view.performClick();
        gl.drawFor(60);
    }

    /** The item view at this position of a list, laid out in a window big enough to hold it. */
    static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        int width = Math.max(rv.getWidth(), 320);
        int height = Math.max(rv.getHeight(), 200);
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + width, rv.getTop() + height);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("item " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** The thumbnail at this position of the preview's strip. */
    View thumb(int position) {
        return item(preview.findViewById(R.id.rv_images), position);
    }

    static List<String> slidePaths() {
        List<String> paths = new ArrayList<>();
        for (FrameEntry frame : ClockSource.getInstance().getFrames()) {
            paths.add(frame.path);
        }
        return paths;
    }

    /** Taps the transition marker after this slide; returns the editor with its preview playing. */
    TransitionEditor openTransitionEditor(int slide) {
        tap(thumb(slide).findViewById(R.id.btn_transition));
        PreviewTransitionFragment fragment = SlideshowFlow.find(preview.getSupportFragmentManager(), PreviewTransitionFragment.class);
        gl.drawFor(100);
        return new TransitionEditor(fragment);
    }

    /** The transition editor over the preview, its GL view driven like the preview's. */
    static final class TransitionEditor {
        final PreviewTransitionFragment fragment;
        final GlDriver gl;

        TransitionEditor(PreviewTransitionFragment fragment) {
            this.fragment = fragment;
            this.gl = GlDriver.attach(view(R.id.gl_view), 720, 720);
            gl.drawUntil(() -> view(R.id.progress_bar).getVisibility() == View.GONE, 10_000);
        }

        @SuppressWarnings("unchecked")
        <T extends View> T view(int id) {
            return (T) fragment.requireView().findViewById(id);
        }

        void tap(View view) {
            view.performClick();
            gl.drawFor(60);
        }

        void tap(int id) {
            tap(view(id));
        }

        void selectTab(int index) {
            ((TabLayout) view(R.id.tab_layout)).getTabAt(index).select();
            gl.drawFor(30);
        }

        void pickTransition(int position) {
            tap(item(view(R.id.rv_effects), position));
        }

        void pickFilter(int position) {
            tap(item(view(R.id.rv_filters), position));
        }

        /** A finger on the duration bar, released at this progress. */
        void slideDuration(int progress) {
            SeekBar bar = view(R.id.seek_bar_duration);
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (float) progress / bar.getMax();
            float y = bar.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
            gl.drawFor(30);
        }
    }
}
