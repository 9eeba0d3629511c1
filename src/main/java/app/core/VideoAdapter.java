/*
 * Holds two lists: items, the caller's master list, and shown, the rows that pass the search
 * query. Every position handed to the listener is an index into items. The registered observer
 * rebuilds shown from items whenever notifyDataSetChanged is called, whether by this class or from
 * outside. Because observers run synchronously, shown is already current by the time that call
 * returns. Selection lives in each VideoItem's selected flag and is counted over the master list,
 * so hidden selected items still count. While anything is selected, a tap toggles selection
 * instead of opening the video.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of saved videos. The list given to the constructor stays the master list: removals change
 * it, and the positions reported to the listener index it even while a search filter is on.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    public interface VideoItemListener {
        void onItemClick(int position);

        void onItemSelectionChanged(int position);

        void showItemMenu(View view, int position);
    }

    private final Context context;
    private final List<VideoItem> items;
    private final List<VideoItem> shown = new ArrayList<>();
    private final boolean showMenu;
    private final VideoItemListener listener;
    /**
     * Already trimmed and lower-cased; empty means every item is shown.
     */
    private String query = "";

    public VideoAdapter(Context context, List<VideoItem> items, boolean showMenu, VideoItemListener listener) {
        this.context = context;
        this.items = items;
        this.showMenu = showMenu;
        this.listener = listener;
        // Fills shown before any query is applied, so every item starts visible.
        shown.addAll(items);
        // The rows follow the master list: a change the list reports (a sort, a rename) gets the
        // search applied to it again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                applyQuery();
            }
        });
    }

    public void setItems(List<VideoItem> list) {
        // The copy comes first because list may be items itself, which clear would empty before
        // addAll.
        List<VideoItem> copy = new ArrayList<>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Shows the videos whose title contains text, ignoring case, and returns how many match.
     */
    public int filter(String text) {
        query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        // The observer rebuilds shown during this call, so the size returned already reflects the
        // new query. For example, the query " Trip " becomes "trip" and matches the title "My
        // TRIP".
        notifyDataSetChanged();
        return shown.size();
    }

    private void applyQuery() {
        shown.clear();
        for (VideoItem item : items) {
            // Items with a null title are hidden whenever a query is set.
            if (query.isEmpty() || (item.title != null && item.title.toLowerCase(Locale.ROOT).contains(query))) {
                shown.add(item);
            }
        }
    }

    public void removeItem(VideoItem item) {
        // Removes from both lists; the notify then rebuilds shown from items anyway.
        items.remove(item);
        shown.remove(item);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (VideoItem item : items) {
            if (item.selected) count++;
        }
        return count;
    }

    public List<VideoItem> getSelectedItems() {
        List<VideoItem> selected = new ArrayList<>();
        for (VideoItem item : items) {
            if (item.selected) selected.add(item);
        }
        return selected;
    }

    public void selectAll() {
        for (VideoItem item : items) item.selected = true;
    }

    public void clearSelection() {
        for (VideoItem item : items) item.selected = false;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoItem item = shown.get(position);
        holder.title.setText(item.title);
        holder.duration.setText(MediaUtils.formatDuration(item.duration));
        holder.check.setSelected(item.selected);
        holder.check.setImageResource(item.selected ? R.drawable.ic_item_checked : R.drawable.ic_item_unchecked);
        holder.more.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        Glide.with(context).load(item.path).centerCrop().into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    private int masterPosition(VideoHolder holder) {
        int pos = holder.getBindingAdapterPosition();
        // Maps a filtered row to the master index by looking up the same item in items. It returns
        // -1 while the row has no adapter position.
        return pos == RecyclerView.NO_POSITION ? -1 : items.indexOf(shown.get(pos));
    }

    private void toggle(VideoHolder holder) {
        int pos = masterPosition(holder);
        if (pos < 0) return;
        VideoItem item = items.get(pos);
        item.selected = !item.selected;
        // Redraws the row at its filtered position, but the listener gets the master index.
        notifyItemChanged(holder.getBindingAdapterPosition());
        listener.onItemSelectionChanged(pos);
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView check;
        final ImageView more;
        final TextView title;
        final TextView duration;

        VideoHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            check = view.findViewById(R.id.iv_check);
            more = view.findViewById(R.id.btn_more);
            title = view.findViewById(R.id.text_title);
            duration = view.findViewById(R.id.text_duration);
            // While anything is selected, a tap changes the selection instead of playing.
            view.setOnClickListener(v -> {
                int pos = masterPosition(this);
                if (pos < 0) return;
                // The count is read before the toggle, so a tap on an unselected row with nothing
                // selected opens it instead of selecting it.
                if (getSelectedCount() > 0) toggle(this);
                else listener.onItemClick(pos);
            });
            view.setOnLongClickListener(v -> {
                // A long press always toggles, and this is how selection mode begins.
                toggle(this);
                return true;
            });
            check.setOnClickListener(v -> toggle(this));
            more.setOnClickListener(v -> {
                int pos = masterPosition(this);
                if (pos >= 0) listener.showItemMenu(v, pos);
            });
        }
    }
}
