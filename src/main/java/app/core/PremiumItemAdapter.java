/*
 * RecyclerView adapter that shows PremiumItem rows as a single-choice list. Each row shows the
 * title, a badge only for premium items, and a radio button checked from the item's isSelected
 * flag. The click handler keeps selectedPosition and the flags in step: it clears the old item,
 * marks the clicked one, rebinds both rows and reports the position to the listener. The adapter
 * mutates the list it was given.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.List;

public class PremiumItemAdapter extends RecyclerView.Adapter<PremiumItemAdapter.PremiumViewHolder> {
    private final List<PremiumItem> items;
    /**
     * Stays 0 when no item is flagged, so the first click then clears item 0's flag.
     */
    private int selectedPosition = 0;
    private final OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public PremiumItemAdapter(List<PremiumItem> items, OnItemSelectedListener listener) {
        this.items = items;
        // Đảm bảo item có isSelected=true sẽ được đánh dấu được chọn
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected) {
                // The first flagged item wins; for example, flags at positions 2 and 4 give
                // selectedPosition 2.
                selectedPosition = i;
                break;
            }
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public PremiumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_premium, parent, false);
        return new PremiumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumViewHolder holder, int position) {
        PremiumItem item = items.get(position);

        holder.nameText.setText(item.title);
        holder.premiumBadge.setVisibility(item.isPremium ? View.VISIBLE : View.GONE);
        holder.radioButton.setChecked(item.isSelected);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the position given at bind time may be
            // stale after inserts or removals.
            int currentPosition = holder.getAbsoluteAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) return;

            // Cập nhật số vị trí được chọn
            items.get(selectedPosition).isSelected = false;
            // Rebinds the old row so its radio button unchecks. When the clicked row is already
            // the selected one, its flag is cleared and then set again, so it stays checked.
            notifyItemChanged(selectedPosition);

            item.isSelected = true;
            notifyItemChanged(currentPosition);

            selectedPosition = currentPosition;

            listener.onItemSelected(currentPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PremiumViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView nameText;
        View premiumBadge;

        public PremiumViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_btn);
            nameText = itemView.findViewById(R.id.item_name);
            premiumBadge = itemView.findViewById(R.id.item_premium);
        }
    }
}
