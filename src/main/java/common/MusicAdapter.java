/*
 * Lists the project's music tracks from the TrackBuilder singleton, reading the title and duration
 * for each row at bind time. A tap marks one row as selected, both through the view's selected
 * state and the tick view. The caller reads getSelectedIndex to know which track to act on.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.core.MediaUtils;
import app.core.Music;
import app.core.TrackBuilder;

/**
 * The music tracks of the project (TrackBuilder); a tap selects a track for removal.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.TrackViewHolder> {

    private final Context context;
    private int selectedIndex = -1;

    public MusicAdapter(Context context) {
        this.context = context;
    }

    /**
     * -1 when no track is selected.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void clearSelection() {
        int old = selectedIndex;
        selectedIndex = -1;
        // The old index is redrawn only while it still names a row; after the selected track is
        // removed from TrackBuilder it may lie past the end.
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
    }

    @NonNull
    @Override
    public TrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_project_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrackViewHolder holder, int position) {
        Music music = TrackBuilder.getInstance().get(position);
        holder.title.setText(music.title);
        holder.duration.setText(MediaUtils.formatDuration(music.duration));
        // Both the item's selected state and the tick view follow selectedIndex, so a recycled row
        // drops a stale selection when rebound.
        holder.itemView.setSelected(position == selectedIndex);
        holder.selected.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Redraws the old row, when there was one, and the new row, so only one row shows as
            // selected.
            int old = selectedIndex;
            selectedIndex = holder.getAbsoluteAdapterPosition();
            if (old >= 0) {
                notifyItemChanged(old);
            }
            notifyItemChanged(selectedIndex);
        });
    }

    @Override
    public int getItemCount() {
        return TrackBuilder.getInstance().size();
    }

    static class TrackViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView duration;
        final View selected;

        TrackViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.music_title);
            duration = itemView.findViewById(R.id.music_duration);
            selected = itemView.findViewById(R.id.iv_select);
        }
    }
}
