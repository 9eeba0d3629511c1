/*
 * RecyclerView adapter listing every ThemeItem frame as a selectable thumbnail: position 0 is a
 * "NONE" entry with no image, and later positions show a Glide-loaded thumbnail and an "F - n"
 * label. It tracks one selected position, marked with a check icon, and positions listed by AdGate
 * as VIP get a badge unless MyApplication.activateFlag() is true. Taps and setSelectedPosition
 * both refresh only the old and new rows; a tap also reports the new position to the listener.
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

import com.media.bstech.slideshow.MyApplication;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    private final Context context;
    private final OnFrameSelectedListener listener;
    private final List<ThemeItem> frames;
    /**
     * Index into frames of the highlighted row, taken as given from the constructor or
     * setSelectedPosition.
     */
    private int selectedPosition;
    private List<Integer> vipPositions = new ArrayList<>();

    public interface OnFrameSelectedListener {
        void onFrameSelected(int position);
    }

    public FrameAdapter(Context context, int selectedPosition, OnFrameSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.frames = ThemeItem.getAll();
        this.selectedPosition = selectedPosition;
        vipPositions = AdGate.getVipFramePositions();
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        return new FrameViewHolder(view);
    }

    public void setSelectedPosition(int newSelectedPosition) {
        int oldPosition = selectedPosition;
        selectedPosition = newSelectedPosition;
        // Both rows are redrawn so the old one drops its check icon and the new one shows it; an
        // unchanged position notifies the same row twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
        if (position == 0) {
            holder.frameName.setText("NONE");
            holder.frameImage.setImageBitmap(null);
        } else {
            // Label numbers match the adapter position, e.g. position 3 shows "F - 3", with digits
            // formatted for the default locale.
            holder.frameName.setText(String.format(Locale.getDefault(), "F - %d", position));
            com.bumptech.glide.Glide.with(context)
                    .load(frames.get(position).thumbnailRes)
                    .into(holder.frameImage);
        }

        // The badge shows only while activateFlag() is false and the position is in the VIP list.
        if (!MyApplication.activateFlag() && vipPositions.contains(position)) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The click handler reads the holder's position at click time instead of capturing
        // position, which can go stale after the list changes.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));

        if (position == selectedPosition) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    private void onItemClick(FrameViewHolder holder, View v) {
        // NO_POSITION means the holder is no longer bound to an item, so the click is ignored.
        if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
        int oldPos = selectedPosition;
        selectedPosition = holder.getAbsoluteAdapterPosition();
        notifyItemChanged(oldPos);
        notifyItemChanged(selectedPosition);
        listener.onFrameSelected(selectedPosition);
    }

    @Override
    public int getItemCount() {
        // Counts every ThemeItem, including index 0, which is shown as NONE instead of its
        // thumbnail.
        return frames.size();
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView frameImage, vipIcon, selectIcon;
        TextView frameName;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            frameName = itemView.findViewById(R.id.frame_name);
            vipIcon = itemView.findViewById(R.id.iconVip);
            frameImage = itemView.findViewById(R.id.image_frame);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }
}
