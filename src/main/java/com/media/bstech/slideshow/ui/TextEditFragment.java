/*
 * Builds a three-tab editor for a text sticker on top of RangeEditFragment: tab 0 shows the
 * inherited duration layout, tab 1 a grid of colour swatches, and tab 2 a list of fonts taken from
 * the hosting PreviewActivity. showTab is the one place that switches which of the three views is
 * visible, and it also records the current tab. Colour and font picks go straight to the Listener
 * as they happen, while the range side goes through the superclass. The view fields stay null
 * until onViewCreated runs, so updateRange checks before it touches the colour list.
 */
package com.media.bstech.slideshow.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.FontAdapter;

/**
 * Edits a text sticker: tab 0 its time range, tab 1 its colour, tab 2 its font. Colour and font
 * apply at once; Apply commits the range, Back or cancel ends the edit (a text never committed is
 * removed, and the caller restores the colour and font it had).
 */
public class TextEditFragment extends RangeEditFragment {

    /**
     * Adds style events to the range events of RangeListener. The same object is handed to init
     * for the range and kept in listener for the style.
     */
    public interface Listener extends RangeListener {
        void onFontChanged(Typeface type, int selectedIndex);

        void onColorChanged(int selectedIndex);
    }

    /**
     * Fourteen opaque ARGB swatches, which fill exactly two rows of the 7-column grid. The check
     * mark compares these values with color directly, so a colour outside this table shows no
     * mark.
     */
    static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF9E9E9E};

    /**
     * The text's current colour value, which decides which swatch carries the check mark.
     */
    private int color;
    /**
     * The tab requested at creation, and afterwards the tab last shown. Values outside 0..2 are
     * clamped when the view is built.
     */
    private int tab;
    private Listener listener;
    private View durationLayout;
    private RecyclerView colorList;
    private RecyclerView fontList;

    public static TextEditFragment newInstance(long total, long start, long end, int color, int tab,
                                               boolean exist, Listener listener) {
        // init takes the range arguments; color, tab and listener are then set as plain fields on
        // the returned instance, not in an arguments bundle.
        TextEditFragment fragment = init(new TextEditFragment(), total, start, end, exist, listener);
        fragment.color = color;
        fragment.tab = tab;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_edit, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        durationLayout = view.findViewById(R.id.layout_duration_edit);
        colorList = view.findViewById(R.id.rv_colors);
        fontList = view.findViewById(R.id.rv_fonts);
        // Seven swatches per row.
        colorList.setLayoutManager(new GridLayoutManager(requireContext(), 7));
        colorList.setAdapter(new SwatchAdapter());
        fontList.setLayoutManager(new LinearLayoutManager(requireContext()));
        fontList.setAdapter(new FontListAdapter(fonts()));

        TabLayout tabs = view.findViewById(R.id.tab_layout);
        tabs.addTab(tabs.newTab().setText(R.string.duration));
        tabs.addTab(tabs.newTab().setText(R.string.color));
        tabs.addTab(tabs.newTab().setText(R.string.font));
        // The listener is added after the three tabs, so the automatic selection of the first
        // added tab does not reach it.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                showTab(t.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });
        // Clamps tab into 0..2, so 5 becomes 2 and -1 becomes 0. Selecting tab 0, which is already
        // selected, reports a reselect rather than a select, so the listener would not show it;
        // that is why showTab is also called directly below.
        TabLayout.Tab first = tabs.getTabAt(Math.max(0, Math.min(tab, 2)));
        if (first != null) {
            first.select();
        }
        showTab(Math.max(0, Math.min(tab, 2)));
    }

    private void showTab(int position) {
        tab = position;
        durationLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        colorList.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        fontList.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * The preview's font list, in the order that font indices refer to.
     */
    private List<FontAdapter.Font> fonts() {
        // Outside PreviewActivity the list is empty and the font tab shows nothing.
        if (getActivity() instanceof PreviewActivity) {
            return ((PreviewActivity) getActivity()).getFontList();
        }
        return new ArrayList<>();
    }

    /**
     * Moves the bars to another text's range and colour.
     */
    public void updateRange(long start, long end, int color) {
        // color is stored before the rebind so the check mark moves to the new value. Before
        // onViewCreated colorList is null, and only the field and the inherited range update run.
        this.color = color;
        updateRange(start, end);
        if (colorList != null) {
            colorList.getAdapter().notifyDataSetChanged();
        }
    }

    private class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            holder.itemView.findViewById(R.id.view_color).setBackgroundColor(COLORS[position]);
            // Only a swatch whose value equals color exactly shows its check mark.
            holder.itemView.findViewById(R.id.iv_select).setVisibility(COLORS[position] == color ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, because the bound position can be stale
                // after the list changes. NO_POSITION means the item is no longer in the adapter.
                int pos = holder.getAbsoluteAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                color = COLORS[pos];
                // Passes the colour value itself, not its index in COLORS.
                listener.onColorChanged(color);
                // Rebinds every swatch so the old mark disappears and the new one appears.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }
    }

    private class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<FontAdapter.Font> fonts;

        FontListAdapter(List<FontAdapter.Font> fonts) {
            this.fonts = fonts;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FontAdapter.Font font = fonts.get(position);
            TextView name = holder.itemView.findViewById(R.id.text_font);
            name.setText(font.getName());
            // Resolved on every bind. The same Typeface both previews the name and goes to the
            // listener on click.
            Typeface type = typefaceOf(position);
            name.setTypeface(type);
            holder.itemView.setOnClickListener(v -> listener.onFontChanged(type, holder.getAbsoluteAdapterPosition()));
        }

        /**
         * Index 0 is the default typeface, asset paths have no leading slash.
         */
        private Typeface typefaceOf(int position) {
            String path = fonts.get(position).getPath();
            try {
                // The order of the checks matters. Entry 0 is the default font whatever its path,
                // and an empty path also falls back to the default. A path starting with the file
                // separator loads from storage, and any other path loads from assets. A loading
                // failure raised as a RuntimeException also gives the default font.
                if (position == 0 || path.isEmpty()) {
                    return Typeface.DEFAULT;
                }
                if (path.startsWith(File.separator)) {
                    return Typeface.createFromFile(path);
                }
                return Typeface.createFromAsset(requireContext().getAssets(), path);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }
    }
}
