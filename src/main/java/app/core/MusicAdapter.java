/*
 * Shows audio items in a RecyclerView and filters them by title. The constructor keeps the
 * caller's list as the visible list and a separate copy as the full list; setFilter rebuilds the
 * visible list from the full one. onBindViewHolder renders each row either as a download entry or
 * as a playable entry with album art and duration. Clicks go back through Listener as adapter
 * positions. setItems replaces only the full list, so visible rows change on the next setFilter
 * call.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    private final Context context;
    private final RequestOptions thumbnailOptions;
    /**
     * This is the caller's own list, not a copy, so setFilter clearing and refilling it also
     * changes the caller's list.
     */
    private final List<AudioItem> visibleItems;
    private final Listener listener;

    /**
     * Source that filtering reads from; setFilter never modifies it, only setItems does.
     */
    private final List<AudioItem> allItems;
    /**
     * Lower-cased last query; null until setFilter first runs with something other than a single
     * space.
     */
    private String filter;

    public interface Listener {

        void onItemClicked(int position);

        void onDownloadClicked(int position);

    }

    public MusicAdapter(Context context, List<AudioItem> audioItems, Listener listener) {
        this.context = context;
        visibleItems = audioItems;
        allItems = new ArrayList<>();
        allItems.addAll(audioItems);
        this.listener = listener;
        // Thumbnails are requested at 200 by 200, center-cropped, then given rounded corners of
        // radius 20.
        thumbnailOptions = new RequestOptions().override(200, 200).centerCrop().transform(new RoundedCorners(20));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_music, parent, false);
        return new ViewHolder(cell);

    }

    public void setFilter(String query) {
        // A query of exactly one space is ignored and keeps the current rows and filter; an empty
        // query matches every title, because contains("") is true.
        if (query.equals(" ")) return;
        visibleItems.clear();
        filter = query.toLowerCase();
        for (AudioItem item : allItems) {
            // Case-insensitive substring match: the query "Rock" becomes "rock" and matches the
            // title "Hard rock".
            if (item.title.toLowerCase().contains(filter)) {
                visibleItems.add(item);
            }
        }
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioItem item = visibleItems.get(position);
        holder.titleText.setText(item.title);

        if (item.needsDownload) {
            // Rows are recycled, so any pending image load and the old drawable are cleared;
            // otherwise the album art of an earlier row could appear here.
            com.bumptech.glide.Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
            holder.artistText.setText(item.artist);
            holder.durationText.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);

            // Only the download icon reacts in this state; its handler reports the row's position
            // as a download request.
            holder.itemView.setClickable(false);
            holder.downloadIcon.setOnClickListener(v -> onDownloadClicked(holder, v));
        } else {
            com.bumptech.glide.Glide
                    .with(context)
                    .load(MediaUtils.getAlbumArtUri(item.albumId))
                    .apply(thumbnailOptions)
                    .into(holder.thumbnail);
            holder.artistText.setText(item.artist);
            holder.durationText.setText(MediaUtils.formatDuration(item.duration));
            holder.durationText.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);

            // Playable rows react to taps on the whole row and report the position as an item
            // click.
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));

        }
    }

    /**
     * The visible rows and getItemCount stay as they were until setFilter runs, and no change is
     * signalled to the RecyclerView.
     */
    public void setItems(List<AudioItem> items) {
        allItems.clear();
        allItems.addAll(items);
    }

    private void onDownloadClicked(ViewHolder holder, View v) {
        // The position is read at click time rather than bind time, so it reflects later moves; it
        // is NO_POSITION if the holder is no longer bound.
        listener.onDownloadClicked(holder.getAbsoluteAdapterPosition());
    }

    private void onItemClicked(ViewHolder holder, View v) {
        listener.onItemClicked(holder.getAbsoluteAdapterPosition());
    }

    public List<AudioItem> getAllItems() {
        return allItems;
    }

    @Override
    public int getItemCount() {
        // Counts only the rows that pass the current filter.
        return visibleItems.size();
    }

    /**
     * Looks up the row's child views once per inflated cell, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleText;
        TextView artistText;
        TextView durationText;
        View downloadButton;
        LottieAnimationView downloadAnimation;
        View downloadIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.music_thumb);
            titleText = itemView.findViewById(R.id.music_title);
            artistText = itemView.findViewById(R.id.music_artist);
            durationText = itemView.findViewById(R.id.music_duration);
            downloadButton = itemView.findViewById(R.id.btn_download);
            downloadAnimation = itemView.findViewById(R.id.lottie_download);
            downloadIcon = itemView.findViewById(R.id.ic_download);
        }
    }

    public String getFilter() {
        return filter;
    }
}
