package common;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.core.Sticker;

/**
 * The texts of the project, listed by their text; selection works as in StickerAdapter.
 */
public class TextAdapter extends StickerAdapter {

    public TextAdapter(Context context, List<Sticker> items, OnItemSelectedListener listener) {
        super(context, items, listener);
    }

    @Override
    protected void bindContent(ItemViewHolder holder, Sticker item) {
        holder.image.setVisibility(View.GONE);
        holder.text.setVisibility(View.VISIBLE);
        holder.text.setText(item.text);
    }
}
