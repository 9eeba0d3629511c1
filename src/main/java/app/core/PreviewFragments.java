/*
 * Decodes the photo at path into a preview bitmap once, shows it blurred at the current radius,
 * and lets a slider pick a radius from 1 to 50. The number under the slider follows every move,
 * but the blur is recomputed only when the finger lifts. Done sets RESULT_OK with the path and
 * radius and finishes the activity. Back finishes the activity when editing and otherwise goes
 * back through BaseFragment.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.Locale;

import common.BitmapBlur;

/**
 * Shows a background photo blurred and lets the user set the blur radius. Done returns the photo
 * and radius to the slideshow as background_image_path and radius_blur.
 */
public class PreviewFragments extends BaseFragment {

    static final int DEFAULT_RADIUS = 25;
    static final int MAX_RADIUS = 50;
    /**
     * The photo is decoded at most this size for the preview.
     */
    private static final int PREVIEW_SIZE = 720;

    private String path;
    private int radius = DEFAULT_RADIUS;
    private boolean editing;
    private Bitmap source;
    private ImageView image;
    private TextView radiusText;

    public static PreviewFragments newInstance(String path) {
        return create(path, DEFAULT_RADIUS, false);
    }

    /**
     * editing is true when an existing background is changed; Back then leaves the activity.
     */
    public static PreviewFragments create(String path, int radius, boolean editing) {
        PreviewFragments fragment = new PreviewFragments();
        fragment.path = path;
        // Zero or a negative radius falls back to DEFAULT_RADIUS, so create(path, 0, true) opens
        // at 25.
        fragment.radius = radius > 0 ? radius : DEFAULT_RADIUS;
        fragment.editing = editing;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_background, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        image = view.findViewById(R.id.image_background);
        radiusText = view.findViewById(R.id.text_radius);
        SeekBar seekBar = view.findViewById(R.id.seek_bar);
        // The slider runs 0 to 49 and maps to radius progress + 1, so progress 0 is radius 1 and
        // progress 49 is MAX_RADIUS; radius 25 sets progress 24.
        seekBar.setMax(MAX_RADIUS - 1);
        seekBar.setProgress(radius - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                radius = progress + 1;
                radiusText.setText(String.format(Locale.getDefault(), "%d", radius));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                showBlurred();
            }
        });
        // setProgress ran before the listener was attached, so the starting radius is written into
        // the text here.
        radiusText.setText(String.format(Locale.getDefault(), "%d", radius));
        view.findViewById(R.id.btn_done).setOnClickListener(v -> onDone());
        // If the photo cannot be decoded, source is null and showBlurred sets no image, while Done
        // still returns the path.
        source = BitmapLoader.decodeFileNative(path, PREVIEW_SIZE, PREVIEW_SIZE);
        showBlurred();
    }

    private void showBlurred() {
        if (source != null) {
            // Each call blurs the kept preview bitmap afresh at the current radius, not the
            // previously blurred result, so radii do not stack.
            image.setImageBitmap(BitmapBlur.blur(requireContext(), source, radius, false));
        }
    }

    private void onDone() {
        Activity activity = requireActivity();
        Intent data = new Intent();
        data.putExtra("background_image_path", path);
        data.putExtra("radius_blur", radius);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        if (editing) {
            requireActivity().finish();
        } else {
            super.onBackPressed();
        }
    }
}
