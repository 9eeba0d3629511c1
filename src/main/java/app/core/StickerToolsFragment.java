/*
 * Binds eight buttons to one click handler. Close and opacity act only when the parent fragment is
 * an ImageEditorFragment: close calls its handleBackPressed and opacity its showOpacityFragment.
 * The six move and rotate buttons go to the Listener attached with setListener and are ignored
 * while none is set. The sticker passed to newInstance is held only in a field for the opacity
 * panel.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xiaopo.flying.sticker.Sticker;

/**
 * Nudge, turn and fade panel for the selected image sticker.
 */
public class StickerToolsFragment extends Fragment implements View.OnClickListener {

    public interface Listener {
        void moveLeft();

        void moveRight();

        void moveUp();

        void moveDown();

        void rotateLeft();

        void rotateRight();

        void onOpacityChanged(int opacity);
    }

    private Listener listener;
    private Sticker sticker;

    /**
     * Sticker here is the imported flying-sticker type, which shadows app.core.Sticker throughout
     * this file; it is kept only in a field, so after recreation it is null and the opacity button
     * does nothing.
     */
    public static StickerToolsFragment newInstance(Bundle args, int containerId, Sticker sticker) {
        StickerToolsFragment fragment = new StickerToolsFragment();
        fragment.setArguments(args);
        fragment.sticker = sticker;
        return fragment;
    }

    /**
     * Returns this so it can be chained onto newInstance.
     */
    public StickerToolsFragment setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_tools, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each id must exist in fragment_sticker_tools, or findViewById returns null and setting
        // the listener throws.
        int[] ids = {R.id.st_left, R.id.st_right, R.id.st_up, R.id.st_down, R.id.st_rotate_left,
                R.id.st_rotate_right, R.id.st_opacity, R.id.st_close};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Handled before the listener check, so close works even when no Listener was set.
        if (id == R.id.st_close) {
            if (getParentFragment() instanceof ImageEditorFragment) {
                ((ImageEditorFragment) getParentFragment()).handleBackPressed();
            }
            return;
        }
        if (id == R.id.st_opacity) {
            if (getParentFragment() instanceof ImageEditorFragment && sticker != null) {
                ((ImageEditorFragment) getParentFragment()).showOpacityFragment(sticker);
            }
            return;
        }
        // Nothing in this class calls onOpacityChanged; opacity is handed to the parent's panel
        // instead.
        if (listener == null) return;
        if (id == R.id.st_left) listener.moveLeft();
        else if (id == R.id.st_right) listener.moveRight();
        else if (id == R.id.st_up) listener.moveUp();
        else if (id == R.id.st_down) listener.moveDown();
        else if (id == R.id.st_rotate_left) listener.rotateLeft();
        else if (id == R.id.st_rotate_right) listener.rotateRight();
    }
}
