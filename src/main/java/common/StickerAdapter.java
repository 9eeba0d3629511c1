/*
 * Lists Sticker entries from a list given by the caller, keeping that reference rather than a
 * copy, so the caller changes the list and then notifies the adapter. Each row is filled by
 * bindContent, which here decodes the entry's text as an asset image and which TextAdapter
 * overrides to show the text itself. Selection holds one list position or -1. A tap selects the
 * row and passes the entry's index field, not its list position, to the listener.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.InputStream;
import java.util.List;

import app.core.Sticker;

/**
 * The image stickers of the project. Each entry's text is the sticker's asset path and its index
 * the sticker's overlay position. A tap selects the entry and reports that overlay position.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ItemViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(int overlayIndex);
    }

    protected final Context context;
    protected final List<Sticker> items;
    private final OnItemSelectedListener listener;
    private int selectedIndex = -1;

    public StickerAdapter(Context context, List<Sticker> items, OnItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void select(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        // Out-of-range values, such as -1 or a position past a shrunk list, are stored as the
        // selection but not notified.
        if (old >= 0 && old < items.size()) {
            notifyItemChanged(old);
        }
        if (index >= 0 && index < items.size()) {
            notifyItemChanged(index);
        }
    }

    public void clearSelection() {
        select(-1);
    }

    /**
     * Position of the selected entry, -1 when none.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Overlay position of the selected entry.
     */
    public int getSelectedId() {
        // Needs a selection: with selectedIndex at -1 or past the end, items.get throws
        // IndexOutOfBoundsException.
        return items.get(selectedIndex).index;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_project_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindContent(holder, items.get(position));
        holder.itemView.setSelected(position == selectedIndex);
        holder.selected.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAbsoluteAdapterPosition();
            select(index);
            // Reports the entry's own index field: if the entries at list positions 0 and 1 have
            // index 3 and 5, a tap on the second sends 5.
            listener.onItemSelected(items.get(index).index);
        });
    }

    protected void bindContent(ItemViewHolder holder, Sticker item) {
        holder.text.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        // The stream is closed by try-with-resources. Any failure to open or decode leaves the row
        // blank rather than showing a previous sticker.
        try (InputStream in = context.getAssets().open(item.text)) {
            holder.image.setImageDrawable(Drawable.createFromStream(in, item.text));
        } catch (Exception e) {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;
        final View selected;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_sticker);
            text = itemView.findViewById(R.id.text_sticker);
            selected = itemView.findViewById(R.id.iv_select);
        }
    }
}
