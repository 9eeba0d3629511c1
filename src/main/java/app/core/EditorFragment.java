/*
 * Builds its whole view in code: a label and a RangeSeekBar for the range, a scrollable row of
 * asset stickers when the index is negative, and Cancel and Done buttons. picked records whether
 * there is a sticker to time. It is preset for an existing sticker and set by the first pick for a
 * new one. closed ensures the fragment pops itself at most once. Done with a picked sticker sends
 * the range to onItemUpdated. Cancel, back, or Done without a pick goes through handleBack
 * instead. The listener comes from newInstance or, failing that, from the host context.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.media.bstech.slideshow.view.RangeSeekBar;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Edits the time range of an image sticker of the video editor, and for a new sticker offers the
 * stickers to pick from. Done hands the range to the listener; back or cancel leaves it unchanged.
 */
public class EditorFragment extends Fragment {
    /** Asset folder of the sticker categories; a picked one is copied to the same path under the files folder. */
    private static final String STICKER_FOLDER = StickerCategoryFragment.STICKER_ROOT;
    /**
     * Keys of the arguments bundle filled by newInstance.
     */
    private static final String ARG_TOTAL = "total";
    private static final String ARG_START = "start";
    private static final String ARG_END = "end";
    private static final String ARG_INDEX = "index";
    private static final String ARG_MODE = "mode";

    public interface Listener {
        /** showPanel true: editing ends, hide the sticker options; false: sticker index is edited. */
        void onStickerItemSelected(int index, boolean showPanel);

        /** A sticker (path under the files folder) was picked; replace tells to swap the one being edited. */
        void onTextItemChanged(String text, boolean replace);

        /** The range of the sticker at index (-1 for a new one) was confirmed. */
        void onItemUpdated(ClipItem clip, int index, long start, long end, boolean replace);
    }

    private Listener listener;
    private RangeSeekBar rangeBar;
    private TextView rangeLabel;
    /**
     * False for a new sticker until the first pick succeeds; true from the start for an existing
     * one.
     */
    private boolean picked;
    /**
     * Once set, close does nothing and confirm ignores further clicks.
     */
    private boolean closed;

    public static EditorFragment newInstance(long totalMs, long startMs, long endMs, int index, int mode, Listener listener) {
        EditorFragment fragment = new EditorFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_TOTAL, totalMs);
        args.putLong(ARG_START, startMs);
        args.putLong(ARG_END, endMs);
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener field is lost when the fragment is recreated, so the context is used if it
        // implements Listener.
        if (listener == null && context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        // The bar's range is raised to the selected end so it always contains it. For example,
        // total 5000 with end 6000 gives a range of 0–6000.
        long total = Math.max(args.getLong(ARG_TOTAL), args.getLong(ARG_END));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.editor_bar));
        // A clickable root consumes taps so they do not reach views behind the panel.
        root.setClickable(true);
        rangeLabel = new TextView(context);
        rangeLabel.setTextColor(Color.WHITE);
        rangeLabel.setPadding(dp(12), dp(8), dp(12), 0);
        root.addView(rangeLabel);
        rangeBar = new RangeSeekBar(context);
        rangeBar.setRangeValues(0, total);
        rangeBar.setSelectedMinValue(args.getLong(ARG_START));
        rangeBar.setSelectedMaxValue(args.getLong(ARG_END));
        rangeBar.setOnRangeSeekBarChangeListener((bar, min, max) -> showRange(min, max));
        root.addView(rangeBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shows the starting range before the bar is first moved.
        showRange(args.getLong(ARG_START), args.getLong(ARG_END));
        // A negative index means a new sticker, which needs the picker row. An existing sticker is
        // already there, so Done works without a pick.
        if (args.getInt(ARG_INDEX) < 0) {
            root.addView(stickerRow(context));
        } else {
            picked = true;
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.editor_range_cancel);
        cancel.setOnClickListener(v -> handleBack());
        Button done = new Button(context);
        done.setText(R.string.editor_range_done);
        done.setOnClickListener(v -> confirm());
        buttons.addView(cancel);
        buttons.addView(done);
        root.addView(buttons);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int index = requireArguments().getInt(ARG_INDEX);
        // For an existing sticker, the host is told which one is being edited, with showPanel
        // false.
        if (index >= 0 && listener != null) {
            listener.onStickerItemSelected(index, false);
        }
    }

    private View stickerRow(Context context) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        List<String> paths = new ArrayList<>();
        try {
            // entries are category folders of pictures, or pictures
            for (String entry : context.getAssets().list(STICKER_FOLDER)) {
                String folder = STICKER_FOLDER + File.separator + entry;
                String[] names = context.getAssets().list(folder);
                if (names.length == 0) {
                    paths.add(folder);
                }
                for (String name : names) {
                    paths.add(folder + File.separator + name);
                }
            }
        } catch (IOException e) {
            // Any listing failure leaves the row empty rather than partly filled.
            paths.clear();
        }
        for (String path : paths) {
            ImageView item = new ImageView(context);
            item.setPadding(dp(4), dp(4), dp(4), dp(4));
            item.setImageDrawable(loadAsset(context, path));
            item.setOnClickListener(v -> pick(context, path));
            row.addView(item, new LinearLayout.LayoutParams(dp(56), dp(56)));
        }
        return scroll;
    }

    private void pick(Context context, String path) {
        if (copyToFiles(context, path) && listener != null) {
            // The first pick sends replace false, so a sticker is added; later picks send true and
            // swap it.
            listener.onTextItemChanged(path, picked);
            picked = true;
        }
    }

    private static Drawable loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // Decodes the asset as a drawable; on a read failure the item gets a null image.
            return Drawable.createFromResourceStream(context.getResources(), new TypedValue(), in, path);
        } catch (IOException e) {
            return null;
        }
    }

    /** The editor loads stickers from the files folder. */
    private static boolean copyToFiles(Context context, String path) {
        // The same relative asset path is used under the files folder, so the path passed to the
        // listener names the copy there.
        File target = new File(context.getFilesDir(), path);
        // An existing copy is reused. A failed copy is deleted below, so this check only ever
        // finds a complete file.
        if (target.exists()) {
            return true;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    private void showRange(long start, long end) {
        rangeLabel.setText(getString(R.string.editor_range_label, MediaUtils.formatDuration(start), MediaUtils.formatDuration(end)));
    }

    private void confirm() {
        if (closed) {
            return;
        }
        // Done without a sticker acts like Cancel.
        if (!picked) {
            handleBack();
            return;
        }
        // closed is set before the listener runs, so a second Done click during the callback is
        // ignored.
        close();
        if (listener != null) {
            int index = requireArguments().getInt(ARG_INDEX);
            // For example, index 2 with the bar at 1000–4000 sends (new ClipItem, 2, 1000, 4000,
            // true); a new sticker sends index -1 and replace false.
            listener.onItemUpdated(new ClipItem(), index, rangeBar.getSelectedMinValue(), rangeBar.getSelectedMaxValue(), index >= 0);
        }
    }

    /** Leaves without changing the sticker. */
    public void handleBack() {
        close();
        if (listener != null) {
            // Passes the original index with showPanel true, marking the end of editing.
            listener.onStickerItemSelected(requireArguments().getInt(ARG_INDEX), true);
        }
    }

    private void close() {
        // isAdded keeps getParentFragmentManager from being called on a fragment with no manager,
        // where it would throw.
        if (!closed && isAdded()) {
            closed = true;
            getParentFragmentManager().popBackStack();
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, truncated. For example, 56 at density 2.625 gives 147.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
