/*
 * Feeds the intro pager with three fixed pages. Each position reads its title and its text from
 * two parallel string-resource arrays at the same index.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * The three intro pages: a title and a line of text each.
 */
public class IntroPagerAdapter extends RecyclerView.Adapter<IntroPagerAdapter.PageHolder> {
    /**
     * The two arrays are paired by index, so the text at index i belongs with the title at index
     * i.
     */
    private static final int[] TITLES = {R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3};
    private static final int[] TEXTS = {R.string.intro_text_1, R.string.intro_text_2, R.string.intro_text_3};

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Positions run from 0 up to getItemCount() - 1, so TEXTS must hold at least as many
        // entries as TITLES.
        holder.title.setText(TITLES[position]);
        holder.text.setText(TEXTS[position]);
    }

    @Override
    public int getItemCount() {
        // The page count follows the titles array, so adding a page means adding to both arrays.
        return TITLES.length;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        PageHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.intro_title);
            text = itemView.findViewById(R.id.intro_text);
        }
    }
}
