package app.core;

import android.view.View;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * The sticker view of the video editor while an image sticker is placed or edited on it. While
 * editing, the view takes touches and shows the selected sticker's border and icons.
 */
public class EditorPanel {
    private final StickerView stickerView;
    private boolean editing;

    public EditorPanel(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    /** Adds the sticker on top of the others and selects it. */
    public void addSticker(Sticker sticker) {
        stickerView.addSticker(sticker);
        stickerView.setShowBorder(true);
    }

    /** The sticker being edited, null when none. */
    public Sticker getActiveSticker() {
        return stickerView.getSelectedSticker();
    }

    /** Position of the sticker being edited in the sticker view, -1 when none. */
    public int getActiveIndex() {
        return stickerView.getSelectedStickerPosition();
    }

    /** Hides the border and icons of the selected sticker. */
    public void hideOptions() {
        stickerView.setShowBorder(false);
        stickerView.invalidate();
    }

    public void setVisible(boolean visible) {
        stickerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** An enabled panel takes touches, a disabled one is locked. */
    public void setEnabled(boolean enabled) {
        editing = enabled;
        stickerView.setLocked(!enabled);
        stickerView.setShowBorder(enabled);
    }

    /** True when no sticker is being edited, so playback may go on. */
    public boolean isReady() {
        return !editing;
    }
}
