/*
 * Lets the user reorder slides in a grid by dragging. The adapter works on its own copy of
 * ClockSource's frame list and moves entries in it as ItemMoveCallback reports each step.
 * getItemList turns that order into the result list. A touch on a row's drag handle asks the
 * listener to start the drag.
 */
package core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.ClockSource;
import app.core.FrameEntry;

/**
 * The slides as a grid that can be reordered by dragging. For a template (loop) only the photos
 * move: each slide keeps its place's transition, duration and filter.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    public interface HolderListener {
        /**
         * The drag handle of holder was touched: the drag starts.
         */
        void onDragHandlePressed(RecyclerView.ViewHolder holder);
    }

    private final Context context;
    /**
     * When true, only the photo paths are reordered; every other setting stays with its place in
     * the sequence.
     */
    private final boolean loop;
    private final HolderListener listener;
    private final List<FrameEntry> items;

    public MediaAdapter(Context context, boolean loop, HolderListener listener) {
        this.context = context;
        this.loop = loop;
        this.listener = listener;
        this.items = new ArrayList<>(ClockSource.getInstance().getFrames());
    }

    /**
     * The slides in the new order.
     */
    public List<FrameEntry> getItemList() {
        // Not a template: the moved entries are returned as they are, in a new list.
        if (!loop) {
            return new ArrayList<>(items);
        }
        // Template: the frames keep their original places and settings, and place i takes the path
        // of the entry now at i. Example: [A with t1, B with t2] dragged to [B, A] gives place 0
        // with t1 and B's photo. The paths are written into the FrameEntry objects that getFrames
        // returns.
        List<FrameEntry> original = ClockSource.getInstance().getFrames();
        List<String> paths = new ArrayList<>();
        for (FrameEntry item : items) {
            paths.add(item.path);
        }
        List<FrameEntry> result = new ArrayList<>(original);
        for (int i = 0; i < result.size() && i < paths.size(); i++) {
            result.get(i).path = paths.get(i);
        }
        return result;
    }

    public void onItemMove(int from, int to) {
        // Swaps with each neighbour in turn, which shifts the entries in between by one: a move
        // from 1 to 3 turns [A, B, C, D] into [A, C, D, B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).path).centerCrop().into(holder.thumb);
        // The numbers are 1-based and set at bind time; after a drop they refresh when
        // ItemMoveCallback calls notifyDataSetChanged.
        holder.index.setText(String.valueOf(position + 1));
        holder.handle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onDragHandlePressed(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView index;
        final View handle;

        MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.image_thumb);
            index = itemView.findViewById(R.id.text_count);
            handle = itemView.findViewById(R.id.btn_drag);
        }
    }
}
