/*
 * Shows filter categories as rows, of which only the one tracked by expanded is open. Binding the
 * open row creates a fresh FilterItemAdapter over that section's items, using the section icon as
 * the thumbnail source. A tap on an icon moves expanded and rebinds the old and new rows. The last
 * chosen filter is kept here so a rebuilt inner adapter can show it again. Opens and scrolls are
 * reported through OnCategoryListener.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The filter categories in a row. Tapping a category's icon opens its filters beside it and
 * closes the one open before.
 */
public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.SectionHolder> {
    public interface OnCategoryListener {
        /** A category was opened. */
        void onPageHighlight(int category);

        /** The first visible category after a scroll. */
        void onPageScrolled(int category);
    }

    private final Activity activity;
    private final List<FilterSection> sections;
    /**
     * Decoded icons, cached by section index and sized to the section list given at construction.
     */
    private final Bitmap[] icons;
    private FilterItemAdapter.OnItemSelectedListener itemListener;
    private OnCategoryListener categoryListener;
    /**
     * The first category starts open.
     */
    private int expanded = 0;
    /**
     * The last filter picked, kept across rebinds because the inner adapter is replaced on every
     * bind; -1 means none yet.
     */
    private int selectedCategory = -1;
    private int selectedPosition = -1;

    public FilterCategoryAdapter(Activity activity, List<FilterSection> sections) {
        this.activity = activity;
        this.sections = sections;
        this.icons = new Bitmap[sections.size()];
    }

    public FilterCategoryAdapter withListener(FilterItemAdapter.OnItemSelectedListener listener) {
        this.itemListener = listener;
        return this;
    }

    public void setListener(OnCategoryListener listener) {
        this.categoryListener = listener;
    }

    /**
     * After a restore the rows are bound again, so a recreated list shows the open category.
     */
    public void restoreState(Bundle bundle) {
        // Nothing is read from the bundle; a non-null one just rebinds every row from the current
        // fields.
        if (bundle != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * The section icon from assets; a missing asset gives a plain grey tile, so the thumbnails
     * still show what each filter does to grey.
     */
    private Bitmap iconOf(int section) {
        if (icons[section] == null) {
            // decodeStream can also return null for data it cannot decode, so both that case and
            // an IOException fall through to the tile below.
            try (InputStream in = activity.getAssets().open(sections.get(section).getIconPath())) {
                icons[section] = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                icons[section] = null;
            }
            // The tile is cached like a loaded icon, so a missing asset is only tried once.
            if (icons[section] == null) {
                Bitmap tile = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                tile.eraseColor(Color.rgb(160, 140, 120));
                icons[section] = tile;
            }
        }
        return icons[section];
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new scroll listener is added each time the adapter is attached to a list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (categoryListener != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                    // NO_POSITION, as when the list shows no rows, is not reported.
                    if (first != RecyclerView.NO_POSITION) categoryListener.onPageScrolled(first);
                }
            }
        });
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        Bitmap icon = iconOf(position);
        holder.icon.setImageBitmap(icon);
        holder.icon.setSelected(position == expanded);
        if (position == expanded) {
            FilterItemAdapter items = new FilterItemAdapter(position, sections.get(position).getItems(), icon, (category, pos) -> {
                selectedCategory = category;
                selectedPosition = pos;
                if (itemListener != null) itemListener.onFilterSelected(category, pos);
            });
            // The remembered selection is applied only when it belongs to this category.
            if (selectedCategory == position) items.setSelected(selectedPosition);
            holder.items.setAdapter(items);
            holder.items.setVisibility(View.VISIBLE);
        } else {
            // Closed rows drop their inner adapter.
            holder.items.setAdapter(null);
            holder.items.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    class SectionHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final RecyclerView items;

        SectionHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.iv_category_icon);
            items = view.findViewById(R.id.rv_filter_items);
            items.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            icon.setOnClickListener(v -> {
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                int old = expanded;
                // Tapping the open row notifies it twice and it stays open; tapping another row
                // closes the old one.
                expanded = pos;
                notifyItemChanged(old);
                notifyItemChanged(pos);
                if (categoryListener != null) categoryListener.onPageHighlight(pos);
            });
        }
    }
}
