/*
 * Robolectric tests of how the preview keeps its draft, leaves the screen and starts saving. Each
 * test resets the database and opens a three-photo preview. Lifecycle calls on the activity
 * controller write the draft, and the tests press the buttons of the exit dialog that is tagged
 * "dialogExit". The save test follows Save through the preparing and free-space checks, the
 * resolution dialog and the premium screen to the intent for SaveActivity, then builds
 * SaveActivity from it and reads the service intent it starts. HANDOFF is the exact key set sent
 * to SaveActivity; every key except video_resolution must reach the service with the same value.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.Draft;
import app.core.Effect2;
import app.core.PremiumFragment;
import app.core.SlideshowDatabase;
import com.media.bstech.slideshow.service.ExportSlideshowService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The draft is saved when the preview stops; Back asks to delete, save or discard; Save
 * checks the free space and the premium rules, then hands the project to SaveActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewSaveExitTest {

    /** The extras the preview hands to SaveActivity. */
    private static final List<String> HANDOFF = Arrays.asList("draft_id", "video_ratio", "video_resolution",
            "frame_res_id", "background_image_path", "radius_blur", "has_watermark", "preview_video_width",
            "video_blend_path", "mov_path", "mov_repeat", "transition_time_percent");

    private SlideshowFlow flow;
    private PreviewActivity preview;

    @Before
    public void open() throws Exception {
        // Starts each test with no drafts, so the draft counts below refer to this test alone.
        SlideshowDatabase.resetInstance();
        flow = SlideshowFlow.start(3);
        preview = flow.preview;
    }

    private SlideshowDatabase db() {
        return SlideshowDatabase.getInstance(preview);
    }

    /**
     * Makes the surface ready if the progress bar still shows, then presses back and returns the
     * dialog of the "dialogExit" fragment.
     */
    private AlertDialog exitDialog() {
        if (preview.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE) {
            PreviewSteps.surfaceReady(preview);
        }
        preview.findViewById(R.id.btn_back).performClick();
        SlideshowFlow.idle();
        DialogFragment exit = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("dialogExit");
        assertNotNull(exit);
        return (AlertDialog) exit.getDialog();
    }

    @Test
    public void draftIsSavedOnStopWithThePhotosInOrder() {
        // Pausing and then stopping the activity writes the draft.
        flow.previewController.pause().stop();
        List<Draft> drafts = db().getDrafts(false);
        assertEquals(1, drafts.size());
        List<Effect2> slides = db().getEffects(drafts.get(0).id);
        assertEquals(3, slides.size());
        for (int i = 0; i < 3; i++) {
            // Slides are stored in the order the photos were picked.
            assertEquals(flow.picked.get(i), slides.get(i).imagePath);
        }
        // A later stop updates the same draft.
        flow.previewController.restart().resume().pause().stop();
        assertEquals(1, db().getDrafts(false).size());
        // The same draft id still has three slides, so the later stop did not add them a second
        // time.
        assertEquals(3, db().getEffects(drafts.get(0).id).size());
    }

    @Test
    public void backClosesPanelsFirstThenSaveAndExitKeepsTheDraft() {
        PreviewSteps.surfaceReady(preview);
        preview.findViewById(R.id.btn_music).performClick();
        // Back with the music panel open only closes the panel; no exit dialog appears.
        preview.onBackPressed();
        assertEquals(View.GONE, preview.findViewById(R.id.layout_music).getVisibility());
        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("dialogExit") == null);

        // The positive button saves the draft and leaves.
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.idle();
        assertTrue(preview.isFinishing());
        // Result code 1111 is set only when the draft is deleted, as the next test shows.
        assertNotEquals(1111, shadowOf(preview).getResultCode());
        flow.previewController.pause().stop().destroy();
        assertEquals(1, db().getDrafts(false).size());
    }

    @Test
    public void deleteAndExitRemovesTheSavedDraft() {
        // This lifecycle cycle writes a draft first, so the delete has one to remove.
        flow.previewController.pause().stop().restart().resume();
        assertEquals(1, db().getDrafts(false).size());
        // The negative button deletes the draft and leaves.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SlideshowFlow.idle();
        assertTrue(preview.isFinishing());
        assertEquals(1111, shadowOf(preview).getResultCode());
        flow.previewController.pause().stop().destroy();
        assertTrue(db().getDrafts(false).isEmpty());
    }

    @Test
    public void exitWithoutSavingLeavesNoDraft() {
        // The neutral button leaves without saving; even the later stop writes no draft.
        exitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        SlideshowFlow.idle();
        assertTrue(preview.isFinishing());
        flow.previewController.pause().stop().destroy();
        assertTrue(db().getDrafts(false).isEmpty());
    }

    @Test
    public void theExitDialogThatARotationRestoresStillAnswers() {
        exitDialog();
        // Recreating the activity stands for a rotation; the restored dialog fragment must still
        // act on the new activity.
        preview = flow.previewController.recreate().get();
        PreviewSteps.surfaceReady(preview);
        DialogFragment exit = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("dialogExit");
        ((AlertDialog) exit.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        SlideshowFlow.idle();
        assertTrue(preview.isFinishing());
        flow.previewController.pause().stop().destroy();
    }

    @Test
    public void saveChecksPreparingSpaceAndResolutionThenHandsOffToExport() {
        // Before the surface is ready, Save only shows a "preparing" toast.
        preview.findViewById(R.id.btn_save).performClick();
        assertEquals(preview.getString(R.string.msg_video_preparing), ShadowToast.getTextOfLatestToast());
        PreviewSteps.surfaceReady(preview);

        // No room for the export.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200_000, 1_000, 1_000);
        preview.findViewById(R.id.btn_save).performClick();
        assertEquals(preview.getString(R.string.msg_not_enough_memory), ShadowToast.getTextOfLatestToast());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200_000, 102_400, 102_400);
        preview.findViewById(R.id.btn_save).performClick();
        SlideshowFlow.idle();
        AlertDialog dialog = (AlertDialog) PreviewSteps.latestDialog();
        ListView rows = dialog.getListView();
        // The dialog offers five resolutions with row 1 preselected; row 1 carries no pro mark,
        // while row 2 does.
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals(1, rows.getCheckedItemPosition());
        String pro = preview.getString(R.string.pro_mark);
        assertFalse(rows.getAdapter().getItem(1).toString().contains(pro));
        assertTrue(rows.getAdapter().getItem(2).toString().contains(pro));

        // 1080 needs premium: its row opens the premium screen.
        rows.performItemClick(rows, 2, 2);
        SlideshowFlow.idle();
        assertTrue(preview.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof PremiumFragment);
        // Pops the premium screen so the resolution dialog can be answered.
        preview.getSupportFragmentManager().popBackStackImmediate();

        rows.performItemClick(rows, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.idle();
        assertTrue(preview.isFinishing());
        Intent handoff = SlideshowFlow.nextStarted(preview);
        assertNotNull(handoff);
        assertEquals(SaveActivity.class.getName(), handoff.getComponent().getClassName());
        assertEquals(new HashSet<>(HANDOFF), handoff.getExtras().keySet());
        // Row 1 is the 720 resolution.
        assertEquals(720, handoff.getIntExtra("video_resolution", 0));
        int draftId = handoff.getIntExtra("draft_id", 0);
        // The handed-off draft id already holds the three slides, so the draft is written before
        // the handoff.
        assertEquals(3, db().getEffects(draftId).size());

        // SaveActivity reads the same extras and passes them on to the export service.
        Activity save = Robolectric.buildActivity(SaveActivity.class, handoff).setup().get();
        SlideshowFlow.idle();
        Intent service = SlideshowFlow.nextStartedService();
        assertNotNull(service);
        assertEquals(ExportSlideshowService.class.getName(), service.getComponent().getClassName());
        Bundle extras = service.getExtras();
        Set<String> passed = new HashSet<>(HANDOFF);
        // The loop checks every handed-off key except video_resolution.
        passed.remove("video_resolution");
        for (String key : passed) {
            assertTrue(key, extras.containsKey(key));
            assertEquals(key, handoff.getExtras().get(key), extras.get(key));
        }
        // Finishing SaveActivity ends the extra activity this test built.
        save.finish();
    }
}
