/*
 * Robolectric tests that drive the photo editor through each tool and read results back from
 * pixels, sticker matrices and activity results. openFromHome puts one photo in a fake media store
 * and launches the app. It then has PhotoFlow answer home's edit photo with that photo's content
 * URI. open binds the editor and its views to fields that every helper shares, so it must run
 * before any helper. Each click is followed by idle, and filter picks wait for the preview bitmap
 * to change, so assertions see finished work.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.DeviceAssets;
import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.testing.TestMedia;
import com.media.bstech.slideshow.ui.MVEditImageActivity;
import com.media.bstech.slideshow.ui.MainActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static app.core.PhotoFlow.assertColor;
import static app.core.PhotoFlow.at;
import static app.core.PhotoFlow.shown;
import static com.media.bstech.slideshow.testing.SlideshowFlow.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editor from the start: launcher, home's "edit photo", the system picker answered with
 * a photo of the media store, then the editor the app opens; or a slide's edit button in the
 * slideshow preview. Each tool's result is read from the pixels the editor shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceAssets.class)
public class PhotoEditorJobsTest {

    /**
     * Set by open, and request by openFromHome. They point at the current editor, so opening again
     * replaces them all.
     */
    private ShadowActivity.IntentForResult request;
    private MVEditImageActivity editor;
    private ImageEditorFragment fragment;
    private ImageView image;
    private StickerView stickers;

    /** Launcher, home's edit photo, the picker's answer (a red photo of the store), the editor. */
    private void openFromHome() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        TestMedia.addPhotos(store, SlideshowFlow.defaultPhotoDir(), 1);
        Activity launcher = new SlideshowFlow().launch();
        // The URI is item 1 of the media store, the photo just added. editPhoto returns home's
        // for-result request to the editor, which is kept for its request code and for opening
        // again.
        request = PhotoFlow.editPhoto(launcher, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
        open(request.intent);
    }

    private void open(Intent intent) {
        // Binds the editor fragment, the main image view and the sticker view that the tests read.
        editor = PhotoFlow.openEditor(intent);
        fragment = (ImageEditorFragment) editor.getSupportFragmentManager().findFragmentById(R.id.edit_image_container);
        image = editor.findViewById(R.id.image_view);
        stickers = editor.findViewById(R.id.sticker_view);
    }

    /**
     * Clicks by id inside the editor, then idles so the click's queued work has run.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /**
     * The open tool in editor_container; null once the tool is closed.
     */
    private Fragment tool() {
        return editor.getSupportFragmentManager().findFragmentById(R.id.editor_container);
    }

    /**
     * A panel inside the editor fragment's child fragment manager, found by its container, such as
     * tool_container for the sticker panels.
     */
    private Fragment panel(int container) {
        return fragment.getChildFragmentManager().findFragmentById(container);
    }

    /**
     * Colour of the middle pixel of the bitmap the main image view shows; every colour check on
     * the photo reads this spot.
     */
    private int center() {
        return at(shown(image), 0.5f, 0.5f);
    }

    /**
     * A down and an up 50 ms apart at one point, which the sticker view handles as a tap on what
     * lies there.
     */
    private void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Renders a view into a new ARGB bitmap of its own size, so drawn stickers can be read by
     * pixel. The view must be laid out, because createBitmap rejects a zero width or height.
     */
    private static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /**
     * Clicks a button of the latest dialog, which must be an AlertDialog; for example,
     * BUTTON_POSITIVE accepts.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The row at this position, scrolled into view. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolling binds no rows until a layout pass. The list is therefore measured at its
        // current size and laid out again before the holder is looked up; otherwise an off-screen
        // position gives null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * For a plain rotation by θ, MSKEW_Y holds sin θ and MSCALE_X holds cos θ, so atan2 gives θ.
     * For example, sin 1 and cos 0 give 90 degrees.
     */
    private static double angle(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /**
     * Keeps a channel within 0..255; for example, 230 plus 50 gives 255.
     */
    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    @Test
    public void editPhotoFromHomeOpensTheEditorOnThePickedPhoto() throws Exception {
        openFromHome();
        // The photo must be shown at 320 x 240, with a white corner and a red middle; later tests
        // use these as reference points.
        assertEquals(MainActivity.REQUEST_EDIT_RESULT, request.requestCode);
        assertNotNull(fragment);
        Bitmap photo = shown(image);
        assertEquals(320, photo.getWidth());
        assertEquals(240, photo.getHeight());
        assertColor("photo corner", Color.WHITE, photo.getPixel(10, 10), 8);
        assertColor("photo", Color.RED, photo.getPixel(200, 150), 8);
    }

    /** A filter of the list recolours the preview; Done puts it on the editor; undo steps back once; reset blocks undo. */
    @Test
    public void filterRecoloursThePhotoUndoAndResetGoBack() throws Exception {
        openFromHome();
        // The red middle, from which every later filter expectation is worked out.
        int red = center();
        click(R.id.btn_filter);
        assertTrue(tool() instanceof FilterFragment);
        // The editor's toolbar is hidden while a tool is open and shows again after Done.
        assertEquals(View.GONE, editor.getToolbar().getVisibility());
        RecyclerView categories = tool().requireView().findViewById(R.id.filter_list);
        assertEquals(10, categories.getAdapter().getItemCount());
        ImageView preview = tool().requireView().findViewById(R.id.filter_preview);

        // Each filter's thumbnail is the category icon through that filter: Mono 1's is grey.
        View monoRow = holder(categories, 0).itemView;
        Bitmap icon = shown(monoRow.findViewById(R.id.iv_category_icon));
        Bitmap thumb = shown(((RecyclerView) monoRow.findViewById(R.id.rv_filter_items))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_filter_thumb));
        int coloured = -1;
        // Scans the icon row by row for the first pixel whose red and blue differ, and stops once
        // coloured holds a position. The Mono thumbnail must be grey at that same spot, which
        // shows the thumbnail went through the filter.
        for (int p = 0; p < icon.getWidth() * icon.getHeight() && coloured < 0; p++) {
            int c = icon.getPixel(p % icon.getWidth(), p / icon.getWidth());
            coloured = Color.red(c) != Color.blue(c) ? p : -1;
        }
        assertTrue(coloured >= 0);
        int t = thumb.getPixel(coloured % icon.getWidth(), coloured / icon.getWidth());
        assertTrue(Color.red(t) == Color.green(t) && Color.green(t) == Color.blue(t));
        // Mono 1 (category 0, opened first): saturation 0 gives the red's luminance.
        int gray = Math.round(0.213f * Color.red(red) + 0.715f * Color.green(red) + 0.072f * Color.blue(red));
        pickFilter(categories, 0, 0, preview);
        assertColor("mono", Color.rgb(gray, gray, gray), at(shown(preview), 0.5f, 0.5f), 1);
        // Cool 1 (category 2): red scaled by 0.85.
        holder(categories, 2).itemView.findViewById(R.id.iv_category_icon).performClick();
        idle();
        pickFilter(categories, 2, 0, preview);
        // Red scaled by 0.85 with green and blue at zero. For a red of 255 this is round(216.75) =
        // 217.
        int cool = Color.rgb(Math.round(Color.red(red) * 0.85f), 0, 0);
        assertColor("cool", cool, at(shown(preview), 0.5f, 0.5f), 1);

        click(R.id.filter_done);
        assertNull(tool());
        assertEquals(View.VISIBLE, editor.getToolbar().getVisibility());
        assertColor("filtered photo", cool, center(), 1);
        // A single undo after Done brings the middle back to the unfiltered red.
        click(R.id.btn_undo);
        assertColor("after undo", red, center(), 1);

        click(R.id.btn_filter);
        pickFilter(tool().requireView().findViewById(R.id.filter_list), 0, 0, tool().requireView().findViewById(R.id.filter_preview));
        click(R.id.filter_done);
        assertColor("filtered again", Color.rgb(gray, gray, gray), center(), 1);
        // Reset asks first. After OK, the 320-wide unedited photo is back, and undo leaves that
        // very same bitmap shown, so the reset cannot be undone.
        click(R.id.btn_reset);
        confirm(DialogInterface.BUTTON_POSITIVE);
        Bitmap original = shown(image);
        assertEquals(320, original.getWidth());
        assertColor("reset", red, center(), 1);
        click(R.id.btn_undo);
        assertSame(original, shown(image));
    }

    /**
     * Keeps the preview's current bitmap, then waits up to 5 seconds for a different bitmap
     * object. A filter that returned the same object would time out.
     */
    private static void pickFilter(RecyclerView categories, int category, int item, ImageView preview) {
        RecyclerView items = holder(categories, category).itemView.findViewById(R.id.rv_filter_items);
        Bitmap before = shown(preview);
        items.findViewHolderForAdapterPosition(item).itemView.performClick();
        SlideshowFlow.waitFor(() -> shown(preview) != before, 5_000);
    }

    /** Crop tool: a square cut in the crop view, a right turn and a mirror; Done shows the result and turns the stickers too; undo turns them back. */
    @Test
    @Config(qualifiers = "h800dp")
    public void cropRotateAndMirrorReshapeThePhoto() throws Exception {
        // The h800dp screen is tall enough for the turned text to stay near the middle, which the
        // centre checks below rely on.
        openFromHome();
        // A text sticker is added first and its matrix copied, so the turn of the stickers and its
        // undo can be compared with where the text was placed.
        click(R.id.btn_text);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_input)).setText("Hi");
        confirm(DialogInterface.BUTTON_POSITIVE);
        Sticker text = stickers.getSticker(0);
        Matrix placed = new Matrix(text.getMatrix());
        click(R.id.btn_crop);
        assertTrue(tool() instanceof CropFragment);
        ImageView preview = editor.findViewById(R.id.image_preview);

        // crop_button opens the crop view. The square ratio and crop_done cut a square and close
        // the view, leaving a square preview.
        click(R.id.crop_button);
        assertNotNull(editor.findViewById(R.id.crop_view));
        click(R.id.ratio_square);
        click(R.id.crop_done);
        assertFalse(editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CropImageFragment);
        Bitmap square = shown(preview);
        assertEquals(square.getWidth(), square.getHeight());

        // The white corner of the photo: top left, then top right after a right turn, then bottom
        // right after the mirror (top to bottom).
        assertColor("corner", Color.WHITE, at(square, 0.05f, 0.05f), 8);
        click(R.id.rotate_right_button);
        assertColor("turned corner", Color.WHITE, at(shown(preview), 0.95f, 0.05f), 8);
        assertColor("turned", Color.RED, at(shown(preview), 0.05f, 0.05f), 8);
        click(R.id.flip_horizontal_button);
        assertColor("mirrored corner", Color.WHITE, at(shown(preview), 0.95f, 0.95f), 8);

        // Done applies the turn and the mirror to the photo and to the stickers together; one undo
        // must restore both.
        click(R.id.done_button);
        assertNull(tool());
        Bitmap result = shown(image);
        assertColor("edited corner", Color.WHITE, at(result, 0.95f, 0.95f), 8);
        assertColor("edited", Color.RED, at(result, 0.05f, 0.05f), 8);
        // Net turn: +90, then the mirror takes 180 off, about the photo's middle, so on a tall
        // screen the text near the middle stays there.
        assertEquals(-90, angle(text.getMatrix()), 0.01);
        PointF turned = text.getMappedCenterPoint();
        // The delta is a quarter of each side, so the mapped centre must stay within the middle
        // half of the view.
        assertEquals(stickers.getWidth() / 2f, turned.x, stickers.getWidth() / 4f);
        assertEquals(stickers.getHeight() / 2f, turned.y, stickers.getHeight() / 4f);
        click(R.id.btn_undo);
        assertColor("undone corner", Color.WHITE, at(shown(image), 0.05f, 0.05f), 8);
        assertEquals(0, angle(text.getMatrix()), 0.01);
        // Undo restores the placed matrix exactly; all nine values are compared through
        // toShortString.
        assertEquals(placed.toShortString(), text.getMatrix().toShortString());
        // Three right turns are undone about the pivots that they turned about.
        click(R.id.btn_crop);
        // Three turns of 90 degrees make 270; one undo must still land back on the placed matrix.
        click(R.id.rotate_right_button);
        click(R.id.rotate_right_button);
        click(R.id.rotate_right_button);
        click(R.id.done_button);
        click(R.id.btn_undo);
        assertEquals(placed.toShortString(), text.getMatrix().toShortString());
    }

    /** Adjust, effect and overlay each change the photo as their sliders and options say; Back then leaves without a result. */
    @Test
    public void adjustEffectAndOverlayChangeThePhoto() throws Exception {
        openFromHome();
        // Each step's expected colour is worked out from the one before.
        int red = center();
        click(R.id.btn_adjust);
        assertTrue(tool() instanceof AdjustFragment);
        ((SeekBar) editor.findViewById(R.id.seek_brightness)).setProgress(150);
        click(R.id.tool_done);
        int bright = Color.rgb(clamp(Color.red(red) + 50), clamp(Color.green(red) + 50), clamp(Color.blue(red) + 50));
        assertColor("brightness +50", bright, center(), 1);

        click(R.id.btn_effect);
        assertTrue(tool() instanceof EffectFragment);
        ((LinearLayout) editor.findViewById(R.id.tool_options)).getChildAt(1).performClick();
        click(R.id.tool_done);
        int inverted = Color.rgb(255 - Color.red(bright), 255 - Color.green(bright), 255 - Color.blue(bright));
        assertColor("invert", inverted, center(), 1);

        click(R.id.btn_overlay);
        assertTrue(tool() instanceof OverlayFragment);
        ((LinearLayout) editor.findViewById(R.id.tool_options)).getChildAt(4).performClick();
        click(R.id.tool_done);
        assertColor("frame", Color.WHITE, at(shown(image), 0f, 0.5f), 1);
        assertColor("inside the frame", inverted, center(), 1);

        // A tool is closed by Back first; then Back leaves through the ad dialog, with no result.
        click(R.id.btn_adjust);
        // The first Back only closes the adjust tool. The second leaves through the ad dialog,
        // given 1.5 seconds, and must finish with RESULT_CANCELED.
        editor.onBackPressed();
        idle();
        assertNull(tool());
        editor.onBackPressed();
        SlideshowFlow.advance(1500);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    /** An asset sticker and a text go on the sticker view; tools move, fade and delete them. */
    @Test
    public void stickersAndTextGoOnThePhoto() throws Exception {
        openFromHome();
        click(R.id.btn_sticker);
        // Two sticker categories are listed. The first opens its grid, and picking item 1 closes
        // the grid and adds exactly one sticker.
        RecyclerView categories = panel(R.id.tool_container).requireView().findViewById(R.id.rv_sticker_categories);
        assertEquals(2, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(tool() instanceof StickerGridFragment);
        RecyclerView grid = tool().requireView().findViewById(R.id.rv_stickers);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertNull(tool());
        assertEquals(1, stickers.getStickerCount());
        Sticker sticker = stickers.getSticker(0);
        Bitmap art = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        PointF c = sticker.getMappedCenterPoint();
        // Under the sticker's mapped centre, the drawn view must match the middle of the sticker's
        // own bitmap, within 2 per channel.
        assertColor("sticker on the photo", art.getPixel(art.getWidth() / 2, art.getHeight() / 2),
                draw(stickers).getPixel((int) c.x, (int) c.y), 2);

        // Tapping the sticker opens the sticker tools and makes the bottom bar invisible.
        tap(stickers, c.x, c.y);
        assertTrue(panel(R.id.tool_container) instanceof StickerToolsFragment);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.bottom_bar).getVisibility());
        click(R.id.st_right);
        // st_right moves the sticker 5 pixels to the right.
        assertEquals(c.x + 5, sticker.getMappedCenterPoint().x, 0.01);
        click(R.id.st_opacity);
        ((SeekBar) editor.findViewById(R.id.opacity_seek)).setProgress(128);
        // Opacity progress maps straight to alpha, so 128 gives 128.
        assertEquals(128, sticker.getAlpha());
        // The first Back closes only the opacity bar, leaving the tools; the second closes the
        // tools and shows the bottom bar again.
        editor.onBackPressed();
        idle();
        assertTrue(panel(R.id.tool_container) instanceof StickerToolsFragment);
        editor.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottom_bar).getVisibility());

        click(R.id.sticker_category_close);
        assertNull(panel(R.id.tool_container));

        // Text: empty input is refused; text is added white, then recoloured from the text panel.
        click(R.id.btn_text);
        // Confirming empty input shows text_empty and adds nothing, so the count stays at 1.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(editor.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stickers.getStickerCount());
        click(R.id.btn_text);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text_input)).setText("Hello");
        confirm(DialogInterface.BUTTON_POSITIVE);
        TextSticker text = (TextSticker) stickers.getSticker(1);
        assertEquals("Hello", text.getText());
        assertEquals(Color.WHITE, text.getTextColor());
        Fragment textPanel = panel(R.id.text_editor_container);
        assertTrue(textPanel instanceof TextEditorFragment);
        click(R.id.tab_color);
        ((LinearLayout) editor.findViewById(R.id.text_panel_options)).getChildAt(2).performClick();
        assertEquals(Color.RED, text.getTextColor());
        // The edit icon (bottom-left corner) asks for the text again and changes this sticker.
        draw(stickers);
        // The bottom-left corner, (0, height) in the sticker's own space, is mapped through its
        // matrix to the view point that is tapped.
        float[] editCorner = {0, text.getHeight()};
        text.getMatrix().mapPoints(editCorner);
        tap(stickers, editCorner[0], editCorner[1]);
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog opens, filled with the current text. Confirming changes this sticker in
        // place, so the count stays at 2.
        assertNotSame(input, again);
        EditText field = again.findViewById(R.id.edit_text_input);
        assertEquals("Hello", field.getText().toString());
        field.setText("Bye");
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, stickers.getStickerCount());
        assertEquals("Bye", text.getText());
        // The first Back closes the text panel's open sub-panel and the second hides the text
        // panel; neither finishes the editor.
        editor.onBackPressed();
        idle();
        assertFalse(((TextEditorFragment) textPanel).hasOpenPanel());
        editor.onBackPressed();
        idle();
        assertTrue(textPanel.isHidden());
        assertFalse(editor.isFinishing());
    }

    /** Save writes Photo_yyyyMMdd_HHmmss.jpg in the output folder and returns 412 with its path and title; a refused write returns 413. */
    @Test
    public void saveWritesTheJpegAndReturnsItsPathAndTitle() throws Exception {
        openFromHome();
        // Item 0 of category 1 is added so the saved file can be checked for the sticker.
        click(R.id.btn_sticker);
        RecyclerView categories = panel(R.id.tool_container).requireView().findViewById(R.id.rv_sticker_categories);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ((RecyclerView) tool().requireView().findViewById(R.id.rv_stickers)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Bitmap art = ((BitmapDrawable) stickers.getSticker(0).getDrawable()).getBitmap();
        PointF c = stickers.getSticker(0).getMappedCenterPoint();

        // Stamps taken just before and after the save bound the title. Comparing them as strings
        // works because yyyyMMdd_HHmmss sorts in time order.
        String before = stamp();
        PhotoFlow.save(editor);
        String after = stamp();
        assertEquals(412, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        String title = result.getStringExtra("image_output_title");
        File saved = new File(result.getStringExtra("image_output_path"));
        assertTrue(title, title.matches("Photo_\\d{8}_\\d{6}"));
        assertTrue(title.compareTo("Photo_" + before) >= 0 && title.compareTo("Photo_" + after) <= 0);
        assertEquals(title + ".jpg", saved.getName());
        File folder = editor.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // The JPEG goes to the app's external Pictures folder and is as wide as the sticker view.
        // The sticker's mapped centre is therefore its pixel in the file, checked within 24 per
        // channel for JPEG loss.
        assertEquals(folder.getAbsolutePath(), saved.getParent());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(stickers.getWidth(), jpeg.getWidth());
        assertColor("sticker in the file", art.getPixel(art.getWidth() / 2, art.getHeight() / 2),
                jpeg.getPixel((int) c.x, (int) c.y), 24);

        // The same request again, where the names of this and the next seconds are taken by folders.
        open(request.intent);
        // The first file is removed, then folders take the names of the next 20 seconds. Whatever
        // second the save lands on, its name is a directory, so the write fails with 413, no
        // result intent and the save_failed toast.
        assertTrue(saved.delete());
        long now = new Date().getTime();
        for (int s = 0; s < 20; s++) {
            new File(folder, "Photo_" + stamp(now + s * 1000L) + ".jpg").mkdirs();
        }
        PhotoFlow.save(editor);
        assertEquals(413, shadowOf(editor).getResultCode());
        assertNull(shadowOf(editor).getResultIntent());
        assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The time as the editor reads it (java.util.Date: the wall clock). */
    private static String stamp() {
        return stamp(new Date().getTime());
    }

    private static String stamp(long time) {
        // Locale.US keeps the digits ASCII whatever the device locale, so titles match the \d
        // pattern.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
    }
}
