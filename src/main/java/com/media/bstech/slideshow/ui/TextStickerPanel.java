/*
 * Builds, entirely in code, a vertical panel with a row of font buttons, a row of colour swatches,
 * a time label with a range bar, and cancel and done buttons. Each font, colour and range change
 * is sent to the StickerEditCallback at once. Done sends the final range through addSticker, while
 * cancel and back both go through handleBack. Every exit calls close, which pops the panel from
 * the parent back stack at most once. The font list, start, end and editing flag live in the
 * arguments bundle, but the callback is a plain field and is checked for null at every use.
 */
package com.media.bstech.slideshow.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.media.bstech.slideshow.editor.VideoEditorActivity;
import com.media.bstech.slideshow.view.RangeSeekBar;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.core.BaseFragment;
import app.core.MediaUtils;
import app.core.MediaUtils2;

/**
 * Style and time panel of a text of the video editor: fonts, colours and the time range the text
 * shows in. Every change goes to the callback at once; done keeps the text, cancel or back
 * restores the style it had when the panel opened.
 */
public class TextStickerPanel extends BaseFragment {
    /**
     * Eight swatches, each drawn as a 36 dp square with 4 dp margins inside a horizontally
     * scrolling row.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA};
    private static final String ARG_FONTS = "fonts";
    private static final String ARG_START = "start";
    private static final String ARG_END = "end";
    private static final String ARG_EDITING = "editing";

    public interface StickerEditCallback {
        /** The range of an existing text changed. */
        void updateKeyframe(long start, long end, boolean selected);

        /** Done: the text shows from start to end. */
        void addSticker(long start, long end, boolean selected);

        void applyStyle(Typeface typeface, int fontIndex);

        /** A colour was picked. */
        void onOpacityChanged(int color);

        /** Closed without done; true when the text was new and goes again. */
        void onSelectionChanged(boolean multiSelect);
    }

    /**
     * Set only by newInstance and not kept in the arguments, which is why every use checks it for
     * null.
     */
    private StickerEditCallback callback;
    private RangeSeekBar rangeBar;
    private TextView rangeLabel;
    /**
     * Guards close, so a second done, cancel or back after the first does not pop the back stack
     * again.
     */
    private boolean closed;

    public static TextStickerPanel newInstance(String[] fonts, long start, long end, int color, int fontIndex,
            boolean editing, StickerEditCallback callback) {
        TextStickerPanel panel = new TextStickerPanel();
        Bundle args = new Bundle();
        args.putStringArray(ARG_FONTS, fonts);
        args.putLong(ARG_START, start);
        args.putLong(ARG_END, end);
        args.putBoolean(ARG_EDITING, editing);
        panel.setArguments(args);
        panel.callback = callback;
        return panel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.editor_bar));
        root.setClickable(true);

        // Every button shows the same label, rendered in its own font. A null array leaves the row
        // empty.
        String[] fonts = args.getStringArray(ARG_FONTS);
        LinearLayout fontRow = new LinearLayout(context);
        if (fonts != null) {
            for (int i = 0; i < fonts.length; i++) {
                Typeface typeface = typefaceOf(context, fonts, i);
                Button font = new Button(context);
                font.setText(R.string.editor_font);
                font.setTypeface(typeface);
                // A copy of the loop counter, so the click lambda can capture it.
                int index = i;
                font.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.applyStyle(typeface, index);
                    }
                });
                fontRow.addView(font);
            }
        }
        root.addView(scroll(context, fontRow));

        LinearLayout colorRow = new LinearLayout(context);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onOpacityChanged(color);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(36), dp(36));
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            colorRow.addView(swatch, lp);
        }
        root.addView(scroll(context, colorRow));

        long start = args.getLong(ARG_START);
        long end = args.getLong(ARG_END);
        // Outside VideoEditorActivity there is no clip array, and the bar length falls back to
        // end.
        int[] video = requireActivity() instanceof VideoEditorActivity
                ? VideoEditorActivity.getClipRangeArray(requireActivity()) : null;
        // The bar spans 0 to the longer of the video and the text's end, so end always fits. With
        // an 8000 ms video and an end of 10000, the bar runs to 10000.
        long total = Math.max(end, video != null ? MediaUtils2.getDuration(video) : end);
        rangeLabel = new TextView(context);
        rangeLabel.setTextColor(Color.WHITE);
        root.addView(rangeLabel);
        rangeBar = new RangeSeekBar(context);
        // The absolute range is set before the thumbs, because the thumbs are stored as fractions
        // of it. With total 10000, start 2000 and end 5000, they sit at 0.2 and 0.5.
        rangeBar.setRangeValues(0, total);
        rangeBar.setSelectedMinValue(start);
        rangeBar.setSelectedMaxValue(end);
        // Fires on every drag step. It updates the label and reports the range together with the
        // editing flag.
        rangeBar.setOnRangeSeekBarChangeListener((bar, min, max) -> {
            showRange(min, max);
            if (callback != null) {
                callback.updateKeyframe(min, max, args.getBoolean(ARG_EDITING));
            }
        });
        root.addView(rangeBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.editor_range_cancel);
        cancel.setOnClickListener(v -> handleBack());
        Button done = new Button(context);
        done.setText(R.string.editor_range_done);
        done.setOnClickListener(v -> {
            // The panel is popped before the callback is told, using the values the bar reports at
            // that moment.
            close();
            if (callback != null) {
                callback.addSticker(rangeBar.getSelectedMinValue(), rangeBar.getSelectedMaxValue(), args.getBoolean(ARG_EDITING));
            }
        });
        buttons.addView(cancel);
        buttons.addView(done);
        root.addView(buttons);
        return root;
    }

    @Override
    protected void onViewCreated(View view) {
        // The bar's listener only runs on touches, so the label for the initial range is set here.
        showRange(requireArguments().getLong(ARG_START), requireArguments().getLong(ARG_END));
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /** Font i of the list: 0 is the default font, the others are asset font files. */
    static Typeface typefaceOf(Context context, String[] fonts, int i) {
        if (i == 0) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), fonts[i]);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    private static HorizontalScrollView scroll(Context context, View row) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        return scroll;
    }

    private void showRange(long start, long end) {
        rangeLabel.setText(getString(R.string.editor_range_label, MediaUtils.formatDuration(start), MediaUtils.formatDuration(end)));
    }

    /** Leaves without done: the style goes back to what it was. */
    public void handleBack() {
        close();
        if (callback != null) {
            // Passes true when the panel was opened for a new text, that is, when editing is
            // false.
            callback.onSelectionChanged(!requireArguments().getBoolean(ARG_EDITING));
        }
    }

    private void close() {
        // isAdded keeps the fragment manager from being used after the panel is detached.
        if (!closed && isAdded()) {
            closed = true;
            getParentFragmentManager().popBackStack();
        }
    }

    private int dp(int value) {
        // Scales by screen density and truncates, so 36 dp at density 2.75 gives 99 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
