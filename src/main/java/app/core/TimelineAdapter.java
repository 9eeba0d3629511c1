/*
 * Backs a horizontal strip of 64 dp rows for either texts or image stickers, chosen once by the
 * images flag. It keeps a single selected position, or -1 for none. A tap moves the selection,
 * refreshes the old and new rows, and then reports the position to the listener. The list is held
 * by reference, so the caller must call refresh after changing it.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The editor's list of texts or image stickers. A row shows the text, or the sticker picture
 * (an asset path); tapping a row selects it and tells the listener.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<Sticker> items;
    private final boolean images;
    private final OnItemClickListener listener;
    /**
     * -1 means no row is selected.
     */
    private int selected = -1;

    public TimelineAdapter(List<Sticker> items, boolean images, OnItemClickListener listener) {
        this.items = items;
        this.images = images;
        this.listener = listener;
    }

    public void setSelected(int position) {
        // The old row is rebound too, so its dimmed look comes back. Negative positions are
        // skipped on both sides.
        int old = selected;
        selected = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void clearSelected() {
        setSelected(-1);
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 64 dp in pixels; at a density of 2.0 this is 128 px, giving 16 px side padding below.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, parent.getResources().getDisplayMetrics());
        // Image rows are square; text rows are as wide as their text and share the same height.
        view.setLayoutParams(new RecyclerView.LayoutParams(images ? size : ViewGroup.LayoutParams.WRAP_CONTENT, size));
        view.setGravity(Gravity.CENTER);
        view.setPadding(size / 8, 0, size / 8, 0);
        view.setMaxLines(2);
        view.setTextColor(Color.WHITE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Sticker item = items.get(position);
        TextView view = (TextView) holder.itemView;
        if (images) {
            view.setText(null);
            // For image rows, item.text holds an asset path. A missing or unreadable asset leaves
            // the row with no background.
            view.setBackground(loadAsset(view, item.text));
        } else {
            view.setText(item.text);
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setSelected(position == selected);
        // The selected row is fully opaque; the others show at 60 percent.
        view.setAlpha(position == selected ? 1f : 0.6f);
        view.setOnClickListener(v -> {
            // Reads the position at tap time rather than the one captured when bound, because rows
            // may have moved since. NO_POSITION means the row is being removed.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                setSelected(at);
                if (listener != null) {
                    listener.onItemClick(at);
                }
            }
        });
    }

    private static Drawable loadAsset(TextView view, String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = view.getContext().getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
