/*
 * Shows background thumbnails in a RecyclerView, each with a download button that is visible only
 * while the item has no local file path. Binding reads the shared items list by position. Taps on
 * the thumbnail or the button go to the BackgroundActionListener with the holder's position at
 * click time, not the position it was bound at. The adapter never changes items itself, so after
 * the listener fills in localPath the adapter must be notified before the button and enabled state
 * are redrawn.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.List;

public class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.BackgroundViewHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied, so getItemCount and binding always see the caller's current
     * list. Edits made elsewhere need a matching notify call.
     */
    private final List<BackgroundItem> items;

    private final BackgroundActionListener listener;

    public BackgroundImageAdapter(Context context, List<BackgroundItem> items, BackgroundActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_background_image, parent, false);

        return new BackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {

        BackgroundItem item = items.get(position);

        holder.thumbnail.setImageResource(item.thumbnailResId);

        // Items without a file still need to be downloaded before they can be selected
        if(TextUtils.isEmpty(item.localPath)){

            holder.downloadButton.setVisibility(View.VISIBLE);
            // A disabled view takes touches without calling its click listener, so onItemSelected
            // only fires for items that have a local path.
            holder.thumbnail.setEnabled(false);

        } else {

            holder.downloadButton.setVisibility(View.GONE);
            holder.thumbnail.setEnabled(true);
        }

        // Listeners are set again on every bind because holders are recycled across positions. The
        // lambdas capture the holder rather than the position, so the position is read when the
        // click happens.
        holder.thumbnail.setOnClickListener(v -> onItemClick(holder, v));
        holder.downloadButton.setOnClickListener(v -> onDownloadClick(holder, v));
    }

    private void onDownloadClick(BackgroundViewHolder holder, View v) {

        // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
        // removed or a layout is pending, and that value is passed to the listener as is.
        listener.onDownload(holder.getAbsoluteAdapterPosition());
    }

    private void onItemClick(BackgroundViewHolder holder, View v) {

        listener.onItemSelected(holder.getAbsoluteAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        LottieAnimationView downloadAnimation;
        ImageView thumbnail;
        View downloadButton;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image_view);
            downloadButton = itemView.findViewById(R.id.btn_download);
            downloadAnimation = itemView.findViewById(R.id.lottie_download);
        }
    }

    /**
     * Both callbacks receive the tapped row's index in the items list.
     */
    public interface BackgroundActionListener{

        void onDownload(int position);
        void onItemSelected(int position);
    }
}
