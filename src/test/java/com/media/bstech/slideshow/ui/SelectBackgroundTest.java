/*
 * Checks the background behind the slides, which is set through a second activity and stored in
 * the saved draft. Before each test the default ProxySelector is swapped for one that refuses
 * every connection, the database singleton is reset, and a three-slide preview is played until
 * ready. Each test taps a preview button and catches the recorded start-for-result intent. It
 * builds SelectBackgroundActivity from that intent, works its current fragment, then hands the
 * result back to the preview. The draft is read by stopping the player and expecting exactly one
 * stored draft.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.testing.TestMedia;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ProxySelector;
import java.util.List;

import app.core.BackgroundSelectFragment;
import app.core.Draft;
import app.core.MediaUtils;
import app.core.PreviewFragments;
import app.core.SlideshowDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background behind the slides: a photo of the device or a bundled background, its blur
 * radius, editing and removing it; downloads of bundled backgrounds fail cleanly offline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectBackgroundTest {

    private SlideshowFlow flow;
    private PreviewActivity preview;
    /**
     * The selector in place before the test, put back in online().
     */
    private ProxySelector network;

    @Before
    public void open() throws Exception {
        // The network must be refused before the flow starts, so that any download the app begins
        // is refused too.
        network = PreviewSteps.offline();
        // The database helper is a process-wide singleton: a new process starts without it.
        SlideshowDatabase.resetInstance();
        flow = SlideshowFlow.start(3);
        preview = flow.preview;
        // Robolectric runs no GL thread, so the renderer callbacks are played here until the
        // progress bar hides.
        PreviewSteps.surfaceReady(preview);
    }

    @After
    public void online() {
        // Restores the saved selector so that later tests in the process are not routed to the
        // refusing port.
        ProxySelector.setDefault(network);
    }

    /** Follows the preview's request for a background into SelectBackgroundActivity. */
    private ShadowActivity.IntentForResult requestBackground(int button) {
        // The first tap opens the background options; the second presses the wanted option among
        // them.
        preview.findViewById(R.id.btn_background).performClick();
        preview.findViewById(button).performClick();
        SlideshowFlow.idle();
        // Robolectric records the request instead of launching it, so the test can check its
        // target class and start it itself.
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(SelectBackgroundActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private static SelectBackgroundActivity start(ShadowActivity.IntentForResult request) {
        // Building from the recorded intent hands the activity the same extras, such as the path
        // to edit, that a real launch would.
        SelectBackgroundActivity activity = Robolectric.buildActivity(SelectBackgroundActivity.class, request.intent).setup().get();
        SlideshowFlow.idle();
        return activity;
    }

    private static Fragment shown(SelectBackgroundActivity activity) {
        // Whatever step the activity currently shows in main_layout: the picker, the bundled grid
        // or the blur preview.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /** Hands the result of the background screen back to the preview, as Android does. */
    private void deliver(ShadowActivity.IntentForResult request, SelectBackgroundActivity activity) {
        // A result is only handed back once the activity has finished; receiveResult with the
        // request's intent matches it to the original request code.
        assertTrue(activity.isFinishing());
        shadowOf(preview).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        SlideshowFlow.idle();
    }

    private Draft savedDraft() {
        // Pause and then stop; the test then expects exactly one stored draft.
        flow.previewController.pause().stop();
        List<Draft> drafts = SlideshowDatabase.getInstance(preview).getDrafts(false);
        assertEquals(1, drafts.size());
        return drafts.get(0);
    }

    private static RecyclerView grid(SelectBackgroundActivity activity) {
        RecyclerView rv = shown(activity).requireView().findViewById(R.id.rv_images);
        // The bundled grid fills asynchronously, so the test waits for the full count it expects
        // before any holder is laid out.
        SlideshowFlow.waitFor(() -> rv.getAdapter().getItemCount() == 17, 10_000);
        return rv;
    }

    @Test
    public void ownPhotoWithBlurBecomesTheBackgroundThenEditAndRemove() throws Exception {
        ShadowActivity.IntentForResult request = requestBackground(R.id.btn_add_background);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.text_no_background).getVisibility());
        assertEquals(13, request.requestCode);
        SelectBackgroundActivity select = start(request);
        assertTrue(shown(select) instanceof BackgroundSelectFragment);

        // "Add own" opens the photo picker for one photo, then the blur preview.
        shown(select).requireView().findViewById(R.id.btn_add_background).performClick();
        SlideshowFlow.idle();
        flow.picker = (SelectImagesFragment) shown(select);
        flow.waitForMedia(3);
        // The picker keeps one photo here: tapping 2 and then 1 leaves only photo 1 selected,
        // which pathAt(1) later names.
        flow.tapItem(2);
        flow.tapItem(1);
        assertEquals(1, flow.selectedCount());
        flow.tapNext();
        assertTrue(shown(select) instanceof PreviewFragments);
        View blur = shown(select).requireView();
        // A new background starts at radius 25.
        assertEquals("25", ((TextView) blur.findViewById(R.id.text_radius)).getText().toString());
        ((SeekBar) blur.findViewById(R.id.seek_bar)).setProgress(9);
        assertEquals("10", ((TextView) blur.findViewById(R.id.text_radius)).getText().toString());
        blur.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        deliver(request, select);
        // The new background restarts the preview, so the test draws until it is ready again.
        PreviewSteps.drawUntilReady(preview);

        String photo = flow.pathAt(1);
        ImageView image = preview.findViewById(R.id.image_background);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.GONE, preview.findViewById(R.id.text_no_background).getVisibility());

        // Edit opens the blur preview of that photo at its radius; Back leaves without a change.
        ShadowActivity.IntentForResult edit = requestBackground(R.id.btn_edit_background);
        // Edit hands the current photo's path to the background screen in the intent.
        assertEquals(photo, edit.intent.getStringExtra("background_image_path"));
        SelectBackgroundActivity editing = start(edit);
        assertTrue(shown(editing) instanceof PreviewFragments);
        assertEquals("10", ((TextView) shown(editing).requireView().findViewById(R.id.text_radius)).getText().toString());
        // Back finishes the activity without delivering a result, so the draft below still holds
        // the first choice.
        editing.onBackPressed();
        assertTrue(editing.isFinishing());

        Draft draft = savedDraft();
        assertEquals(photo, draft.background);
        assertEquals(10, draft.radiusBlur);

        // savedDraft stopped the player, so it is restarted and resumed before the remove button
        // is used.
        flow.previewController.restart().resume();
        preview.findViewById(R.id.btn_remove_background).performClick();
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.text_no_background).getVisibility());
        draft = savedDraft();
        assertNull(draft.background);
        // Removing the background also puts the blur radius back to its default of 25.
        assertEquals(25, draft.radiusBlur);
    }

    @Test
    public void bundledBackgroundsOnTheDeviceAndOfflineDownload() throws Exception {
        // Background 1 already in the app's folder, background 2 left in Downloads.
        File dir = new File(MediaUtils.getBackgroundDir(preview));
        // Background 1 is written straight into the app's background folder.
        TestMedia.writePhoto(dir, "1.jpg", 200, 200, Color.BLUE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File inDownloads = TestMedia.writePhoto(downloads, "2.jpg", 200, 200, Color.GREEN);

        ShadowActivity.IntentForResult request = requestBackground(R.id.btn_add_background);
        SelectBackgroundActivity select = start(request);
        RecyclerView grid = grid(select);
        // Opening the grid moves 2.jpg from Downloads into the background folder.
        assertFalse(inDownloads.exists());
        assertTrue(new File(dir, "2.jpg").exists());
        // Rows 0 and 1 hold files already on the device and hide their download button; row 2 has
        // no file yet.
        assertEquals(View.GONE, PreviewSteps.holderAt(grid, 0).itemView.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, PreviewSteps.holderAt(grid, 1).itemView.findViewById(R.id.btn_download).getVisibility());
        View third = PreviewSteps.holderAt(grid, 2).itemView;
        assertEquals(View.VISIBLE, third.findViewById(R.id.btn_download).getVisibility());

        // A download with no network: the dialog closes with a message and leaves no file.
        third.findViewById(R.id.btn_download).performClick();
        SlideshowFlow.idle();
        Dialog dialog = PreviewSteps.latestDialog();
        assertTrue(dialog instanceof android.app.ProgressDialog);
        // The test waits up to 20 s while the download fails against the refused proxy and its
        // dialog closes.
        SlideshowFlow.waitFor(() -> !dialog.isShowing(), 20_000);
        assertEquals(select.getString(R.string.msg_download_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "3.jpg").exists());
        // A failed download leaves neither the image nor its ".part" file behind.
        assertFalse(new File(dir, "3.jpg.part").exists());
        assertEquals(View.VISIBLE, PreviewSteps.holderAt(grid, 2).itemView.findViewById(R.id.btn_download).getVisibility());

        // A bundled background that is on the device opens in the blur preview at radius 25.
        PreviewSteps.holderAt(grid, 1).itemView.findViewById(R.id.image_view).performClick();
        SlideshowFlow.idle();
        assertTrue(shown(select) instanceof PreviewFragments);
        shown(select).requireView().findViewById(R.id.btn_done).performClick();
        deliver(request, select);
        Draft draft = savedDraft();
        // The draft stores the path inside the background folder, not the Downloads path the file
        // came from.
        assertEquals(new File(dir, "2.jpg").getAbsolutePath(), draft.background);
        assertEquals(25, draft.radiusBlur);
    }
}
