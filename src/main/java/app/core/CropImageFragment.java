/*
 * Hosts a CropImageView showing the bitmap given to newInstance, and routes cancel, done and the
 * four ratio buttons through one onClick. Done asks the view for the cut and passes it to the
 * listener. When there is no listener or no cut, the fragment pops itself instead. The bitmap and
 * listener are held only in fields, not in the arguments.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Crops a bitmap with a crop frame (free or a fixed ratio) and hands the cut to the listener,
 * which closes this screen.
 */
public class CropImageFragment extends Fragment implements View.OnClickListener {

    public interface CropListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private Bitmap bitmap;
    private CropListener listener;
    private CropImageView cropView;

    /**
     * The bitmap and listener are set directly on the new instance; onViewCreated later hands the
     * bitmap to the crop view.
     */
    public static CropImageFragment newInstance(Bitmap bitmap, CropListener listener) {
        CropImageFragment fragment = new CropImageFragment();
        fragment.bitmap = bitmap;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = view.findViewById(R.id.crop_view);
        // If the view has no size yet, nothing is laid out here; onSizeChanged lays out the image
        // and frame once the view has one.
        cropView.setImageBitmap(bitmap);
        view.findViewById(R.id.crop_cancel).setOnClickListener(this);
        view.findViewById(R.id.crop_done).setOnClickListener(this);
        view.findViewById(R.id.ratio_free).setOnClickListener(this);
        view.findViewById(R.id.ratio_square).setOnClickListener(this);
        view.findViewById(R.id.ratio_4_3).setOnClickListener(this);
        view.findViewById(R.id.ratio_16_9).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.crop_cancel) {
            // Cancel pops the back stack without calling the listener.
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.crop_done) {
            Bitmap cropped = cropView.getCroppedBitmap();
            // getCroppedBitmap returns null only when no bitmap was set. In that case, or without
            // a listener, Done just pops like Cancel.
            if (listener != null && cropped != null) {
                listener.onBitmapLoaded(cropped);
            } else {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (id == R.id.ratio_free) {
            // 0, 0 turns off the ratio lock, because resetFrame and moveCorner apply a ratio only
            // when both parts are positive. The frame therefore resets to the whole image.
            cropView.setAspectRatio(0, 0);
        } else if (id == R.id.ratio_square) {
            cropView.setAspectRatio(1, 1);
        } else if (id == R.id.ratio_4_3) {
            cropView.setAspectRatio(4, 3);
        } else if (id == R.id.ratio_16_9) {
            cropView.setAspectRatio(16, 9);
        }
    }
}
