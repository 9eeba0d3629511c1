/*
 * Runs a photo editing screen: a base image in an ImageView with a StickerView that holds text and
 * image stickers. After the view is laid out, the input file is decoded on an IO thread, scaled to
 * the screen, shown and cached. The image tools (filter, adjust, effect, overlay, crop) each
 * receive a snapshot of the image view and return a bitmap that replaces it, and the earlier
 * snapshot goes into BitmapCache so undo can step back once. Sticker and text panels are child
 * fragments in the tool and text-editor containers, and most callbacks act on the shared
 * selectedSticker field. Saving draws the sticker view on the main thread, writes a JPEG on an IO
 * thread, then sets the activity result and finishes the activity.
 */
package app.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bstech.editimage.activity.EditImageActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Serves as the single listener for every tool screen and sticker control it opens. Callbacks from
 * the filter, adjust, effect, overlay, crop, sticker picker, sticker tools, text style and
 * edit-text icon all arrive here and work on the shared fields below.
 */
public class ImageEditorFragment extends BaseFragment implements View.OnClickListener, FilterFragment.Listener, AdjustFragment.Listener, EffectFragment.Listener, OverlayFragment.Listener, CropFragment.CropListener, StickerAdapter.Listener, StickerToolsFragment.Listener, TextStyleListener, EditTextIconEvent.Listener {
    /**
     * Used both as this fragment's public tag and as the tag of the child TextEditorFragment
     * inside getChildFragmentManager(). Every findFragmentByTag(FRAGMENT_TAG) call in this class
     * searches the child manager, so it finds the text editor.
     */
    public static final String FRAGMENT_TAG = "ImageEditorFragment";
    /**
     * Passed as showTextEditor's color argument after a new text is added. It reaches
     * TextEditorFragment.newInstance only when no text editor exists yet; otherwise it is ignored.
     */
    private static final int DEFAULT_TAB = 20;

    /**
     * Offsets in view pixels, given to Matrix.postTranslate. Only the sign sets the direction, so
     * a negative y moves a sticker up the screen.
     */
    private static final float MOVE_STEP = 5.0f;
    private static final float NEGATIVE_MOVE_STEP = -5.0f;
    /**
     * Angles in degrees, given to Matrix.postRotate. In Android's y-down coordinates a positive
     * angle turns clockwise on screen.
     */
    private static final float ROTATE_STEP = 5.0f;
    private static final float NEGATIVE_ROTATE_STEP = -5.0f;
    private static final float NUDGE_STEP = 5.0f;
    private static final float NEGATIVE_NUDGE_STEP = -5.0f;

    /**
     * outputFolder comes from the arguments in onViewCreated. outputTitle and outputPath are
     * written on the IO thread by saveBitmapToFile and read on the main thread in onSaveFinished,
     * after observeOn hands the result over.
     */
    private String outputFolder, outputPath, outputTitle;
    private View loadingView;
    private StickerView stickerView;
    private ImageView imageView;
    /**
     * Only ever grows. It keeps the largest spacing limit onLineSpacingChanged has computed,
     * across all calls and all stickers.
     */
    private float maxTextSize = 0f;
    /**
     * The sticker that the move, rotate, zoom, opacity and text callbacks act on. It is set when a
     * text sticker is added, a sticker is clicked or sticker tools open, and nothing in this class
     * sets it back to null.
     */
    private Sticker selectedSticker = null;
    /**
     * Tracks whether sticker borders are on. Tapping the image and saving turn it off; adding or
     * selecting a sticker turns it back on.
     */
    private boolean toolbarVisible = true;

    /**
     * Built once in initIconButtons. setToolbarIcons installs three of them for image stickers, or
     * all four, including the edit-text icon, for text stickers.
     */
    private StickerIcon deleteButton, flipButton, zoomButton, editTextButton;

    private Disposable saveSubscription;
    /**
     * inputBitmap is the decoded input file, which reset puts back on screen. capturedBitmap
     * carries the main-thread snapshot to the IO thread that writes it.
     */
    private Bitmap inputBitmap = null;
    private Bitmap capturedBitmap = null;

    /**
     * Recorded by onCropped so undo can turn the stickers back by the same angle about the same
     * pivot. Every other tool result sets the angle back to 0.
     */
    private float rotationAngle = 0f, pivotX, pivotY;
    /**
     * Set to true by reset, which makes undo return early. It goes back to false when the next
     * tool result arrives.
     */
    private boolean imageChanged = false;
    private ProgressDialog progressDialog;
    private boolean autoLoad = true;
    private View toolbarView, bottomBarView, topBarView, canvasContainer;

    /**
     * Null listeners are accepted; an AlertDialog button closes the dialog on its own after
     * calling its listener, if one is given.
     */
    private void showConfirmDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositive,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegative,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositive);
        builder.setNegativeButton(negativeText, onNegative);
        builder.show();
    }

    /**
     * Each call pushes a back stack entry named by tag, so back or popBackStack() removes the tool
     * and shows the editor again.
     */
    private void showChildFragment(int containerId, Fragment fragment, String tag) {
        // Uses the activity's fragment manager, not the child one. These tool screens live on the
        // activity back stack, which is why onAssetStickerPicked calls popBackStack() there.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                .replace(containerId, fragment)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Runs on the main thread after loadInputImage, whose result is always true. A null
     * inputBitmap still goes to setImageBitmap, which leaves the view empty. A non-null bitmap is
     * cached as the first undo baseline.
     */
    private void onImageLoaded(Boolean aBoolean) throws Throwable {
        imageView.setImageBitmap(inputBitmap);
        if (inputBitmap != null) {
            BitmapCache.put("bsoft.com.thuglifephoto.FILE_IMAGE_CACHE", inputBitmap);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * An empty initialText means the dialog was opened from the text button to create a sticker;
     * otherwise it edits selectedSticker. Input is trimmed first, so "  hi " becomes "hi", and
     * whitespace-only input shows the toast. The dialog is dismissed in all three branches.
     */
    private void onTextInputConfirmed(EditText editText, String initialText, DialogInterface dialog, int which) {
        String newText = editText.getText().toString().trim();
        if (TextUtils.isEmpty(newText)) {
            Toast.makeText(requireActivity(), R.string.text_empty, Toast.LENGTH_SHORT).show();
        } else if (initialText.isEmpty()) {
            // The new sticker becomes selectedSticker inside addTextSticker before the text editor
            // opens, so the editor's changes apply to it.
            addTextSticker(newText);
            showTextEditor(DEFAULT_TAB, null);
        } else {
            ((TextSticker) selectedSticker).setText(newText);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
        dialog.dismiss();

    }

    /**
     * New text is white and centered. resizeText runs before addSticker so the sticker is measured
     * for its text when it is placed. The four-icon set is installed because the sticker is text.
     */
    private void addTextSticker(String text) {
        TextSticker textSticker = new TextSticker(requireContext());
        textSticker.setText(text);
        textSticker.setTextColor(Color.WHITE);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        selectedSticker = textSticker;
        stickerView.addSticker(textSticker);
        setToolbarIcons(true);
        if (!toolbarVisible) {
            toolbarVisible = true;
            // Adding a sticker turns the sticker border back on if it was turned off by tapping the image or
            // by saving.
            stickerView.setShowBorder(true);
        }
    }

    /**
     * Must run before bindClickListeners, which attaches listeners to imageView and stickerView.
     */
    private void bindViews(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        stickerView = view.findViewById(R.id.sticker_view);
        imageView = view.findViewById(R.id.image_view);
    }

    private void saveImageAsync() {
        progressDialog = DialogUtils.createProgressDialog(getContext(), getString(R.string.saving));
        progressDialog.show();
        // saveSubscription also holds the load subscription from loadEditableBitmap. Only the most
        // recent one is disposed in onDestroyView.
        // The view is drawn here on the main thread; a failed capture saves nothing.
        try {
            capturedBitmap = captureStickerView();
        } catch (RuntimeException e) {
            capturedBitmap = null;
        }
        // saveBitmapToFile runs on an IO thread. Its Boolean, or any error, reaches onSaveFinished
        // on the main thread, and an error counts as a failed save.
        saveSubscription = Single.fromCallable(this::saveBitmapToFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveFinished, e -> onSaveFinished(false));
    }

    /**
     * The dialog is only dismissed when it still exists and is showing. On success the activity
     * gets result code 412 with the path and title extras; on failure it gets 413 with no data.
     * The activity finishes in both cases.
     */
    private void onSaveFinished(Boolean aBoolean) throws Throwable {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (aBoolean) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("image_output_path", outputPath);
            resultIntent.putExtra("image_output_title", outputTitle);
            getActivity().setResult(412, resultIntent);
        } else {
            Toast.makeText(getContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
            getActivity().setResult(413);
        }
        getActivity().finish();
    }

    /**
     * Opens the asset as a stream, which try-with-resources closes, and decodes it with
     * createFromResourceStream. The asset path is passed to ImageSticker with the drawable.
     * Sticker icons are set afterwards by the caller, onAssetStickerPicked.
     */
    private void addAssetSticker(String assetPath) {
        Resources resources = requireActivity().getResources();
        Drawable drawable = null;
        try {
            AssetManager assets = resources.getAssets();
            try (InputStream inputStream = assets.open(assetPath)) {
                drawable = Drawable.createFromResourceStream(resources, new TypedValue(), inputStream, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerView.addSticker(new ImageSticker(drawable, assetPath));
        if (!toolbarVisible) {
            toolbarVisible = true;
            stickerView.setShowBorder(true);
        }
    }

    /**
     * Bitmap.createBitmap throws IllegalArgumentException when the view's width or height is 0,
     * which is the RuntimeException saveImageAsync catches before any layout has happened.
     */
    private Bitmap captureStickerView() {
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stickerView.draw(canvas);
        return bitmap;
    }

    /**
     * If a text editor already exists under FRAGMENT_TAG, it is shown again and loaded with the
     * sticker's values, or with defaults when sticker is null. Otherwise a new editor is created
     * with color, which is the only place color is used.
     */
    private void showTextEditor(int color, TextSticker sticker) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof TextEditorFragment) {
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                    .show(fragment)
                    .commit();
            // Sets the activity's static editModeList to 0 each time an existing editor is shown
            // again.
            EditImageActivity.editModeList = 0;
            TextEditorFragment stickerFragment = (TextEditorFragment) fragment;
            if (sticker != null) {
                // Both the line spacing and the spacing progress are read from getLineSpacingExtra().
                stickerFragment.setLineSpacing((int) sticker.getLineSpacingExtra());
                stickerFragment.setOpacity(sticker.getAlpha());
                stickerFragment.setSpacingProgress((int) sticker.getLineSpacingExtra());
                stickerFragment.setColor(sticker.getTextColor());
            } else {
                // Defaults for a new text: no extra spacing, alpha 255 and white, which match what
                // addTextSticker gives the sticker.
                stickerFragment.setLineSpacing(0);
                stickerFragment.setOpacity(255);
                stickerFragment.setColor(Color.WHITE);
            }
        } else {
            showStickerFragment(color);
        }
    }

    /**
     * Runs on an IO thread. The decode limit is the screen width, and the screen height minus the
     * activity toolbar height; a 1080 by 2340 screen with a 168 pixel toolbar allows up to 1080 by
     * 2172. inputBitmap stays null when there are no arguments, the file is missing, or the host
     * is not EditImageActivity, yet the method still returns true.
     */
    private Boolean loadInputImage() throws Exception {
        if (getArguments() != null) {
            String path = getArguments().getString("com.bstech.editimage.KEY_INPUT_IMAGE_PATH");
            if (path != null && new File(path).exists()) {
                if (getActivity() instanceof EditImageActivity) {
                    EditImageActivity editActivity = (EditImageActivity) getActivity();
                    int[] bounds = ScreenUtils.getScreenSize(editActivity);
                    int maxWidth = bounds[0];
                    int maxHeight = bounds[1] - editActivity.getToolbar().getHeight();
                    inputBitmap = BitmapLoader.decodeFileNative(path, maxWidth, maxHeight);
                }
            }
        }
        return true;
    }

    /**
     * Adds rather than replaces, and tags the editor with FRAGMENT_TAG so the tag lookups in this
     * class find it. It also goes on the child back stack.
     */
    private void showStickerFragment(int color) {
        FragmentManager childFragmentManager1 = getChildFragmentManager();
        childFragmentManager1.beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                .add(R.id.text_editor_container, TextEditorFragment.newInstance(color).setListener(this), FRAGMENT_TAG)
                .addToBackStack(FRAGMENT_TAG)
                .commit();
    }


    /**
     * Setting imageChanged to true makes undo return early until a tool result clears it. All
     * stickers are removed and the decoded input is shown again when it exists; then the tool
     * panels close and the text editor is hidden.
     */
    private void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        imageChanged = true;
        stickerView.removeAllStickers();
        if (inputBitmap != null) {
            imageView.setImageBitmap(inputBitmap);
        }
        Fragment zoomFragment = getChildFragmentManager().findFragmentById(R.id.tool_container);
        if (zoomFragment instanceof StickerToolsFragment) {
            getChildFragmentManager().popBackStack();
        }
        if (zoomFragment instanceof OpacityFragment) {
            // The count is read once at the start, so popBackStack() is called once for every entry the
            // child back stack held.
            for (int j = getChildFragmentManager().getBackStackEntryCount(); j > 0; j--) {
                getChildFragmentManager().popBackStack();
            }
        }
        bottomBarView.setVisibility(View.VISIBLE);
        hideStickerFragment();
    }

    /**
     * The dialog cannot be cancelled, so only OK or Cancel closes it. The keyboard is requested as
     * visible, and the cursor starts after any existing text. The empty string passed from the
     * text button is what makes OK create a sticker.
     */
    private void showTextInputDialog(String existingText) {
        View dialogView = View.inflate(requireContext(), R.layout.dialog_text_input, null);
        EditText editText = dialogView.findViewById(R.id.edit_text_input);
        editText.setText(existingText);
        editText.setSelection(existingText.length());
        Dialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.add_text)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> onTextInputConfirmed(editText, existingText, d, which))
                .setNegativeButton(android.R.string.cancel, (d, which) -> dismissDialog2(d, which))
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * Each run while autoLoad is true starts another decode and replaces saveSubscription with it.
     */
    private void onLayoutReady() {
        if (autoLoad) {
            loadEditableBitmap();
        }
    }

    private void onOriginalImageClicked(View v) {
        // Tapping the base image turns off the sticker border and clears the tool panels, returning to the
        // plain bottom-bar state.
        if (toolbarVisible) {
            toolbarVisible = false;
        }
        stickerView.setShowBorder(false);
        Fragment zoomFragment = getChildFragmentManager().findFragmentById(R.id.tool_container);
        if (zoomFragment instanceof StickerToolsFragment) {
            getChildFragmentManager().popBackStack();
        }
        // An OpacityFragment in the tool container gets two popBackStack() calls, and a
        // StickerToolsFragment gets one. The same pattern appears in showTextFragment and in the
        // save path.
        if (zoomFragment instanceof OpacityFragment) {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
        }
        bottomBarView.setVisibility(View.VISIBLE);
        hideStickerFragment();
    }

    /**
     * All buttons share onClick, which tells them apart by id. Taps on the base image go to
     * onOriginalImageClicked, and sticker events go to the listener below.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_effect).setOnClickListener(this);
        view.findViewById(R.id.btn_adjust).setOnClickListener(this);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        view.findViewById(R.id.btn_overlay).setOnClickListener(this);
        view.findViewById(R.id.btn_crop).setOnClickListener(this);
        view.findViewById(R.id.btn_sticker).setOnClickListener(this);
        view.findViewById(R.id.btn_text).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_undo).setOnClickListener(this);
        imageView.setOnClickListener(this::onOriginalImageClicked);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeleted(@NonNull Sticker sticker, int position) {
                // When a text sticker is deleted, an open sticker tools panel is popped; if there
                // is none, the text editor is hidden. Either way, the text path leaves the bottom
                // bar as it is.
                if (sticker instanceof TextSticker) {
                    Fragment fragmentById = getChildFragmentManager().findFragmentByTag(ImageEditorFragment.FRAGMENT_TAG);
                    Fragment toolbarFragment = getChildFragmentManager().findFragmentById(R.id.tool_container);
                    if (toolbarFragment instanceof StickerToolsFragment) {
                        getChildFragmentManager().popBackStack();
                    } else if (fragmentById instanceof TextEditorFragment) {
                        hideStickerFragment();
                    }
                } else {
                    Fragment toolbarFragment2 = getChildFragmentManager().findFragmentById(R.id.tool_container);
                    if (toolbarFragment2 instanceof StickerToolsFragment) {
                        getChildFragmentManager().popBackStack();
                    }
                    // Selecting an image sticker made the bottom bar invisible, so deleting one
                    // shows it again.
                    bottomBarView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Only clicks are handled; the other sticker events are received and ignored.
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerAdded(@NonNull Sticker sticker, int index) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
    }

    /**
     * Hides rather than removes, so showTextEditor can find the same editor by tag later and show
     * it again with its state.
     */
    private void hideStickerFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragmentById1 = childFragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragmentById1 instanceof TextEditorFragment) {
            childFragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit).hide(fragmentById1).commit();
        }
    }

    /**
     * Decoding runs on an IO thread. On error the loading view is hidden and the image view stays
     * empty. On success onImageLoaded runs on the main thread.
     */
    private void loadEditableBitmap() {
        saveSubscription = Single.fromCallable(this::loadInputImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImageLoaded, e -> loadingView.setVisibility(View.GONE));
    }

    /**
     * Opens the sticker tools panel in tool_container for the given sticker. Any sticker tools or
     * opacity panel already there is popped first, so panels do not pile up on the child back
     * stack.
     */
    private void showTextFragment(Sticker sticker) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment toolbarFragment = childFragmentManager.findFragmentById(R.id.tool_container);
        if (toolbarFragment instanceof StickerToolsFragment) {
            getChildFragmentManager().popBackStack();
        }
        if (toolbarFragment instanceof OpacityFragment) {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
        }
        this.selectedSticker = sticker;
        // The panel goes on the child back stack so handleBackPressed, image taps and save can
        // close it with popBackStack().
        getChildFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.panel_enter, R.anim.panel_exit, R.anim.panel_pop_enter, R.anim.panel_pop_exit)
                .add(R.id.tool_container, StickerToolsFragment.newInstance(null, R.id.editor_container, sticker).setListener(this))
                .addToBackStack(StickerToolsFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Each call swaps the whole icon list and unlocks the sticker view, so stickers can be moved
     * again after any selection.
     */
    private void setToolbarIcons(boolean forText) {
        if (forText) {
            stickerView.setIcons(Arrays.asList(deleteButton, flipButton, zoomButton, editTextButton));
        } else {
            stickerView.setIcons(Arrays.asList(deleteButton, flipButton, zoomButton));
        }
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }


    /**
     * Runs on the IO thread with the bitmap captured in saveImageAsync and returns false when that
     * capture failed. The yyyyMMdd_HHmmss pattern gives a 15-character local-time stamp, so files
     * are named Photo_ followed by the stamp and .jpg. Two saves within the same second get the
     * same name. JPEG quality 100 is used.
     */
    private Boolean saveBitmapToFile() throws Exception {
        Bitmap bitmap = capturedBitmap;
        if (bitmap != null) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                outputTitle = "Photo_" + dateFormat.format(new Date());
                String fileName = outputTitle + ".jpg";
                File outputFile = new File(outputFolder, fileName);
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                    fileOutputStream.flush();
                }
                outputPath = outputFile.getAbsolutePath();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path once a bitmap exists, including an IOException, so
                // capturedBitmap must not be used after this method.
                BitmapHelper.release(bitmap);
            }
        }
        return false;
    }

    /**
     * Draws the image view as it appears on screen, so tools receive the displayed pixels at the
     * view's size, not the decoded bitmap. Like captureStickerView, it throws if the view has no
     * size yet.
     */
    private Bitmap captureImageView() {
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        imageView.draw(canvas);
        return bitmap;
    }

    /**
     * A text sticker opens the text editor and closes any sticker tools panel. For text, the int
     * cast of getLineSpacingExtra() is passed as showTextEditor's color argument, which matters
     * only when no editor exists yet. An image sticker instead hides the bottom bar and text
     * editor and opens the sticker tools. Either kind turns the border back on if it was off.
     */
    private void onStickerSelected(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            showTextEditor((int) textSticker.getLineSpacingExtra(), textSticker);
            setToolbarIcons(true);
            selectedSticker = sticker;
            Fragment toolbarFragment = getChildFragmentManager().findFragmentById(R.id.tool_container);
            if (toolbarFragment instanceof StickerToolsFragment) {
                getChildFragmentManager().popBackStack();
            }
        } else {
            setToolbarIcons(false);
            bottomBarView.setVisibility(View.INVISIBLE);
            Fragment stickerFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (stickerFragment instanceof TextEditorFragment) {
                hideStickerFragment();
            }
            showTextFragment(sticker);
        }
        if (!toolbarVisible) {
            toolbarVisible = true;
            stickerView.setShowBorder(true);
        }
    }

    /**
     * Each icon gets its drawable, an int passed to StickerIcon and the event run when it is
     * tapped. The edit-text event calls back into onEditTextClicked here.
     */
    private void initIconButtons() {
        deleteButton = new StickerIcon(DrawableUtils.getDrawable(requireContext(), R.drawable.ic_sticker_delete), 0);
        deleteButton.setIconEvent(new DeleteIconEvent());

        flipButton = new StickerIcon(DrawableUtils.getDrawable(requireContext(), R.drawable.ic_sticker_flip), 3);
        flipButton.setIconEvent(new FlipHorizontallyEvent());

        zoomButton = new StickerIcon(DrawableUtils.getDrawable(requireContext(), R.drawable.ic_sticker_zoom), 1);
        zoomButton.setIconEvent(new ZoomIconEvent());

        editTextButton = new StickerIcon(DrawableUtils.getDrawable(requireContext(), R.drawable.ic_sticker_edit), 2);
        editTextButton.setIconEvent(new EditTextIconEvent().setListener(this));
    }

    /**
     * Ignored unless selectedSticker is a TextSticker. The sticker's own alpha is set again after
     * the color, so the opacity stays applied after the color change.
     */
    @Override
    public void onTextColorChanged(int color) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTextColor(color);
            ((TextSticker) selectedSticker).setAlpha(selectedSticker.getAlpha());
            stickerView.invalidate();
        }
    }

    @Override
    public void onTextAlphaChanged(int alpha) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setAlpha(alpha);
            stickerView.invalidate();
        }
    }

    /**
     * moveRight, moveLeft, moveUp and moveDown accept any sticker type, while the onTextMove
     * variants require a TextSticker. All of them change the sticker's matrix directly, then
     * invalidate so the view redraws.
     */
    @Override
    public void moveRight() {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            sticker.getMatrix().postTranslate(MOVE_STEP, 0);
            stickerView.invalidate();
        }
    }

    @Override
    public void moveUp() {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            sticker.getMatrix().postTranslate(0, NEGATIVE_MOVE_STEP);
            stickerView.invalidate();
        }
    }

    /**
     * The three alignment callbacks call resizeText after changing the alignment so the text
     * layout is rebuilt before the redraw.
     */
    @Override
    public void onAlignCenter() {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    /**
     * Checks run in a fixed order. Sticker tools are popped first and the bottom bar is shown;
     * then a sticker category or opacity panel is popped; then the text editor closes an open
     * panel, hides, or, when already hidden, passes back to the activity. With nothing open, the
     * activity's handleBack runs.
     */
    public void handleBackPressed() {
        Fragment toolbarFragment = getChildFragmentManager().findFragmentById(R.id.tool_container);
        Fragment targetFragment = getChildFragmentManager().findFragmentById(R.id.text_editor_container);

        if (toolbarFragment instanceof StickerToolsFragment) {
            getChildFragmentManager().popBackStack();
            showBottomBar();
        } else if ((toolbarFragment instanceof StickerCategoryFragment) || (toolbarFragment instanceof OpacityFragment)) {
            getChildFragmentManager().popBackStack();
        } else if (targetFragment instanceof TextEditorFragment) {
            TextEditorFragment stickerFragment = (TextEditorFragment) targetFragment;
            if (stickerFragment.hasOpenPanel()) {
                stickerFragment.closePanel();
            } else if (targetFragment.isHidden()) {
                ((EditImageActivity) requireActivity()).handleBack();
            } else {
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                        .hide(targetFragment)
                        .commit();
            }
        } else {
            ((EditImageActivity) requireActivity()).handleBack();
        }
    }

    /**
     * Assumes arguments are present. Views are found before listeners are bound and icons built;
     * the layout listener is added last, so onLayoutReady runs only once the fields it uses are
     * set.
     */
    @Override
    protected void onViewCreated(View view) {
        outputFolder = getArguments().getString("com.bstech.editimage.OUTPUT_FOLDER");
        bottomBarView = view.findViewById(R.id.bottom_bar);
        topBarView = view.findViewById(R.id.top_bar);
        canvasContainer = view.findViewById(R.id.content_container);
        toolbarView = view.findViewById(R.id.tool_container);
        bindViews(view);
        bindClickListeners(view);
        initIconButtons();
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutReady);
    }

    @Override
    public void rotateLeft() {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            // Turns the sticker 5 degrees about the point getMappedCenterPoint() returns, so it turns in place
            // rather than about the view origin.
            sticker.getMatrix().postRotate(NEGATIVE_ROTATE_STEP, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * Ignored unless selectedSticker is a TextSticker. Spacing is checked against a limit based on
     * the sticker's height and line count, then applied at 80 percent.
     */
    @Override
    public void onLineSpacingChanged(int spacing) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            String text = ((TextSticker) sticker).getText();
            // split drops trailing empty strings, so "a\nb" counts 2 lines, and "a\n" counts 1.
            int lineCount = 1;
            if (!text.contains("\n")) {
                lineCount = 1;
            } else {
                String[] array = text.split("\n");
                lineCount = array.length;
            }
            TextPaint tv = ((TextSticker) selectedSticker).getTextPaint();
            Rect bounds = new Rect();
            String sTest = "aaa";
            // Measures only the first two characters of the sample with the sticker's current
            // paint, as a height for one line.
            tv.getTextBounds(sTest, 0, 2, bounds);
            float heightOfText = bounds.height();
            // Largest spacing that still fits all lines inside the sticker's height
            float space = selectedSticker.getHeight() - (lineCount * heightOfText);
            heightOfText = space / (lineCount + 1);
            // The limit never drops. After a tall sticker has been seen, a smaller one keeps the
            // larger limit.
            if (maxTextSize < heightOfText) {
                maxTextSize = heightOfText;
            }
            // Worked example: a 200 pixel sticker with 3 lines of 30 pixel text leaves 110 pixels,
            // and 110 / 4 = 27.5. A spacing of 27 passes and 28 returns with no change. The value
            // applied is the integer spacing times 80, divided by 100 as a float, so 20 becomes
            // 16.0.
            if (spacing >= maxTextSize) {
                return;
            }

            ((TextSticker) selectedSticker).setLineSpacing(spacing * 80 / 100.0f, 1f);
            ((TextSticker) selectedSticker).resizeText();

            stickerView.invalidate();
        }
    }

    @Override
    public void onFontChanged(Typeface typeface) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTypeface(typeface);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    /**
     * Receives values from OpacityFragment and applies them to any sticker type, not only text.
     */
    @Override
    public void onOpacityChanged(int i) {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            sticker.setAlpha(i);
            stickerView.invalidate();
        }
    }

    /**
     * The int argument is unused; every text move shifts by the fixed 5 pixel step.
     */
    @Override
    public void onTextMoveRight(int i) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postTranslate(MOVE_STEP, 0);
            stickerView.invalidate();
        }
    }

    /**
     * The opacity screen starts from the sticker's current getAlpha() value and reports changes
     * through onOpacityChanged.
     */
    public void showOpacityFragment(Sticker sticker) {
        // Added, not replaced, so whatever panel was already in tool_container stays beneath it
        // and on the back stack.
        FragmentManager childFragmentManager1 = getChildFragmentManager();
        childFragmentManager1.beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                .add(R.id.tool_container, new OpacityFragment().setOpacity(sticker.getAlpha())
                        .setListener(this::onOpacityChanged))
                .addToBackStack(OpacityFragment.class.getSimpleName())
                .commit();
    }

    /**
     * The height limit is the content container minus the top bar and tool container; the width
     * limit is the screen width. The snapshot cached before the new bitmap is shown is the
     * pre-crop image that undo restores. imageChanged is cleared so undo works again.
     */
    @Override
    public void onCropped(Bitmap bitmap, float degrees) {
        int[] size = ScreenUtils.getScreenSize((EditImageActivity) requireActivity());
        int maxWidth = size[0];
        int maxHeight = canvasContainer.getHeight() - topBarView.getHeight() - toolbarView.getHeight();
        rotationAngle = degrees;
        imageChanged = false;
        BitmapCache.put("bsoft.com.thuglifephoto.FILE_IMAGE_CACHE", captureImageView());
        Bitmap resizedBitmap = BitmapHelper.scaleToFit(bitmap, maxWidth, maxHeight);
        imageView.setImageBitmap(resizedBitmap);
        // Pivots are read after the new bitmap is set; undo reuses these same values to turn the
        // stickers back.
        pivotX = imageView.getPivotX();
        pivotY = imageView.getPivotY();
        // Rotate the stickers along with the image
        for (int i = 0; i < stickerView.getStickerCount(); i++) {
            Sticker sticker = stickerView.getSticker(i);
            if (degrees % 360.0f == 90.0f) {
                sticker.getMatrix().postRotate(degrees, pivotX, pivotY);
            } else if (degrees % 360.0f == 180.0f) {
                sticker.getMatrix().postRotate(degrees, pivotX, pivotY);
            } else if (degrees % 360.0f == -90.0f) {
                sticker.getMatrix().postRotate(degrees, pivotX, pivotY);
            } else if (degrees % 360.0f == -180.0f) {
                sticker.getMatrix().postRotate(degrees, pivotX, pivotY);
            } else if (degrees % 360.0f == 270.0f) {
                sticker.getMatrix().postRotate(-90, pivotX, pivotY);
            } else if (degrees % 360.0f == -270.0f) {
                sticker.getMatrix().postRotate(90, pivotX, pivotY);
            }
            stickerView.invalidate();
        }
    }

    @Override
    public void onApply() {
    }

    @Override
    public void onAlignOpposite() {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    /**
     * Same pattern as the other image tool results. The view as drawn now is cached for undo
     * before the new bitmap is shown, and rotationAngle is zeroed so a later undo restores the
     * image without turning the stickers.
     */
    @Override
    public void onImageEdited(Bitmap bitmap) {
        BitmapCache.put("bsoft.com.thuglifephoto.FILE_IMAGE_CACHE", captureImageView());
        imageView.setImageBitmap(bitmap);
        rotationAngle = 0f;
        imageChanged = false;
    }

    @Override
    public void onTextMoveDown(int i) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postTranslate(0, MOVE_STEP);
            stickerView.invalidate();
        }
    }

    @Override
    public void moveLeft() {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            sticker.getMatrix().postTranslate(NEGATIVE_MOVE_STEP, 0);
            stickerView.invalidate();
        }
    }

    @Override
    public void onTextStyleChanged(int style) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTextStyle(style);
            stickerView.invalidate();
        }
    }

    @Override
    public void onTextMoveLeft(int value) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postTranslate(NEGATIVE_MOVE_STEP, 0);
            stickerView.invalidate();
        }
    }

    @Override
    public void onTextRotateRight(int value) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postRotate(ROTATE_STEP, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    @Override
    public void moveDown() {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            sticker.getMatrix().postTranslate(0, MOVE_STEP);
            stickerView.invalidate();
        }
    }

    /**
     * Zoom in and zoom out are not exact inverses. 1.1 times 0.9 is 0.99, so each in-then-out pair
     * shrinks the sticker by 1 percent. Both scale about the sticker's mapped center.
     */
    @Override
    public void onTextZoomIn(int value) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postScale(1.1f, 1.1f, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * The grid is looked up in the activity's manager because it was opened in editor_container
     * there, not in the child manager. The new sticker is not made selectedSticker.
     */
    @Override
    public void onAssetStickerPicked(String path) {
        if (requireActivity().getSupportFragmentManager().findFragmentById(R.id.editor_container) instanceof StickerGridFragment) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        addAssetSticker(path);
        setToolbarIcons(false);
    }

    /**
     * Unlike onTextInputConfirmed, this does not call resizeText, so the sticker keeps its current
     * measured size.
     */
    @Override
    public void onTextChanged(String text) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setText(text);
            stickerView.invalidate();
        }
    }

    /**
     * Mirror of rotateLeft with +5 degrees. The center point is read from the sticker before the
     * rotation is posted.
     */
    @Override
    public void rotateRight() {
        Sticker sticker = selectedSticker;
        if (sticker != null) {
            sticker.getMatrix().postRotate(ROTATE_STEP, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    @Override
    public void refreshSpacing() {
        // Assumes selectedSticker is a TextSticker whenever the text editor exists.
        Fragment stickerFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (stickerFragment instanceof TextEditorFragment) {
            TextEditorFragment editorFragment = (TextEditorFragment) stickerFragment;
            // Reads back the value onLineSpacingChanged applied, which was 80 percent of the
            // slider value. A slider value of 20 therefore comes back as 16.
            editorFragment.setLineSpacing((int) ((TextSticker) selectedSticker).getLineSpacingExtra());
            editorFragment.setSpacingProgress((int) ((TextSticker) selectedSticker).getLineSpacingExtra());
        }

    }

    @Override
    public void onTextRotateLeft(int value) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postRotate(NEGATIVE_ROTATE_STEP, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * The layout is inflated without attaching to the container, since the fragment manager adds
     * the returned view itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_editor, container, false);
    }

    /**
     * When EXTRA_STATUS_TEXT_EDIT is present, it replaces the selected text sticker's text.
     * Otherwise a non-empty EXTRA_TEXT_INPUTED creates a new text sticker and opens the editor,
     * the same as the dialog path. A null data intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String text = data.getStringExtra("EXTRA_STATUS_TEXT_EDIT");
            if (text == null) {
                String inputedText = data.getStringExtra("EXTRA_TEXT_INPUTED");
                if (!TextUtils.isEmpty(inputedText)) {
                    addTextSticker(inputedText);
                    showTextEditor(DEFAULT_TAB, null);
                }
            } else {
                ((TextSticker) selectedSticker).setText(data.getStringExtra("EXTRA_STATUS_TEXT_EDIT"));
                ((TextSticker) selectedSticker).resizeText();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any click turns off autoLoad. The layout listener added in onViewCreated stays registered,
        // so onLayoutReady runs on every layout pass. Without this, a later pass would reload the
        // input file over the edits.
        autoLoad = false;
        final int id = view.getId();
        // Restores the single cached snapshot; a second undo shows the same bitmap again. Stickers
        // are turned back only when the last tool was a crop. 90 is undone with -90, 270 with +90
        // (the crop applied -90), and -270 with -90.
        if (id == R.id.btn_undo) {
            if (imageChanged) {
                return;
            }
            imageView.setImageBitmap(BitmapCache.get("bsoft.com.thuglifephoto.FILE_IMAGE_CACHE"));
            if (rotationAngle != 0) {
                // Undo the rotation applied to the stickers
                for (int j = 0; j < stickerView.getStickerCount(); j++) {
                    Sticker sticker = stickerView.getSticker(j);
                    if (rotationAngle % 360.0f == 90.0f) {
                        sticker.getMatrix().postRotate(-rotationAngle, pivotX, pivotY);
                    } else if (rotationAngle % 360.0f == 180.0f) {
                        sticker.getMatrix().postRotate(-rotationAngle, pivotX, pivotY);
                    } else if (rotationAngle % 360.0f == -90.0f) {
                        sticker.getMatrix().postRotate(-rotationAngle, pivotX, pivotY);
                    } else if (rotationAngle % 360.0f == -180.0f) {
                        sticker.getMatrix().postRotate(-rotationAngle, pivotX, pivotY);
                    } else if (rotationAngle % 360.0f == 270.0f) {
                        sticker.getMatrix().postRotate(90, pivotX, pivotY);
                    } else if (rotationAngle % 360.0f == -270.0f) {
                        sticker.getMatrix().postRotate(-90, pivotX, pivotY);
                    }
                    stickerView.invalidate();
                }
                rotationAngle = 0f;
            }
            return;
        }
        if (id == R.id.btn_save) {
            // setShowBorder(false) is switched here, before saveImageAsync captures the sticker view.
            if (toolbarVisible) {
                toolbarVisible = false;
                stickerView.setShowBorder(false);
            }
            Fragment zoomFragment = getChildFragmentManager().findFragmentById(R.id.tool_container);
            if (zoomFragment instanceof StickerToolsFragment) {
                getChildFragmentManager().popBackStack();
            }
            if (zoomFragment instanceof OpacityFragment) {
                getChildFragmentManager().popBackStack();
                getChildFragmentManager().popBackStack();
            }
            bottomBarView.setVisibility(View.VISIBLE);
            hideStickerFragment();
            saveImageAsync();
            return;
        }
        // Only Yes runs onDiscardConfirmed; No just closes the dialog.
        if (id == R.id.btn_reset) {
            showConfirmDialog(
                    getString(R.string.reset_title),
                    getString(R.string.reset_message),
                    this::onDiscardConfirmed, getString(android.R.string.yes),
                    (d, which) -> dismissDialog(d, which),
                    getString(android.R.string.no)
            );
            return;
        }

        if (id == R.id.btn_back) {
            requireActivity().onBackPressed();
            return;
        }

        // Each image tool gets a fresh snapshot from captureImageView and opens in
        // editor_container on the activity's back stack. The activity is then told through
        // onToolOpened. The results come back through the listener callbacks below.
        if (id == R.id.btn_adjust) {
            showChildFragment(R.id.editor_container, AdjustFragment.newInstance(this, captureImageView()), AdjustFragment.class.getSimpleName());
            ((EditImageActivity) requireActivity()).onToolOpened();
            return;
        }

        if (id == R.id.btn_effect) {
            showChildFragment(R.id.editor_container, EffectFragment.newInstance(this, captureImageView()), EffectFragment.class.getSimpleName());
            ((EditImageActivity) requireActivity()).onToolOpened();
            return;
        }

        if (id == R.id.btn_filter) {
            FilterFragment filterFragment = FilterFragment.newInstance(captureImageView(), this);
            showChildFragment(R.id.editor_container, filterFragment, FilterFragment.class.getSimpleName());
            ((EditImageActivity) requireActivity()).onToolOpened();
            return;
        }

        if (id == R.id.btn_overlay) {
            showChildFragment(R.id.editor_container, OverlayFragment.newInstance(this, captureImageView()), OverlayFragment.class.getSimpleName());
            ((EditImageActivity) requireActivity()).onToolOpened();
            return;
        }

        if (id == R.id.btn_crop) {
            showChildFragment(R.id.editor_container, CropFragment.newInstance(null, this, captureImageView()), CropFragment.class.getSimpleName());
            ((EditImageActivity) requireActivity()).onToolOpened();

            return;
        }

        // The category screen replaces whatever is in tool_container on the child back stack. It
        // is given editor_container so its grid can open there; onAssetStickerPicked later pops
        // that grid.
        if (id == R.id.btn_sticker) {
            FragmentManager childFragmentManager2 = getChildFragmentManager();
            childFragmentManager2.beginTransaction()
                    .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
                    .replace(R.id.tool_container, StickerCategoryFragment.newInstance(null, this, R.id.editor_container))
                    .addToBackStack(StickerCategoryFragment.class.getSimpleName())
                    .commit();
            return;
        }

        // Opens the input dialog empty; pressing OK with text creates a new text sticker.
        if (id == R.id.btn_text) {
            showTextInputDialog("");
            EditImageActivity.editModeList = 0;
        }
    }

    /**
     * Disposes whichever load or save subscription was stored last. A save disposed before it
     * finishes never reaches onSaveFinished.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (saveSubscription != null) {
            saveSubscription.dispose();
        }
    }

    @Override
    public void onFilterResult(Bitmap bitmap) {
        BitmapCache.put("bsoft.com.thuglifephoto.FILE_IMAGE_CACHE", captureImageView());
        imageView.setImageBitmap(bitmap);
        rotationAngle = 0f;
        imageChanged = false;
    }

    /**
     * Opens the input dialog with the selected sticker's text. A non-empty initial text makes OK
     * update that sticker instead of adding a new one.
     */
    @Override
    public void onEditTextClicked() {
        showTextInputDialog(((TextSticker) selectedSticker).getText());
    }

    @Override
    public void onImageChanged(Bitmap bitmap) {
        BitmapCache.put("bsoft.com.thuglifephoto.FILE_IMAGE_CACHE", captureImageView());
        imageView.setImageBitmap(bitmap);
        rotationAngle = 0f;
        imageChanged = false;
    }

    @Override
    public void refreshOpacity() {
        Fragment stickerFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (stickerFragment instanceof TextEditorFragment) {
            TextEditorFragment editorFragment = (TextEditorFragment) stickerFragment;
            // Reads getAlpha() from selectedSticker without a null check. A text editor can be found
            // while nothing is selected.
            editorFragment.setOpacity(selectedSticker.getAlpha());
        }
    }

    @Override
    public void onImageUpdated(Bitmap bitmap) {
        BitmapCache.put("bsoft.com.thuglifephoto.FILE_IMAGE_CACHE", captureImageView());
        imageView.setImageBitmap(bitmap);
        stickerView.invalidate();
        rotationAngle = 0f;
        imageChanged = false;

    }

    @Override
    public void onAlignNormal() {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTextAlign(Layout.Alignment.ALIGN_NORMAL);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    @Override
    public void onTextMoveUp(int value) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postTranslate(0, NEGATIVE_MOVE_STEP);
            stickerView.invalidate();
        }
    }

    @Override
    public void onTextZoomOut(int value) {
        Sticker sticker = selectedSticker;
        if (sticker instanceof TextSticker) {
            sticker.getMatrix().postScale(0.9f, 0.9f, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * Cancel handlers for the reset dialog and the text input dialog; both only close the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialog2(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Brings back the bar that selecting an image sticker made invisible; handleBackPressed calls
     * it after popping sticker tools.
     */
    public void showBottomBar() {
        bottomBarView.setVisibility(View.VISIBLE);
    }
}
