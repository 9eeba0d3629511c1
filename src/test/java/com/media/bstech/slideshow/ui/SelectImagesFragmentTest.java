/*
 * Tests the new-slideshow photo picker against a fake media store. Before each test, four photos
 * in two folders are written with modification times one second apart and registered in the store.
 * The app is then launched, the picker opened, and the test waits until all four are listed. The
 * helpers lay out the image list so that its holders exist, then read or tap them. The tests cover
 * folder choice, search, pick order with its numbers, the two-photo minimum and the selection
 * sheet's arrow.
 */
package com.media.bstech.slideshow.ui;

import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.testing.TestMedia;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.ClockSource;
import app.core.FrameEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The photo picker of a new slideshow, from home's "new slideshow". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImagesFragmentTest {

    private SlideshowFlow flow;
    /** Newest first, as the picker lists them: beach_2, beach_1 (Camera), then cat_1, cat_0 (Pets). */
    private final List<File> newestFirst = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        flow = new SlideshowFlow();
        // The fake store is installed before launch so that the picker's queries read these
        // photos.
        flow.store = FakeMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        File pets = new File(root, "Pictures/Pets");
        File camera = new File(root, "DCIM/Camera");
        String[][] photos = {{"cat_0.jpg", pets.getPath()}, {"cat_1.jpg", pets.getPath()},
                {"beach_1.jpg", camera.getPath()}, {"beach_2.jpg", camera.getPath()}};
        for (int i = 0; i < photos.length; i++) {
            // Each photo gets a different colour value, Color.BLUE plus its index.
            File file = TestMedia.writePhoto(new File(photos[i][1]), photos[i][0], 200, 150, Color.BLUE + i);
            // Index 0 is oldest, so cat_0 has the earliest time and beach_2 the latest.
            file.setLastModified(1_700_000_000_000L + i * 1000L);
            flow.store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/jpeg", 0);
            // Inserting at the front reverses the write order, so index 0 is the newest photo,
            // beach_2.
            newestFirst.add(0, file);
        }
        flow.launch();
        flow.openPicker();
        // Waits for all four photos to be listed before any test runs.
        flow.waitForMedia(4);
    }

    private View root() {
        return flow.picker.requireView();
    }

    private RecyclerView folders() {
        return root().findViewById(R.id.rv_folders);
    }

    private String text(int id) {
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // Lays the list out at least 1000 px tall so the wanted row exists; this returns null,
        // with no assertion, when the row is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 1000), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getTop() + Math.max(rv.getHeight(), 1000));
        return rv.findViewHolderForAdapterPosition(position);
    }

    private void tap(int position) {
        holder(flow.images(), position).itemView.performClick();
        SlideshowFlow.idle();
    }

    private String order(int position) {
        TextView count = holder(flow.images(), position).itemView.findViewById(R.id.text_count);
        // An unselected photo hides its number, which reads as "".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void picksPhotosAcrossFoldersAndOpensThePreviewInPickOrder() {
        // all photos, newest first
        assertEquals(4, flow.images().getAdapter().getItemCount());
        assertEquals("All", text(R.id.folder_name));

        // the folder list opens from the title; a folder shows only its photos
        assertEquals(View.GONE, folders().getVisibility());
        root().findViewById(R.id.toolbar_title).performClick();
        assertEquals(View.VISIBLE, folders().getVisibility());
        // Three entries: "All" and the two folders.
        assertEquals(3, folders().getAdapter().getItemCount());
        RecyclerView.ViewHolder pets = null;
        // Starts at 1 to skip "All" at position 0.
        for (int i = 1; i < 3; i++) {
            RecyclerView.ViewHolder h = holder(folders(), i);
            if ("Pets".equals(((TextView) h.itemView.findViewById(R.id.text_folder)).getText().toString())) {
                pets = h;
                assertEquals("2", ((TextView) h.itemView.findViewById(R.id.text_count)).getText().toString());
            }
        }
        pets.itemView.performClick();
        SlideshowFlow.idle();
        assertEquals(View.GONE, folders().getVisibility());
        assertEquals("Pets", text(R.id.folder_name));
        assertEquals(2, flow.images().getAdapter().getItemCount());

        // cat_0 (older) then cat_1: the order numbers follow the taps
        tap(1);
        tap(0);
        assertEquals("1", order(1));
        assertEquals("2", order(0));
        assertEquals("2 selected", text(R.id.image_count));

        // back to all, add beach_1 (position 1 of all)
        root().findViewById(R.id.toolbar_title).performClick();
        holder(folders(), 0).itemView.performClick();
        SlideshowFlow.idle();
        assertEquals(4, flow.images().getAdapter().getItemCount());
        // In "All", position 1 is beach_1, the second newest photo.
        tap(1);
        assertEquals("3", order(1));
        assertEquals(3, ((RecyclerView) root().findViewById(R.id.rv_images_selected)).getAdapter().getItemCount());

        root().findViewById(R.id.btn_next).performClick();
        SlideshowFlow.idle();
        flow.openPreview();
        List<String> paths = new ArrayList<>();
        for (FrameEntry frame : ClockSource.getInstance().getFrames()) {
            paths.add(frame.path);
        }
        // Slides follow pick order, not list order: newestFirst 3, 2 and 1 are cat_0, cat_1 and
        // beach_1.
        assertEquals(Arrays.asList(newestFirst.get(3).getPath(), newestFirst.get(2).getPath(),
                newestFirst.get(1).getPath()), paths);
        assertEquals(3, ((RecyclerView) flow.preview.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersTheFolderByFileNameAndScrollingDropsTheKeyboard() {
        SearchView search = root().findViewById(R.id.search_view);
        search.setIconified(false);
        // Search matches the file name: "beach" keeps beach_1 and beach_2.
        search.setQuery("beach", false);
        SlideshowFlow.idle();
        assertEquals(2, flow.images().getAdapter().getItemCount());
        assertTrue(search.hasFocus());
        // Scrolling the list takes focus from the search box.
        flow.images().smoothScrollBy(0, 50);
        SlideshowFlow.idle();
        assertFalse(search.hasFocus());
        assertEquals(View.GONE, root().findViewById(R.id.text_no_result).getVisibility());
        // A submitted query with no match empties the list and shows the no-result label.
        search.setQuery("dog", true);
        SlideshowFlow.idle();
        assertEquals(0, flow.images().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root().findViewById(R.id.text_no_result).getVisibility());
        // An empty query lists all four photos again.
        search.setQuery("", false);
        SlideshowFlow.idle();
        assertEquals(4, flow.images().getAdapter().getItemCount());
    }

    @Test
    public void tooFewPhotosAreRefusedAndATapAgainUnselects() {
        View next = root().findViewById(R.id.btn_next);
        tap(0);
        tap(1);
        // A second tap on row 0 unselects it, and beach_1, picked second, is renumbered to 1.
        tap(0);
        assertEquals("", order(0));
        assertEquals("1", order(1));
        assertEquals("1 selected", text(R.id.image_count));
        next.performClick();
        SlideshowFlow.idle();
        assertEquals("Select at least 2", ShadowToast.getTextOfLatestToast());
        // One photo is refused: no activity is started and the picker stays.
        assertNull(SlideshowFlow.nextStarted(flow.launcher));
        assertTrue(flow.picker.isAdded());
    }

    @Test
    public void theArrowFollowsTheSelectionSheet() {
        View arrow = root().findViewById(R.id.ic_arrow);
        // The first tap turns the arrow to 180 degrees, and the second turns it back to 0.
        arrow.performClick();
        SlideshowFlow.idle();
        assertEquals(180f, root().findViewById(R.id.ic_arrow).getRotation(), 0f);
        arrow.performClick();
        SlideshowFlow.idle();
        assertEquals(0f, root().findViewById(R.id.ic_arrow).getRotation(), 0f);
    }
}
