/*
 * Hosts an image editing screen: the bitmap is decoded from a path in the arguments at a size
 * bounded by the display, then each rotate or flip button rebuilds the bitmap through a fresh
 * Matrix and shows it again. The crop button pushes a separate crop screen onto the back stack,
 * and that screen hands its result back through onBitmapLoaded. The current bitmap and the running
 * rotation angle are fields shared by every click path. The done button passes both to the
 * CropListener given to newInstance and then pops this fragment.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public class CropFragment extends BaseFragment implements View.OnClickListener, CropImageFragment.CropListener {
    private ImageView imageView;
    private ImageView step1View;
    private ImageView step2View;
    private ImageView step3View;

    private ImageView step4View;
    private ImageView step5View;

    /**
     * Set only by newInstance; the done button reports a result and closes the screen only when
     * this is non-null.
     */
    private CropListener listener;
    /**
     * The working image; each rotate or flip replaces it with a new bitmap, so edits pile up here
     * rather than in a separate matrix.
     */
    private Bitmap cropBitmap;
    private Matrix matrix = new Matrix();

    private final Handler handler = new Handler();

    /**
     * Net angle reported on done: minus 90 per left turn and plus 90 per right turn, while a
     * mirror swaps between adding and subtracting 180; a vertical flip leaves it alone.
     */
    private float rotation = 0;

    /**
     * Keeps the view from decoding the file again when it is rebuilt, for example after returning
     * from the crop screen, which would throw away the edits made so far.
     */
    private boolean bitmapLoaded = false;

    @Override
    protected void onViewCreated(View v) {
        imageView = v.findViewById(R.id.image_preview);

        step1View = v.findViewById(R.id.crop_icon);
        step2View = v.findViewById(R.id.rotate_left_icon);
        step3View = v.findViewById(R.id.rotate_right_icon);
        step4View = v.findViewById(R.id.flip_vertical_icon);
        step5View = v.findViewById(R.id.flip_horizontal_icon);

        v.findViewById(R.id.crop_button).setOnClickListener(this);
        v.findViewById(R.id.rotate_left_button).setOnClickListener(this);
        v.findViewById(R.id.rotate_right_button).setOnClickListener(this);
        v.findViewById(R.id.flip_vertical_button).setOnClickListener(this);
        v.findViewById(R.id.flip_horizontal_button).setOnClickListener(this);
        v.findViewById(R.id.back_button).setOnClickListener(this);
        v.findViewById(R.id.done_button).setOnClickListener(this);
    }

    /**
     * Decodes the path stored under "crop_image", bounded by the screen width and height. Without
     * arguments or an attached activity, it keeps whatever bitmap newInstance supplied. imageView
     * must already be bound before this runs.
     */
    public void loadBitmap() {
        Bundle bundle = getArguments();
        if (null != bundle && getActivity() != null) {
            String resultImagePath = bundle.getString("crop_image", null);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            cropBitmap = BitmapLoader.decodeFileNative(resultImagePath, dm.widthPixels, dm.heightPixels);
        }
        imageView.setImageBitmap(cropBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.crop_button) {
            animateStep(1);
            // Passes this fragment as the crop listener and adds the transaction to the back
            // stack, so onBitmapLoaded can pop back to this screen.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, CropImageFragment.newInstance(cropBitmap,this))
                    .addToBackStack(CropImageFragment.class.getSimpleName())
                    .commit();
        } else if (id == R.id.rotate_left_button/*Rotate Left*/) {
            animateStep(2);
            rotateLeft();
            // The bitmap is already turned, so the angle only records the turn for the listener.
            rotation -= 90;
        } else if (id == R.id.rotate_right_button/*Rotate Right*/) {
            animateStep(3);
            rotateRight();
            rotation += 90;
        } else if (id == R.id.flip_vertical_button/*Flip Vertical*/) {
            animateStep(4);
            flipVertical();
        } else if (id == R.id.flip_horizontal_button/*Mirror*/) {
            animateStep(5);
            flipHorizontal();
            // Example: at 0 a mirror gives 180 and a second mirror gives 0 again; after one right
            // turn (90) a mirror gives -90.
            if(rotation==0) {
                rotation += 180;
            } else {
                rotation-=180;
            }
        } else if (id == R.id.back_button/*Back*/) {
            if(getActivity()!=null)
                getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.done_button/*DONE*/) {
            // Applies the current matrix to the edited bitmap once more to build the bitmap handed
            // to the listener.
            cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), matrix, true);
            Bundle bundle = new Bundle();
            bundle.putString("fun_fragment", "EDIT");
            // Pass the result to the listener
            if (null != listener) {
                // The listener is told before the pop, so it receives the result while this
                // fragment is still attached.
                listener.onCropped(cropBitmap, rotation);

                if(getActivity()!=null)
                    getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Only the first view creation decodes the file; later ones reuse the edited bitmap held
        // in the field.
        if (!bitmapLoaded) {
            loadBitmap();//Loading initially
            bitmapLoaded = true;
        } else {
            imageView.setImageBitmap(cropBitmap);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    public interface CropListener {
        void onCropped(Bitmap bitmap,float rotation);
    }

    /**
     * The listener and bitmap live only in fields, not in the bundle; loadBitmap may later replace
     * the bitmap with one decoded from the bundle path.
     */
    public static CropFragment newInstance(Bundle bundle, CropFragment.CropListener listener, Bitmap bitmap) {
        CropFragment fragment = new CropFragment();
        fragment.listener = listener;
        fragment.cropBitmap=bitmap;
        fragment.setArguments(bundle);
        return fragment;
    }

    private void rotateRight() {
        matrix = new Matrix();
        // Turns the image about its centre; createBitmap builds a new bitmap sized to the turned
        // bounds, so a 800x600 image comes back as 600x800.
        matrix.postRotate(+90, cropBitmap.getWidth() / 2, cropBitmap.getHeight() / 2);
        cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(cropBitmap);
        matrix = imageView.getImageMatrix();
        matrix.set(matrix);
    }

    private void rotateLeft() {
        matrix = new Matrix();
        matrix.postRotate(-90, cropBitmap.getWidth() / 2, cropBitmap.getHeight() / 2);
        cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(cropBitmap);
        matrix = imageView.getImageMatrix();
        matrix.set(matrix);
    }

    private void flipHorizontal() {
        matrix = new Matrix();
        // Mirrors along x and then turns a half circle about the centre, all in one matrix applied
        // by a single createBitmap.
        matrix.postScale(-1.0f, 1.0f, cropBitmap.getWidth() / 2, cropBitmap.getHeight() / 2);
        matrix.postRotate(180, cropBitmap.getWidth() / 2, cropBitmap.getHeight() / 2);
        cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(cropBitmap);
        matrix = imageView.getImageMatrix();
        matrix.set(matrix);
    }

    private void flipVertical() {
        matrix = new Matrix();
        // Mirrors along y and then turns a half circle about the centre, the same pattern as
        // flipHorizontal with the axes swapped.
        matrix.postScale(1.0f, -1.0f, cropBitmap.getWidth() / 2, cropBitmap.getHeight() / 2);
        matrix.postRotate(180, cropBitmap.getWidth() / 2, cropBitmap.getHeight() / 2);
        cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(cropBitmap);
        matrix = imageView.getImageMatrix();
        matrix.set(matrix);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The crop screen's result is scaled to fit the display before it becomes the working
        // image, and then the crop screen is popped off.
        cropBitmap = scaleToScreen(bitmap);
        imageView.setImageBitmap(cropBitmap);
        if(getActivity()!=null)
            getActivity().getSupportFragmentManager().popBackStack();
    }

    public Bitmap scaleToScreen(Bitmap original) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fits the side that overflows most. Example: a 2000x1000 image on a 1080x1920 screen
        // gives ratios of about 1.85 and 0.52, so the width becomes 1080 and the height becomes
        // 1080*1000/2000 = 540, using integer division.
        float widthRatio = (float) original.getWidth() / (float)dm.widthPixels;
        float heightRatio = (float) original.getHeight() / (float)dm.heightPixels;
        if(widthRatio > heightRatio) {
            return Bitmap.createScaledBitmap(original,dm.widthPixels, (dm.widthPixels * original.getHeight() / original.getWidth()),false);
        } else {
            return Bitmap.createScaledBitmap(original,(dm.heightPixels * original.getWidth() / original.getHeight()), dm.heightPixels,false);
        }
    }

    /**
     * Shows the pressed icon for the given step, 1 to 5; any other value does nothing.
     */
    private void animateStep(int step) {
        switch (step) {
            case 1:
                step1View.setImageResource(R.drawable.ic_crop_pressed);
                // Restores the normal icon after 100 ms on the handler's thread.
                handler.postDelayed(this::showStep1Icon, 100);
                break;
            case 2:
                step2View.setImageResource(R.drawable.ic_rotate_left_pressed);
                handler.postDelayed(this::showStep2Icon, 100);
                break;
            case 3:
                step3View.setImageResource(R.drawable.ic_rotate_right_pressed);
                handler.postDelayed(this::showStep3Icon, 100);
                break;
            case 4:
                step4View.setImageResource(R.drawable.ic_flip_vertical_pressed);
                handler.postDelayed(this::showStep4Icon, 100);
                break;
            case 5:
                step5View.setImageResource(R.drawable.ic_flip_horizontal_pressed);
                handler.postDelayed(this::showStep5Icon, 100);
                break;
        }
    }

    private void showStep1Icon() {
        step1View.setImageResource(R.drawable.ic_crop);
    }

    private void showStep2Icon() {
        step2View.setImageResource(R.drawable.ic_rotate_left);
    }

    private void showStep3Icon() {
        step3View.setImageResource(R.drawable.ic_rotate_right);
    }

    private void showStep4Icon() {
        step4View.setImageResource(R.drawable.ic_flip_vertical);
    }

    private void showStep5Icon() {
        step5View.setImageResource(R.drawable.ic_flip_horizontal);
    }

}
