/*
 * Shows the slides held by the ClockSource singleton as thumbnails, reading the count and slide
 * data from it at bind time rather than keeping a copy, so callers notify the adapter after
 * changing ClockSource. One index is selected at a time, and -1 means none. A tap on a thumbnail
 * selects it and reports its index; a tap on the marker after it reports that marker's view and
 * the slide index to the listener.
 */
package common;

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

import java.util.Locale;

import app.core.ClockSource;
import app.core.FrameEntry;

/**
 * The slides of ClockSource as a strip of thumbnails. After every slide but the last sits the
 * marker of its transition; tapping it opens the transition editor for that slide.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public interface Listener {
        void onTransitionClicked(View transitionView, int clipIndex);

        void onImageSelected(int index);
    }

    private final Context context;
    private final Listener listener;
    /**
     * -1 means no slide is selected; select skips notifying negative indices.
     */
    private int selectedIndex = -1;

    public ImageAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Redraws the previously selected row and the newly selected row, skipping -1 on either side,
     * which lets clearSelection reuse this method.
     */
    public void select(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void clearSelection() {
        select(-1);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        FrameEntry frame = ClockSource.getInstance().get(position);
        Glide.with(context).load(frame.path).centerCrop().into(holder.thumb);
        // Whole seconds with a suffix, e.g. durationSec 3 shows "3s".
        holder.duration.setText(String.format(Locale.getDefault(), "%ds", frame.durationSec));
        holder.selected.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        // The transition marker sits between a slide and the next one, so the last slide hides it;
        // with 4 slides only positions 0 to 2 show it.
        boolean last = position == getItemCount() - 1;
        holder.transition.setVisibility(last ? View.GONE : View.VISIBLE);
        if (!last && frame.config != null) {
            holder.transition.setImageResource(frame.config.thumbRes);
        }
        holder.thumb.setOnClickListener(v -> {
            // The position is read at tap time, so the reported index follows rows that moved
            // since binding.
            int index = holder.getAbsoluteAdapterPosition();
            select(index);
            listener.onImageSelected(index);
        });
        holder.transition.setOnClickListener(v -> listener.onTransitionClicked(v, holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return ClockSource.getInstance().count();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView transition;
        final TextView duration;
        final View selected;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.image_thumb);
            transition = itemView.findViewById(R.id.btn_transition);
            duration = itemView.findViewById(R.id.text_duration);
            selected = itemView.findViewById(R.id.iv_select);
        }
    }
}
