package app.core;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Corner icon of a text sticker that asks the host to edit the text, when the icon is released.
 */
public class EditTextIconEvent implements StickerIconEvent {

    public interface Listener {
        void onEditTextClicked();
    }

    private Listener listener;

    public EditTextIconEvent setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onEditTextClicked();
        }
    }
}
