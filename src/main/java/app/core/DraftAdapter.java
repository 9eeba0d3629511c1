/*
 * Binds the caller's list of Draft rows and keeps selection in each Draft's selected flag rather
 * than in the adapter, so counts and results are found by scanning the list. A row tap opens the
 * preview while nothing is selected, and otherwise toggles the row, as a long press or a tap on
 * the check icon does. Positions passed to the listener are adapter positions into that same list.
 */
package app.core;

import android.content.Context;
import android.text.format.DateFormat;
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

/**
 * Rows of saved drafts: tap reopens one, the delete button asks to delete it, a long press
 * starts selecting.
 */
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {

    public interface SelectionListener {
        void openPreview(int position);

        void confirmDeleteDraft(int position);

        void onSelectionChanged(int position);
    }

    private final Context context;
    private final List<Draft> drafts;
    private final SelectionListener listener;

    public DraftAdapter(Context context, List<Draft> drafts, SelectionListener listener) {
        this.context = context;
        this.drafts = drafts;
        this.listener = listener;
    }

    /**
     * A full scan on each call; every row tap calls it.
     */
    public int getSelectedCount() {
        int count = 0;
        for (Draft draft : drafts) {
            if (draft.selected) count++;
        }
        return count;
    }

    /**
     * Selected drafts in list order.
     */
    public List<Draft> getSelectedDrafts() {
        List<Draft> selected = new ArrayList<>();
        for (Draft draft : drafts) {
            if (draft.selected) selected.add(draft);
        }
        return selected;
    }

    /**
     * These two methods change flags only and do not notify, so rows redraw only when the caller
     * notifies the adapter.
     */
    public void selectAll() {
        for (Draft draft : drafts) draft.selected = true;
    }

    public void clearSelection() {
        for (Draft draft : drafts) draft.selected = false;
    }

    @NonNull
    @Override
    public DraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DraftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DraftHolder holder, int position) {
        Draft draft = drafts.get(position);
        // createdAt is formatted as epoch milliseconds, as the user's date and time formats joined
        // by a space.
        holder.date.setText(DateFormat.getDateFormat(context).format(draft.createdAt)
                + " " + DateFormat.getTimeFormat(context).format(draft.createdAt));
        holder.duration.setText(MediaUtils.formatDuration(draft.duration));
        holder.check.setImageResource(draft.selected ? R.drawable.ic_item_checked : R.drawable.ic_item_unchecked);
        // Glide replaces any earlier request on a recycled holder's thumbnail with this one.
        Glide.with(context).load(draft.imagePreview).centerCrop().into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    private void toggle(DraftHolder holder) {
        // NO_POSITION occurs while the row is being removed or is not yet laid out; the toggle is
        // skipped then.
        int pos = holder.getBindingAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        Draft draft = drafts.get(pos);
        draft.selected = !draft.selected;
        // Only this row is redrawn, then the listener is told so the screen can update its count.
        notifyItemChanged(pos);
        listener.onSelectionChanged(pos);
    }

    class DraftHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView check;
        final TextView date;
        final TextView duration;

        DraftHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            check = view.findViewById(R.id.iv_check);
            date = view.findViewById(R.id.text_date);
            duration = view.findViewById(R.id.text_duration);
            // While anything is selected, a tap changes the selection instead of opening.
            view.setOnClickListener(v -> {
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Unselecting the last selected draft makes the count zero, so the next tap opens
                // a preview again.
                if (getSelectedCount() > 0) toggle(this);
                else listener.openPreview(pos);
            });
            view.setOnLongClickListener(v -> {
                toggle(this);
                return true;
            });
            check.setOnClickListener(v -> toggle(this));
            view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                int pos = getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) listener.confirmDeleteDraft(pos);
            });
        }
    }
}
