/*
 * Robolectric tests of the preview's edit panels: aspect ratio, and adding, deleting, editing and
 * reordering photos. Each test builds a PreviewScreen over a SlideshowFlow started with some
 * photos, taps through it and checks the outcome in the preview view's ratio and button
 * backgrounds, in the slide paths from slidePaths and ClockSource, and in the VideoRenderer's
 * current frame. waitReady is called after a change because the slides are prepared again, and a
 * ratio change made during that preparation is refused. Fragments opened into main_layout, the
 * picker and the sort screen, are found with SlideshowFlow.find and checked gone after they
 * finish.
 */
package com.media.bstech.slideshow.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.core.ClockSource;
import app.core.VideoRenderer;

import static com.media.bstech.slideshow.ui.PreviewScreen.slidePaths;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Aspect ratio and the photos of the project (add, delete, edit, reorder). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewEditTest {

    /**
     * Returns the resource id Robolectric recorded for the drawable the view's background was
     * inflated from, which tells selected and plain ratio backgrounds apart.
     */
    private static int background(PreviewActivity preview, int id) {
        return shadowOf(preview.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * The preview's ratio as the "w:h" string held in its ConstraintLayout params.
     */
    private static String ratio(PreviewActivity preview) {
        return ((ConstraintLayout.LayoutParams) preview.findViewById(R.id.preview).getLayoutParams()).dimensionRatio;
    }

    @Test
    public void theThreeRatiosReshapeThePreviewAndCancelRestores() throws Exception {
        PreviewScreen screen = new PreviewScreen(SlideshowFlow.start(2));
        PreviewActivity preview = screen.preview;
        View view = preview.findViewById(R.id.preview);
        // the configured default (11) is square
        assertEquals("1:1", ratio(preview));
        assertEquals(R.drawable.bg_ratio_selected, background(preview, R.id.ratio_1_1));

        screen.tap(R.id.btn_ratio);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layout_ratio).getVisibility());
        // Each row holds a button id, a width part and a height part; 1:1 comes last, so the
        // preview ends square again.
        int[][] choices = {{R.id.ratio_16_9, 16, 9}, {R.id.ratio_4_3, 4, 3}, {R.id.ratio_1_1, 1, 1}};
        for (int[] choice : choices) {
            screen.tap(choice[0]);
            assertEquals(choice[1] + ":" + choice[2], ratio(preview));
            for (int[] other : choices) {
                // Only the tapped ratio has the selected background; rows are compared by
                // identity, which works because each is the same array object.
                assertEquals(other == choice ? R.drawable.bg_ratio_selected : R.drawable.bg_ratio, background(preview, other[0]));
            }
            // After preparation, drawing for 50 ms lets layout apply; the measured width over
            // height must then match within 0.02, for example 16 / 9 ≈ 1.778.
            screen.waitReady();
            screen.gl.drawFor(50);
            assertEquals((float) choice[1] / choice[2], (float) view.getWidth() / view.getHeight(), 0.02f);
        }

        // a ratio change while the slides are prepared again is refused
        preview.findViewById(R.id.ratio_16_9).performClick();
        // The 16:9 tap starts preparation, and the 4:3 tap right after it, with no wait, is
        // refused with the preparing toast.
        preview.findViewById(R.id.ratio_4_3).performClick();
        assertEquals("16:9", ratio(preview));
        assertEquals(preview.getString(R.string.msg_video_preparing), ShadowToast.getTextOfLatestToast());
        screen.waitReady();

        // apply keeps 16:9; a later 1:1 is cancelled back to it
        screen.tap(R.id.btn_apply_ratio);
        assertEquals(View.GONE, preview.findViewById(R.id.layout_ratio).getVisibility());
        screen.tap(R.id.btn_ratio);
        screen.tap(R.id.ratio_1_1);
        screen.waitReady();
        // Cancel restores the last applied ratio and its selected background, and closes the
        // panel.
        screen.tap(R.id.btn_cancel_ratio);
        assertEquals("16:9", ratio(preview));
        assertEquals(R.drawable.bg_ratio_selected, background(preview, R.id.ratio_16_9));
        assertEquals(View.GONE, preview.findViewById(R.id.layout_ratio).getVisibility());
    }

    /** Picks these grid positions in the picker the preview opened in its main_layout, then next. */
    private static void pickInPreview(PreviewScreen screen, int... positions) {
        // Waits up to 5 s for the grid to list every device photo, since the positions index into
        // that list.
        SelectImagesFragment picker = SlideshowFlow.find(screen.preview.getSupportFragmentManager(), SelectImagesFragment.class);
        RecyclerView grid = picker.requireView().findViewById(R.id.rv_images);
        SlideshowFlow.waitFor(() -> grid.getAdapter().getItemCount() == screen.flow.photos.length, 5_000);
        for (int position : positions) {
            PreviewScreen.item(grid, position).performClick();
        }
        // Next closes the picker and inserts the picked photos.
        screen.tap(picker.requireView().findViewById(R.id.btn_next));
    }

    @Test
    public void photosAreAddedAfterTheSelectedOneOrAtTheEndAndDeletedDownToTwo() throws Exception {
        // 5 photos on the device, the 3 newest in the project: p4 p3 p2
        PreviewScreen screen = new PreviewScreen(SlideshowFlow.start(5, 3));
        PreviewActivity preview = screen.preview;
        File[] p = screen.flow.photos;

        // after the first slide: p1 then p0 (grid positions 3 and 4, newest first)
        screen.tap(screen.thumb(0).findViewById(R.id.image_thumb));
        // Selecting a thumb opens the edit panel, and add then inserts after this selected slide.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layout_edit_image).getVisibility());
        screen.tap(R.id.btn_add_image);
        pickInPreview(screen, 3, 4);
        assertEquals(null, preview.getSupportFragmentManager().findFragmentById(R.id.main_layout));
        // Positions 3 and 4 are p1 and p0, placed right after p4 in the order they were picked.
        assertEquals(Arrays.asList(p[4].getPath(), p[1].getPath(), p[0].getPath(), p[3].getPath(), p[2].getPath()), slidePaths());
        assertEquals(5, ((RecyclerView) preview.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        screen.waitReady();

        // "add" at the end of the strip appends
        screen.tap(R.id.btn_add_image_last);
        pickInPreview(screen, 0);
        // Position 0 is the newest photo, p4, now at index 5, so one photo can appear twice in a
        // project.
        assertEquals(6, ClockSource.getInstance().count());
        assertEquals(p[4].getPath(), ClockSource.getInstance().get(5).path);
        screen.waitReady();

        // delete the third slide: the preview goes on from the one before it
        screen.tap(screen.thumb(2).findViewById(R.id.image_thumb));
        screen.tap(R.id.btn_delete_image);
        // The third slide, p0, is removed and the edit panel closes.
        assertEquals(Arrays.asList(p[4].getPath(), p[1].getPath(), p[3].getPath(), p[2].getPath(), p[4].getPath()), slidePaths());
        assertEquals(View.GONE, preview.findViewById(R.id.layout_edit_image).getVisibility());
        screen.waitReady();
        assertEquals(1, ((VideoRenderer) screen.gl.renderer).getCurrentFrame());

        // then the first ones, down to two; the last two stay
        for (int left = 4; left >= 1; left--) {
            screen.waitReady();
            screen.tap(screen.thumb(0).findViewById(R.id.image_thumb));
            screen.tap(R.id.btn_delete_image);
            assertEquals(Math.max(left, 2), ClockSource.getInstance().count());
        }
        // The refused delete shows the not-enough-images toast and leaves p2 and p4.
        assertEquals(preview.getString(R.string.msg_not_enough_image), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(p[2].getPath(), p[4].getPath()), slidePaths());
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    @Test
    public void anEditedPhotoReplacesItsSlide() throws Exception {
        PreviewScreen screen = new PreviewScreen(SlideshowFlow.start(3));
        PreviewActivity preview = screen.preview;
        List<String> before = slidePaths();

        screen.tap(screen.thumb(1).findViewById(R.id.image_thumb));
        screen.tap(R.id.btn_edit_image);
        // The edit button starts the editor for a result; its intent is reused below to build the
        // editor and to deliver the result.
        Intent edit = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(MVEditImageActivity.class.getName(), edit.getComponent().getClassName());

        // the photo editor saves its result and hands back 412 with the new file
        MVEditImageActivity editor = Robolectric.buildActivity(MVEditImageActivity.class, edit).setup().get();
        View save = editor.findViewById(R.id.btn_save);
        // Save is clicked only once the editor's loading view has hidden, up to 5 s.
        SlideshowFlow.waitFor(() -> editor.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE, 5_000);
        save.performClick();
        SlideshowFlow.waitFor(editor::isFinishing, 5_000);
        // The editor finishes with 412 and an image_output_path extra naming a file that exists on
        // disk.
        assertEquals(412, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        String edited = result.getStringExtra("image_output_path");
        assertTrue(new File(edited).isFile());

        // receiveResult delivers the editor's result for the request that started it; after
        // preparation, slide 1 holds the edited path.
        shadowOf(preview).receiveResult(edit, 412, result);
        screen.waitReady();
        assertEquals(Arrays.asList(before.get(0), edited, before.get(2)), slidePaths());

        // any other result leaves the slide as it is
        screen.tap(screen.thumb(0).findViewById(R.id.image_thumb));
        screen.tap(R.id.btn_edit_image);
        Intent again = shadowOf(preview).getNextStartedActivityForResult().intent;
        // Any other code, here 413, leaves the slide list unchanged.
        shadowOf(preview).receiveResult(again, 413, null);
        assertEquals(Arrays.asList(before.get(0), edited, before.get(2)), slidePaths());
    }

    @Test
    public void theSortScreenReordersTheSlides() throws Exception {
        PreviewScreen screen = new PreviewScreen(SlideshowFlow.start(4));
        PreviewActivity preview = screen.preview;
        List<String> before = slidePaths();

        screen.tap(R.id.btn_sort);
        SlideshowFragment sort = SlideshowFlow.find(preview.getSupportFragmentManager(), SlideshowFragment.class);
        RecyclerView grid = sort.requireView().findViewById(R.id.recycler_view);
        // Drawing for 100 ms lays the grid out, so the items have positions before coordinates are
        // read.
        screen.gl.drawFor(100);

        // drag the first photo by its handle onto the third place
        View first = PreviewScreen.item(grid, 0);
        View third = PreviewScreen.item(grid, 2);
        View handle = first.findViewById(R.id.btn_drag);
        // The touch starts at the centre of the drag handle, moved into grid coordinates by adding
        // the item's offset.
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // the dragged photo's far edge has to pass the third one's
        float tx = third.getRight() - 2;
        float ty = third.getTop() + third.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 15; step++) {
            // Fifteen moves 20 ms apart: the first ten walk straight to the target in tenths, so
            // step 5 is halfway, and the last five hold there; drawFor(40) after each lets the
            // drag animate and swap.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE,
                    x + (tx - x) * Math.min(step, 10) / 10, y + (ty - y) * Math.min(step, 10) / 10, 0));
            screen.gl.drawFor(40);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, tx, ty, 0));
        screen.gl.drawFor(100);
        // The drop reorders only the sort screen; the project slides stay as they were until done.
        assertEquals(Arrays.asList(before.get(0), before.get(1), before.get(2), before.get(3)), slidePaths());

        screen.tap(sort.requireView().findViewById(R.id.btn_done));
        // Done commits the order, with the first photo now third, and the preview restarts at
        // frame 0.
        assertEquals(Arrays.asList(before.get(1), before.get(2), before.get(0), before.get(3)), slidePaths());
        assertEquals(null, preview.getSupportFragmentManager().findFragmentById(R.id.main_layout));
        screen.waitReady();
        assertEquals(0, ((VideoRenderer) screen.gl.renderer).getCurrentFrame());
    }
}
