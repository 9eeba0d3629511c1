/*
 * Drives the studio's videos tab end to end under Robolectric. Each test stores videos as files
 * plus database rows through addVideo and opens the tab with openVideos. It then taps buttons,
 * rows and row menus and checks list titles, started intents, toasts, dialogs, files on disk and
 * stored rows. The @Before step runs freshDevice and installs FakeMediaStore before any video is
 * added. openVideos sets the studio and list fields that tap, title and the list checks read, so
 * it must run before them and again after anything that reopens the studio.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.media.bstech.slideshow.exoplayer.ExoPlayerActivity;
import com.media.bstech.slideshow.exoplayer.ExoPlayerView;
import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.testing.SlideshowFlow;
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

/** The My videos tab on videos stored the way an export stores them (file + videos row). */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private final Context app = SlideshowFlow.app();
    /**
     * Set by openVideos and null until a test opens the tab, so tap and title fail if called
     * before it.
     */
    private MyStudioFragment studio;
    private RecyclerView list;

    @Before
    public void device() {
        freshDevice();
        FakeMediaStore.install();
    }

    /**
     * Writes an MP4 of durationMs named after the title into the app's output folder and inserts a
     * matching row, so the tab sees it as it would see an exported video. createdAt is the value
     * the date sort compares, and the returned File lets tests check the file after share, rename
     * or delete.
     */
    private File addVideo(String title, int durationMs, long createdAt) throws Exception {
        File file = writeMp4(new File(AppPrefs.getOutputPath(app), title + ".mp4"), durationMs);
        SlideshowDatabase.getInstance(app).insertVideo(app, new VideoItem(0, title, file.getPath(), durationMs, "720p", createdAt));
        return file;
    }

    private List<VideoItem> stored() {
        return SlideshowDatabase.getInstance(app).getAllVideos();
    }

    /**
     * Opens a new studio, switches to the videos tab and waits until the list shows the expected
     * number of rows. Calling it again replaces studio and list, which is how the tests model a
     * second visit.
     */
    private Fragment openVideos(int rows) throws Exception {
        studio = openStudio();
        Fragment page = selectTab(studio, TAB_VIDEOS);
        list = list(page, R.id.recycler_view);
        waitForRows(list, rows);
        return page;
    }

    /**
     * Clicks a view in the studio by id, then idles so the click's effects are in place for the
     * next assertion.
     */
    private void tap(int id) {
        studio.requireView().findViewById(id).performClick();
        SlideshowFlow.idle();
    }

    private String title() {
        return ((TextView) studio.requireView().findViewById(R.id.text_studio_title)).getText().toString();
    }

    @Test
    public void listedInTheStoredSortSearchedAndPlayed() throws Exception {
        // createdAt runs 1000, 3000, 2000, so newest first (Trip, city, beach) differs from both
        // insertion order and name order.
        addVideo("beach", 1500, 1_000L);
        addVideo("Trip", 3000, 3_000L);
        addVideo("city", 2000, 2_000L);
        // First visit: newest first; the user sorts by name, ascending.
        openVideos(3);
        assertEquals(Arrays.asList("Trip", "city", "beach"), titles(list));
        tap(R.id.btn_studio_sort);
        tap(R.id.sort_by_name);
        tap(R.id.sort_ascending);
        // Ascending by name gives beach, city, Trip, so case is ignored; a plain character
        // comparison would put the capital T of Trip before lowercase b.
        assertEquals(Arrays.asList("beach", "city", "Trip"), titles(list));

        // Next visit: the stored sort is used.
        Fragment page = openVideos(3);
        assertEquals(Arrays.asList("beach", "city", "Trip"), titles(list));

        // Search by title, ignoring case; no match shows the empty message.
        tap(R.id.btn_studio_search);
        EditText search = studio.requireView().findViewById(R.id.edit_studio_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The filter applies as soon as the text changes, without an idle. Because zzz matches no
        // title, the adapter is empty and the empty view shows.
        search.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.empty_view).getVisibility());
        // TRI matches Trip only because case is ignored.
        search.setText("TRI");
        assertEquals(Arrays.asList("Trip"), titles(list));

        // Tap the found video: the player opens it and reads its length from the file.
        row(list, 0).performClick();
        SlideshowFlow.idle();
        Intent play = SlideshowFlow.nextStarted(page.requireActivity());
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        assertEquals("Trip", ((TextView) player.findViewById(R.id.text_title)).getText().toString());
        Player exo = ((ExoPlayerView) player.findViewById(R.id.player_view)).getPlayer();
        assertEquals(Uri.fromFile(new File(AppPrefs.getOutputPath(app), "Trip.mp4")),
                exo.getCurrentMediaItem().localConfiguration.uri);
        // Waits at most ten seconds of real time for the player to leave buffering or report an
        // error. Each round steps SlideshowFlow by 10 and sleeps 2 ms so the player's loading can
        // progress.
        long end = System.currentTimeMillis() + 10_000;
        while (exo.getPlaybackState() == Player.STATE_BUFFERING && exo.getPlayerError() == null
                && System.currentTimeMillis() < end) {
            SlideshowFlow.advance(10);
            Thread.sleep(2);
        }
        assertNull(exo.getPlayerError());
        // 3000 is the length addVideo wrote into Trip.mp4.
        assertEquals(3000, exo.getDuration());
        assertTrue(exo.getPlayWhenReady());
        player.findViewById(R.id.btn_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void sortByDateNameAndDuration() throws Exception {
        // Names and durations run against the dates, so every choice gives another order.
        addVideo("b", 1000, 3_000L);
        addVideo("C", 3000, 1_000L);
        addVideo("a", 2000, 2_000L);
        openVideos(3);
        // Each row pairs a sort key with a direction and matches the entry at the same index in
        // orders. Dates are b 3000, C 1000, a 2000 and durations are b 1000, C 3000, a 2000. Date
        // ascending gives C, a, b; date descending gives b, a, C; name ascending gives a, b, C
        // with case ignored; duration ascending gives b, a, C.
        int[][] choices = {{R.id.sort_by_date, R.id.sort_ascending}, {R.id.sort_by_date, R.id.sort_descending},
                {R.id.sort_by_name, R.id.sort_ascending}, {R.id.sort_by_duration, R.id.sort_ascending}};
        String[][] orders = {{"C", "a", "b"}, {"b", "a", "C"}, {"a", "b", "C"}, {"b", "a", "C"}};
        // The sort panel is opened once, and the loop relies on it staying open across all four
        // choices.
        tap(R.id.btn_studio_sort);
        for (int i = 0; i < choices.length; i++) {
            tap(choices[i][0]);
            tap(choices[i][1]);
            assertEquals("choice " + i, Arrays.asList(orders[i]), titles(list));
            // The chosen key's button must show as selected.
            assertTrue(studio.requireView().findViewById(choices[i][0]).isSelected());
        }
    }

    @Test
    public void menuSharesOpensWithShowsDetailRenamesAndDeletes() throws Exception {
        File beach = addVideo("beach", 1500, 1_000L);
        File trip = addVideo("Trip", 3000, 2_000L);
        Fragment page = openVideos(2);
        // Newest first: Trip, beach.

        menu(list, 1, R.id.action_share);
        Intent share = chosen(page.requireActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProviderUtil.AUTHORITY, shared.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertEquals(beach.length(), in.readAllBytes().length);
        }

        // Row 0 is Trip, and Open with must view it through the same FileProvider URI that
        // getUriForFile builds.
        menu(list, 0, R.id.action_open_with);
        Intent view = SlideshowFlow.nextStarted(page.requireActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(FileProviderUtil.getUriForFile(app, trip), view.getData());

        menu(list, 0, R.id.action_detail);
        // The detail dialog's message must contain the title, the path and the formatted duration.
        String detail = message(dialog());
        assertTrue(detail, detail.contains("Trip") && detail.contains(trip.getPath())
                && detail.contains(MediaUtils.formatDuration(3000)));

        // Rename refuses an empty name and a name taken (in any case); the filter drops a path.
        rename(list, 0, "   ");
        assertEquals(app.getString(R.string.msg_title_empty), ShadowToast.getTextOfLatestToast());
        // BEACH clashes with beach only when case is ignored, and the refused rename leaves
        // Trip.mp4 in place.
        rename(list, 0, "BEACH");
        assertEquals(app.getString(R.string.msg_title_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(trip.exists());
        menu(list, 0, R.id.action_rename);
        EditText name = dialog().findViewById(R.id.edit_text);
        // The field's input filter keeps nothing of ../x, so the text stays empty.
        name.setText("../x");
        assertEquals("", name.getText().toString());
        name.setText("holiday 2");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.msg_rename_success), ShadowToast.getTextOfLatestToast());
        // The file is renamed in the same folder with its .mp4 ending kept, and the row's title
        // and path follow it.
        File renamed = new File(trip.getParent(), "holiday 2.mp4");
        assertTrue(renamed.exists());
        assertFalse(trip.exists());
        assertEquals(Arrays.asList("holiday 2", renamed.getPath()),
                Arrays.asList(stored().get(0).title, stored().get(0).path));
        assertTrue(titles(list).contains("holiday 2"));

        // Delete asks first, then removes the file and the row.
        menu(list, titles(list).indexOf("beach"), R.id.action_delete);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(beach.exists());
        // Only the renamed video's row remains.
        assertEquals(1, stored().size());
        assertEquals(Arrays.asList("holiday 2"), titles(list));
    }

    @Test
    public void selectAllAndDeleteSeveral() throws Exception {
        File[] files = {addVideo("one", 1000, 1_000L), addVideo("two", 1000, 2_000L), addVideo("three", 1000, 3_000L)};
        Fragment page = openVideos(3);
        // A long press selects; then a tap selects too instead of playing.
        row(list, 0).performLongClick();
        SlideshowFlow.idle();
        assertEquals(app.getString(R.string.selected_count, 1), title());
        row(list, 1).performClick();
        SlideshowFlow.idle();
        // No activity was started, which shows that the tap selected the row instead of playing
        // it.
        assertNull(SlideshowFlow.nextStarted(page.requireActivity()));
        assertEquals(app.getString(R.string.selected_count, 2), title());

        // Select all toggles. With 2 of 3 selected it selects all 3, and pressed again it clears
        // the selection and the header returns to My studio. The third press selects all 3 again
        // for the delete.
        tap(R.id.btn_studio_select_all);
        assertEquals(app.getString(R.string.selected_count, 3), title());
        tap(R.id.btn_studio_select_all);
        assertEquals(app.getString(R.string.my_studio), title());
        tap(R.id.btn_studio_select_all);
        tap(R.id.btn_studio_delete);
        // Confirming must delete every selected file and row, leave the list empty and end
        // selection mode.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        for (File file : files) {
            assertFalse(file.exists());
        }
        assertTrue(stored().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(app.getString(R.string.my_studio), title());
    }

    @Test
    public void listedAgainWhenTheStudioViewIsRebuilt() throws Exception {
        addVideo("beach", 1500, 1_000L);
        Fragment page = openVideos(1);
        // After the studio's views are rebuilt, the same page fragment must still be registered
        // under its tag. Its list is looked up again, because the earlier reference belongs to the
        // discarded views, and it must show the video again.
        rebuildViews(studio);
        assertSame(page, studio.getChildFragmentManager().findFragmentByTag("f" + TAB_VIDEOS));
        waitForRows(list(page, R.id.recycler_view), 1);
    }
}
