/*
 * RecyclerView adapter for a fixed list of video filter tiles, each with an icon loaded through
 * Glide and a title. It keeps one selected position and shows the select mark only on that row. On
 * a tap it moves the selection, redraws the old and new rows and reports the new position to the
 * listener.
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

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Icon resource and display label for one filter tile.
     */
    public static class FilterItem{
        public int iconRes;
        public String name;

        public FilterItem(int iconRes, String name) {
            this.iconRes = iconRes;
            this.name = name;
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

    private final Context context;
    private final OnFilterSelectedListener listener;
    private final List<FilterItem> filters;

    /**
     * Starts at 0, so the first entry, "None", is marked until the user taps another tile.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, OnFilterSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        filters = new ArrayList<>();
        // Insertion order defines the positions passed to onFilterSelected, so reordering or
        // inserting entries changes the index a listener sees for each filter.
        filters.add( new FilterItem(R.drawable.a_0, "None"));
        filters.add( new FilterItem(R.drawable.a_1, "Brightness"));
        filters.add( new FilterItem(R.drawable.a_2, "Bulge"));
        filters.add( new FilterItem(R.drawable.a_4, "Contrast"));
        filters.add( new FilterItem(R.drawable.a_6, "Edge"));
        filters.add( new FilterItem(R.drawable.a_8, "Exposure"));
        filters.add( new FilterItem(R.drawable.a_9, "Gamma"));
        filters.add( new FilterItem(R.drawable.a_10, "Gray"));
        filters.add( new FilterItem(R.drawable.a_11, "Haze"));
        filters.add( new FilterItem(R.drawable.a_12, "Luminance"));
        filters.add( new FilterItem(R.drawable.a_14, "Sepia"));
        filters.add( new FilterItem(R.drawable.a_15, "Solarize"));
        filters.add( new FilterItem(R.drawable.a_16, "Vignette"));
        filters.add( new FilterItem(R.drawable.a_17, "WB"));
        filters.add( new FilterItem(R.drawable.a_18, "Willow"));
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_video, parent, false);
        return (new FilterViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        FilterItem item = filters.get(position);
        // Glide loads the drawable into the preview asynchronously, with the request tied to the
        // adapter's context.
        Glide.with(context).load(item.iconRes).into(holder.preview);
        holder.title.setText(item.name);
        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed before.
        if(position==selectedPosition){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // A tap can arrive while the holder is detached or being removed; then it has no
            // position and the tap is ignored.
            if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Cập nhật index được chọn
            int previousPosition = selectedPosition;
            // The position is read at click time rather than taken from the bind-time parameter,
            // which may be stale after the list changes.
            selectedPosition = holder.getAbsoluteAdapterPosition();

            // Cập nhật UI cho item cũ và item mới
            notifyItemChanged(previousPosition);
            // When the selected tile is tapped again, both notifications hit the same row, which
            // is simply rebound.
            notifyItemChanged(selectedPosition);

            // Gọi callback
            listener.onFilterSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView preview;
        ImageView selectedIcon;
        TextView title;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.iv_preview);
            selectedIcon = itemView.findViewById(R.id.iv_select);
            title = itemView.findViewById(R.id.text_title);
        }
    }

}
