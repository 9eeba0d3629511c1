/*
 * Lists one category's filters with a thumbnail each. Thumbnails are rendered on first bind by
 * FilterRenderer from the source bitmap and stored on the item itself. One row at a time is marked
 * selected; a tap moves the mark and then reports this adapter's category and the row.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.List;

/**
 * The filters of one category, each shown as the category icon drawn through that filter.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ItemHolder> {

    public interface OnItemSelectedListener {
        void onFilterSelected(int category, int position);
    }

    private final int category;
    private final List<BitmapHolder> items;
    private final Bitmap source;
    private final OnItemSelectedListener listener;
    /**
     * -1 means no row is marked.
     */
    private int selected = -1;

    public FilterItemAdapter(int category, List<BitmapHolder> items, Bitmap source, OnItemSelectedListener listener) {
        this.category = category;
        this.items = items;
        this.source = source;
        this.listener = listener;
    }

    /**
     * Only the old and new marked rows are rebound. Negative positions are skipped, so
     * setSelected(-1) just clears the mark.
     */
    public void setSelected(int position) {
        int old = selected;
        selected = position;
        if (old >= 0) notifyItemChanged(old);
        if (position >= 0) notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        BitmapHolder item = items.get(position);
        // Thumbnails are rendered once and kept in the holder.
        if (item.getBitmap() == null && source != null) {
            // The bitmap is stored on the list item, so it outlives this adapter as long as the
            // list does. With a null source, the row gets no thumbnail.
            item.setBitmap(FilterRenderer.render(source, item.getInfo(), null));
        }
        holder.thumb.setImageBitmap(item.getBitmap());
        // Items without filter info get an empty name.
        holder.name.setText(item.getInfo() != null ? item.getInfo().name : "");
        holder.itemView.setSelected(position == selected);
        holder.mark.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final View mark;

        ItemHolder(@NonNull View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_filter_thumb);
            name = view.findViewById(R.id.text_filter_name);
            mark = view.findViewById(R.id.view_filter_selected);
            view.setOnClickListener(v -> {
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The mark moves before the listener runs. In FilterCategoryAdapter that listener
                // also records the category and row, so a rebuilt adapter can restore them.
                setSelected(pos);
                if (listener != null) listener.onFilterSelected(category, pos);
            });
        }
    }
}
