/*
 * Shows saved photos in a RecyclerView, filtered by a title search, and handles taps, long presses
 * and checkbox clicks. Two lists are kept: photos, the caller's master list, and shown, the
 * filtered rows. Every notifyDataSetChanged rebuilds shown from photos through the observer
 * registered in the constructor. Row positions index shown and are turned into master positions
 * before they reach the listener. Selection flags live on the Photo objects, so counts and
 * select-all cover photos hidden by the search too.
 */
package app.core;

import android.content.Context;
import android.text.format.DateFormat;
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
 * Rows of saved photos. The list given to the constructor stays the master list: removals change
 * it, and the positions reported to the listener index it even while a search filter is on.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public interface PhotoItemListener {
        void onItemClick(View view, int position);

        /** Opens the item's action menu. */
        void onItemLongClick(View view, int position);

        void onSelectionChanged(int position);
    }

    private final Context context;
    private final List<Photo> photos;
    private final List<Photo> shown = new ArrayList<>();
    private final PhotoItemListener listener;
    /**
     * Trimmed, lower-cased search text; empty means every photo is shown.
     */
    private String query = "";

    public PhotoAdapter(Context context, List<Photo> photos, PhotoItemListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
        shown.addAll(photos);
        // The rows follow the master list: a change the list reports (a sort, a rename) gets the
        // search applied to it again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                applyQuery();
            }
        });
    }

    public void setPhotos(List<Photo> list) {
        // Copied first because list may be the master list itself, which clear() would empty.
        List<Photo> copy = new ArrayList<>(list);
        photos.clear();
        photos.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Shows the photos whose title contains text, ignoring case, and returns how many match.
     */
    public int filter(String text) {
        query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        notifyDataSetChanged();
        // notifyDataSetChanged has already rebuilt shown through the observer, so this is the new
        // match count; query "beach" against titles "Beach 1" and "sea" gives 1.
        return shown.size();
    }

    private void applyQuery() {
        shown.clear();
        for (Photo photo : photos) {
            // A photo with a null title matches only the empty query.
            if (query.isEmpty() || (photo.title != null && photo.title.toLowerCase(Locale.ROOT).contains(query))) {
                shown.add(photo);
            }
        }
    }

    public void removePhoto(Photo photo) {
        photos.remove(photo);
        // notifyDataSetChanged then rebuilds shown from photos anyway.
        shown.remove(photo);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (Photo photo : photos) {
            if (photo.selected) count++;
        }
        return count;
    }

    public List<Photo> getSelectedPhotos() {
        List<Photo> selected = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.selected) selected.add(photo);
        }
        return selected;
    }

    /**
     * Only the flags change and no notify is sent here, so the rows redraw when the caller
     * notifies.
     */
    public void selectAll() {
        for (Photo photo : photos) photo.selected = true;
    }

    public void clearSelection() {
        for (Photo photo : photos) photo.selected = false;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // position indexes the filtered rows, not the master list.
        Photo photo = shown.get(position);
        holder.title.setText(photo.title);
        holder.date.setText(DateFormat.getDateFormat(context).format(photo.createdAt));
        holder.check.setSelected(photo.selected);
        holder.check.setImageResource(photo.selected ? R.drawable.ic_item_checked : R.drawable.ic_item_unchecked);
        Glide.with(context).load(photo.path).centerCrop().into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    private int masterPosition(PhotoHolder holder) {
        int pos = holder.getBindingAdapterPosition();
        // Photo does not override equals, so indexOf finds this same object in the master list; -1
        // when the holder is no longer bound.
        return pos == RecyclerView.NO_POSITION ? -1 : photos.indexOf(shown.get(pos));
    }

    private void toggle(PhotoHolder holder) {
        int pos = masterPosition(holder);
        if (pos < 0) return;
        Photo photo = photos.get(pos);
        photo.selected = !photo.selected;
        // notifyItemChanged takes the row position and does not reach the onChanged observer, so
        // shown is not rebuilt; the listener gets the master position.
        notifyItemChanged(holder.getBindingAdapterPosition());
        listener.onSelectionChanged(pos);
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView check;
        final TextView title;
        final TextView date;

        PhotoHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            check = view.findViewById(R.id.iv_check);
            title = view.findViewById(R.id.text_title);
            date = view.findViewById(R.id.text_date);
            // While anything is selected, a tap changes the selection instead of opening.
            view.setOnClickListener(v -> {
                int pos = masterPosition(this);
                if (pos < 0) return;
                // getSelectedCount counts hidden photos too, so a selection hidden by the search
                // still makes a tap toggle.
                if (getSelectedCount() > 0) toggle(this);
                else listener.onItemClick(thumbnail, pos);
            });
            View.OnLongClickListener menu = v -> {
                int pos = masterPosition(this);
                if (pos >= 0) listener.onItemLongClick(v, pos);
                return true;
            };
            view.setOnLongClickListener(menu);
            // The more button reuses the long-press handler, opening the same menu with the button
            // as the anchor view.
            view.findViewById(R.id.btn_more).setOnClickListener(menu::onLongClick);
            // The checkbox always toggles, even when nothing is selected yet, so it starts a
            // selection.
            check.setOnClickListener(v -> toggle(this));
        }
    }
}
