/*
 * Tests the My photos tab on photos seeded the way the editor stores them: a JPEG under the output
 * path's photos folder plus a row inserted through SlideshowDatabase. Each test seeds photos with
 * chosen timestamps, opens the studio on the photos tab, waits for the rows, then acts through
 * taps, row menus and dialogs. openPhotos sets the studio and list fields that tap, title and the
 * StudioFlow helpers rely on, so it must run before them. Results are checked in the shown titles
 * and also in the database rows and files on disk.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.testing.TestMedia;
import com.media.bstech.slideshow.ui.PreviewPhotoActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import static app.core.StudioFlow.*;
import static org.junit.Assert.*;

/** The My photos tab on saved photos (file + photos row, as the photo editor stores them). */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    private final Context app = SlideshowFlow.app();
    /**
     * Both set by openPhotos and null until it runs.
     */
    private MyStudioFragment studio;
    private RecyclerView list;

    @Before
    public void device() {
        // Runs before each test: the device is reset first, then the fake media store is
        // installed.
        freshDevice();
        FakeMediaStore.install();
    }

    /**
     * Writes a 160x120 blue JPEG named after the title and stores its row; createdAt sets the
     * default newest-first order. The id is passed as 0, yet the listing test expects the second
     * photo added to have id 2.
     */
    private File addPhoto(String title, long createdAt) throws Exception {
        File file = TestMedia.writePhoto(new File(AppPrefs.getOutputPath(app), "photos"), title + ".jpg", 160, 120, Color.BLUE);
        SlideshowDatabase.getInstance(app).insertPhoto(app, new Photo(0, title, file.getPath(), createdAt));
        return file;
    }

    private List<Photo> stored() {
        return SlideshowDatabase.getInstance(app).getAllPhotos();
    }

    /**
     * rows is the exact count to wait for, so a test must pass how many photos it seeded.
     */
    private Fragment openPhotos(int rows) throws Exception {
        studio = openStudio();
        Fragment page = selectTab(studio, TAB_PHOTOS);
        list = list(page, R.id.recycler_view);
        waitForRows(list, rows);
        return page;
    }

    /**
     * Idles after the click so work the click posts has run before the next assertion.
     */
    private void tap(int id) {
        studio.requireView().findViewById(id).performClick();
        SlideshowFlow.idle();
    }

    private String title() {
        return ((TextView) studio.requireView().findViewById(R.id.text_studio_title)).getText().toString();
    }

    /** The database of the app's first version, with only its videos table, is brought up to date. */
    @Test
    public void aPhotoSavedAfterAnUpgradeFromTheFirstVersionIsListed() throws Exception {
        // Builds a version-1 "slideshow" database with only a videos table and closes it before
        // the app opens it, so addPhoto's insert goes through the app's upgrade.
        SQLiteDatabase first = app.openOrCreateDatabase("slideshow", Context.MODE_PRIVATE, null);
        first.execSQL("CREATE TABLE videos(id INTEGER PRIMARY KEY, title TEXT, path TEXT, duration LONG, resolution TEXT, createdAt LONG)");
        first.setVersion(1);
        first.close();
        addPhoto("kept", 1_000L);
        openPhotos(1);
        assertEquals("kept", stored().get(0).title);
    }

    @Test
    public void listedSortedSearchedAndOpened() throws Exception {
        addPhoto("sunset", 1_000L);
        File beach = addPhoto("Beach", 3_000L);
        addPhoto("city", 2_000L);
        Fragment page = openPhotos(3);
        // Newest first by createdAt: Beach 3000, city 2000, sunset 1000.
        assertEquals(Arrays.asList("Beach", "city", "sunset"), titles(list));
        tap(R.id.btn_studio_sort);
        tap(R.id.sort_by_name);
        tap(R.id.sort_descending);
        assertEquals(Arrays.asList("sunset", "city", "Beach"), titles(list));

        tap(R.id.btn_studio_search);
        ((EditText) studio.requireView().findViewById(R.id.edit_studio_search)).setText("bea");
        // Lowercase "bea" still matches "Beach", so the search ignores case.
        assertEquals(Arrays.asList("Beach"), titles(list));

        // Row 0 is the filtered list's only row, Beach.
        row(list, 0).performClick();
        SlideshowFlow.idle();
        Intent open = SlideshowFlow.nextStarted(page.requireActivity());
        assertEquals(PreviewPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(beach.getPath(), open.getStringExtra("photo_path"));
        // Beach was the second photo saved.
        assertEquals(2, open.getIntExtra("photo_id", -1));
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, open).setup().get();
        assertFalse(preview.isFinishing());
    }

    @Test
    public void menuSharesOpensWithShowsDetailRenamesAndDeletes() throws Exception {
        File sea = addPhoto("sea", 1_000L);
        File hill = addPhoto("hill", 2_000L);
        Fragment page = openPhotos(2);
        // Newest first: hill, sea.

        menu(list, 1, R.id.action_share);
        // Rows are newest first, so row 1 is sea.
        Intent share = chosen(page.requireActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads the shared uri back through the content resolver and compares its byte count with
        // the file, so the uri must resolve to the whole photo.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertEquals(sea.length(), in.readAllBytes().length);
        }

        menu(list, 0, R.id.action_open_with);
        Intent view = SlideshowFlow.nextStarted(page.requireActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProviderUtil.getUriForFile(app, hill), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        menu(list, 0, R.id.action_detail);
        String detail = message(dialog());
        assertTrue(detail, detail.contains("hill") && detail.contains(hill.getPath()));

        // An empty title is refused with a toast and changes nothing.
        rename(list, 0, "");
        assertEquals(app.getString(R.string.msg_title_empty), ShadowToast.getTextOfLatestToast());
        // "Sea" clashes with the existing "sea", so the duplicate check ignores case.
        rename(list, 0, "Sea");
        assertEquals(app.getString(R.string.msg_photo_title_exist), ShadowToast.getTextOfLatestToast());
        rename(list, 0, "green hill");
        assertEquals(app.getString(R.string.msg_rename_success), ShadowToast.getTextOfLatestToast());
        // A successful rename moves the file within its folder to the new title plus ".jpg" and
        // updates both title and path of the row.
        File renamed = new File(hill.getParent(), "green hill.jpg");
        assertTrue(renamed.exists());
        assertFalse(hill.exists());
        assertEquals(renamed.getPath(), stored().get(0).path);
        assertEquals("green hill", stored().get(0).title);

        // Found by title, since the list order after the rename is not relied on.
        menu(list, titles(list).indexOf("sea"), R.id.action_delete);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(sea.exists());
        assertEquals(1, stored().size());
        assertEquals(Arrays.asList("green hill"), titles(list));
    }

    @Test
    public void selectAllAndDeleteSeveral() throws Exception {
        File[] files = {addPhoto("one", 1_000L), addPhoto("two", 2_000L), addPhoto("three", 3_000L)};
        Fragment page = openPhotos(3);
        // The check box selects; while selecting, a tap on a row selects too instead of opening.
        row(list, 0).findViewById(R.id.iv_check).performClick();
        SlideshowFlow.idle();
        // The check box starts selection mode and the title bar turns into the selected count.
        assertEquals(app.getString(R.string.selected_count, 1), title());
        row(list, 1).performClick();
        SlideshowFlow.idle();
        // No activity started: in selection mode a row tap only adds to the selection.
        assertNull(SlideshowFlow.nextStarted(page.requireActivity()));
        assertEquals(app.getString(R.string.selected_count, 2), title());

        tap(R.id.btn_studio_select_all);
        assertEquals(app.getString(R.string.selected_count, 3), title());
        tap(R.id.btn_studio_delete);
        // Cancelling the confirm dialog must leave all three rows.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, stored().size());
        tap(R.id.btn_studio_delete);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        for (File file : files) {
            assertFalse(file.exists());
        }
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.empty_view).getVisibility());
        // With every photo deleted, the empty view shows and the title returns from the selected
        // count to My studio.
        assertEquals(app.getString(R.string.my_studio), title());
    }

    @Test
    public void listedAgainWhenTheStudioViewIsRebuilt() throws Exception {
        addPhoto("sea", 1_000L);
        Fragment page = openPhotos(1);
        rebuildViews(studio);
        // The rebuilt view keeps the same page fragment, but its recycler view is new, so it is
        // looked up again rather than using the list field.
        assertSame(page, studio.getChildFragmentManager().findFragmentByTag("f" + TAB_PHOTOS));
        waitForRows(list(page, R.id.recycler_view), 1);
    }
}
