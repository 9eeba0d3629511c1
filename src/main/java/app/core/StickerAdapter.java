/*
 * Shows each asset path as an image and reports taps back by path, serving both the category strip
 * and the sticker grid. Paths are relative to the assets root. onBindViewHolder turns a path into
 * an android_asset file URI for Glide. Each holder's click handler reads the list and listener of
 * the outer adapter.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Sticker images from the app's assets; a tap hands the asset path to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    public interface Listener {
        void onAssetStickerPicked(String path);
    }

    private final Context context;
    private final List<String> paths;
    private final Listener listener;

    public StickerAdapter(Context context, List<String> paths, Listener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerHolder(StickerIconBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        Glide.with(context).load(Uri.parse("file:///android_asset/" + paths.get(position))).into(holder.binding.imgSticker);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Left non-static so the click handler can reach the adapter's paths and listener.
     */
    class StickerHolder extends RecyclerView.ViewHolder {
        final StickerIconBinding binding;

        StickerHolder(StickerIconBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                // The position is read when the tap happens, not when the holder was bound;
                // NO_POSITION (holder detached or mid-update) and a null listener both make the
                // tap do nothing.
                int pos = getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && listener != null) {
                    listener.onAssetStickerPicked(paths.get(pos));
                }
            });
        }
    }
}
