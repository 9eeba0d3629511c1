/*
 * Lists the frame animations for picking: position 0 stands for no animation, and every later
 * position n shows preset n with its icon from ParticleEffect. The adapter keeps one selected
 * position. select redraws the old and the new row, and a tap calls select and then reports the
 * new position to the listener. A VIP badge shows on the positions AdGate listed when the adapter
 * was built, unless MyApplication.activateFlag() is true.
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

import com.media.bstech.slideshow.MyApplication;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.List;
import java.util.Locale;

import app.core.AdGate;
import app.core.ParticleEffect;

/**
 * The frame animations: position 0 is "NONE", position n the n-th ParticleEffect preset. VIP
 * positions show a badge for users without premium.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    public interface OnEffectSelectedListener {
        void onEffectSelected(int position);
    }

    private final Context context;
    private final OnEffectSelectedListener listener;
    /**
     * Fetched from AdGate once, in the constructor.
     */
    private final List<Integer> vipPositions;
    private int selectedPosition;

    public EffectAdapter(Context context, int selectedPosition, OnEffectSelectedListener listener) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.vipPositions = AdGate.getVipEffectPositions();
    }

    /**
     * Both rows are notified so the old one loses its tick and the new one gains it; when position
     * equals the old one, the same row is simply redrawn twice.
     */
    public void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        // Position 0 has no preset, so a recycled holder's icon is cleared rather than left over
        // from another row.
        if (position == 0) {
            holder.name.setText("NONE");
            holder.image.setImageDrawable(null);
        } else {
            holder.name.setText(String.format(Locale.getDefault(), "A - %d", position));
            holder.image.setImageResource(ParticleEffect.iconOf(position));
        }
        holder.vip.setVisibility(!MyApplication.activateFlag() && vipPositions.contains(position) ? View.VISIBLE : View.GONE);
        holder.select.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // A holder that is being removed or waits on a layout change has no position, so the
            // tap is ignored.
            if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
            select(holder.getAbsoluteAdapterPosition());
            listener.onEffectSelected(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for NONE at position 0, so the presets fill positions 1 through
        // PRESET_COUNT.
        return ParticleEffect.PRESET_COUNT + 1;
    }

    static class EffectViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView vip;
        final ImageView select;
        final TextView name;

        EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.frame_name);
            vip = itemView.findViewById(R.id.iconVip);
            image = itemView.findViewById(R.id.image_frame);
            select = itemView.findViewById(R.id.iv_select);
        }
    }
}
