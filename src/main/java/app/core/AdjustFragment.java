/*
 * On each slider change, builds one color matrix from all three sliders and renders the untouched
 * source bitmap through FilterRenderer, so edits never stack. Done passes the latest result to the
 * listener and pops the back stack; close pops without reporting. The listener and bitmap live
 * only in fields set by newInstance, not in fragment arguments.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Brightness, contrast and saturation of the photo, each a slider around its neutral middle.
 */
public class AdjustFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public interface Listener {
        void onImageEdited(Bitmap bitmap);
    }

    private Listener listener;
    private Bitmap source;
    private Bitmap result;
    private ImageView preview;
    private SeekBar brightness;
    private SeekBar contrast;
    private SeekBar saturation;

    public static AdjustFragment newInstance(Listener listener, Bitmap bitmap) {
        AdjustFragment fragment = new AdjustFragment();
        fragment.listener = listener;
        fragment.source = bitmap;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preview = view.findViewById(R.id.tool_preview);
        brightness = view.findViewById(R.id.seek_brightness);
        contrast = view.findViewById(R.id.seek_contrast);
        saturation = view.findViewById(R.id.seek_saturation);
        brightness.setOnSeekBarChangeListener(this);
        contrast.setOnSeekBarChangeListener(this);
        saturation.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.tool_close).setOnClickListener(v -> close());
        view.findViewById(R.id.tool_done).setOnClickListener(v -> {
            if (listener != null && result != null) {
                listener.onImageEdited(result);
            }
            close();
        });
        // result starts as the source, so pressing Done before any slider moves returns the
        // unchanged bitmap.
        result = source;
        preview.setImageBitmap(source);
    }

    private void close() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Sliders run 0..200 with 100 neutral: brightness adds -100..100 to each channel, contrast
     * and saturation scale by 0..2.
     */
    private ColorMatrix currentMatrix() {
        float b = brightness.getProgress() - 100f;
        float c = contrast.getProgress() / 100f;
        ColorMatrix matrix = new ColorMatrix();
        // Saturation is applied first; postConcat then runs the contrast and brightness step on
        // its output.
        matrix.setSaturation(saturation.getProgress() / 100f);
        // Contrast pivots on mid-gray 128. With contrast at 150 (c = 1.5) and brightness at 120 (b
        // = 20), offset = 128 × (1 − 1.5) + 20 = −44, so a channel at 128 becomes 1.5 × 128 − 44 =
        // 148: mid-gray moves only by the brightness.
        float offset = 128f * (1f - c) + b;
        matrix.postConcat(new ColorMatrix(new float[]{
                c, 0, 0, 0, offset,
                0, c, 0, 0, offset,
                0, 0, c, 0, offset,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress event triggers a render, whether it comes from the user or from code;
        // with no source bitmap there is nothing to render.
        if (source == null) return;
        result = FilterRenderer.applyMatrix(source, currentMatrix());
        preview.setImageBitmap(result);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
