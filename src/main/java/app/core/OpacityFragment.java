/*
 * Shows a slider and a percent label for an opacity from 0 to 255 and reports each change to a
 * Listener. setOpacity and setListener return the fragment so they can be chained before it is
 * added, and the slider starts at the stored value.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * A 0..255 opacity slider for the selected sticker; each change goes to the listener.
 */
public class OpacityFragment extends Fragment {

    public interface Listener {
        void onOpacityChanged(int opacity);
    }

    /**
     * Starts fully opaque when setOpacity is not called.
     */
    private int opacity = 255;
    private Listener listener;

    public OpacityFragment setOpacity(int opacity) {
        this.opacity = opacity;
        return this;
    }

    public OpacityFragment setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_opacity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView value = view.findViewById(R.id.opacity_value);
        SeekBar seek = view.findViewById(R.id.opacity_seek);
        seek.setMax(255);
        // Set before the change listener is attached, so the starting value is not reported back.
        seek.setProgress(opacity);
        // The label is a whole percent: 255 gives 100, 128 gives 50 (12800 / 255 rounded down),
        // and 0 gives 0.
        value.setText(String.valueOf(opacity * 100 / 255));
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kept in step with the slider and reported for user drags and programmatic
                // changes alike, since fromUser is not checked.
                opacity = progress;
                value.setText(String.valueOf(progress * 100 / 255));
                if (listener != null) listener.onOpacityChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.opacity_close).setOnClickListener(v -> getParentFragmentManager().popBackStack());
    }
}
