/*
 * Robolectric tests of the music chooser opened from the preview screen: songs are added to a fake
 * media store, and the track list in TrackBuilder is checked after each action. open() keeps the
 * current ProxySelector while PreviewSteps.offline() cuts network access, writes a 60-second
 * default track into the cache, starts a three-photo flow and readies the preview surface;
 * online() puts the selector back after every test. writeAudio pairs each written file with a
 * duration registered in ShadowMediaPlayer, and addSong also registers the file in the store.
 * openChooser and list wait until the chooser and a page's list have finished loading before any
 * row is read. Tests then tap rows, touch seek bars and check the chooser's player and the track
 * list.
 */
package com.media.bstech.slideshow.ui;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ProxySelector;

import app.core.AudioItem;
import app.core.MediaUtils;
import app.core.MusicAdapter;
import app.core.TrackBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The music chooser over the preview: device songs, bundled tracks, search, trimming, the
 * picked track in place of the default one, and removing a track.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicChooserTest {

    /**
     * Harness from SlideshowFlow.start; its store is the fake media store that songs are added to.
     */
    private SlideshowFlow flow;
    private PreviewActivity preview;
    /**
     * The proxy selector that was in place before offline(), kept so online() can restore it.
     */
    private ProxySelector network;

    @Before
    public void open() throws Exception {
        network = PreviewSteps.offline();
        // The default track the app keeps in its cache, 57 s of it used.
        File cached = new File(SlideshowFlow.app().getCacheDir(), "default_music.mp3");
        // Written before the flow starts, so the default track is on disk when the preview builds
        // its track list.
        writeAudio(cached, 60_000);
        flow = SlideshowFlow.start(3);
        preview = flow.preview;
        PreviewSteps.surfaceReady(preview);
    }

    @After
    public void online() {
        // Runs even when a test fails, so a failing test does not leave later tests offline.
        ProxySelector.setDefault(network);
    }

    /** An audio file the device's player knows (Robolectric's player plays its part). */
    private static File writeAudio(File file, int durationMs) throws IOException {
        // mkdirs creates Music/ or the download folder when needed; its result is ignored, and a
        // folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are never decoded: what a player reports comes from the MediaInfo
            // registered below, keyed by the absolute path.
            out.write(new byte[2048]);
        }
        // MediaInfo takes the duration and a preparation delay in ms; a delay of 0 makes prepare
        // complete at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    private File addSong(String name, int durationMs) throws IOException {
        // Placed under Music/ in external storage and registered in the store with its MIME type
        // and duration, which the chooser filters on.
        File file = writeAudio(new File(Environment.getExternalStorageDirectory(), "Music/" + name + ".mp3"), durationMs);
        flow.store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, "audio/mpeg", durationMs);
        return file;
    }

    private MusicChooserFragment openChooser() {
        // The music button opens the music panel, whose add button opens the chooser in
        // main_layout; the idle lets that transaction run.
        preview.findViewById(R.id.btn_music).performClick();
        preview.findViewById(R.id.btn_add_music).performClick();
        SlideshowFlow.idle();
        Fragment fragment = preview.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertTrue(fragment instanceof MusicChooserFragment);
        return (MusicChooserFragment) fragment;
    }

    /**
     * ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, which is the
     * position by default: "f0" is the device songs page and "f1" the bundled tracks page.
     */
    private static RecyclerView list(MusicChooserFragment chooser, int page, int atLeast) {
        // First waits, up to 10 s, until the page fragment exists and has a view, since the pager
        // creates pages only as needed.
        SlideshowFlow.waitFor(() -> chooser.getChildFragmentManager().findFragmentByTag("f" + page) != null
                && chooser.getChildFragmentManager().findFragmentByTag("f" + page).getView() != null, 10_000);
        View root = chooser.getChildFragmentManager().findFragmentByTag("f" + page).getView();
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // Then waits until the list has at least atLeast rows and its progress bar is no longer
        // visible, so loading has ended.
        SlideshowFlow.waitFor(() -> rv.getAdapter().getItemCount() >= atLeast
                && root.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE, 10_000);
        return rv;
    }

    private static String title(RecyclerView rv, int position) {
        // Reads the title text of the row bound at this position.
        return ((TextView) PreviewSteps.holderAt(rv, position).itemView.findViewById(R.id.music_title)).getText().toString();
    }

    /** A finger down and up at this share of the bar's width. */
    private static void touch(SeekBar bar, float share) {
        // Advances the clock 50 ms first, so this touch starts later than any earlier event.
        SlideshowFlow.advance(50);
        // Maps share 0..1 onto the track between the paddings; for example, a 1000 px bar with 20
        // px padding each side gives 20 + 0.5 × 960 = 500 at share 0.5.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 10 ms after down at the same point, so this is a tap that jumps the thumb
        // rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        SlideshowFlow.idle();
    }

    @Test
    public void pickedDeviceSongTrimmedReplacesDefaultTrack() throws Exception {
        File song = addSong("Sunrise", 120_000);
        // Before any pick, only the default cached track is in the list.
        assertEquals(1, TrackBuilder.getInstance().size());
        assertEquals("Default music", TrackBuilder.getInstance().get(0).title);

        MusicChooserFragment chooser = openChooser();
        RecyclerView songs = list(chooser, 0, 1);
        assertEquals("Sunrise", title(songs, 0));
        // Tapping a song shows the trim panel and starts playback in the chooser's player.
        PreviewSteps.tap(songs, 0);
        View trim = chooser.requireView().findViewById(R.id.layout_trim);
        assertEquals(View.VISIBLE, trim.getVisibility());
        assertTrue(MusicChooserFragment.getPlayer(chooser).isPlaying());

        // Trim to the second half of the song.
        SeekBar start = chooser.requireView().findViewById(R.id.seek_bar_start);
        touch(start, 0.5f);
        // Half of a 120 000 ms song is about 60 000; the wide window allows for thumb size and
        // padding rounding.
        assertTrue(start.getProgress() > 50_000 && start.getProgress() < 70_000);
        // Done closes the chooser and hands the trimmed song to TrackBuilder.
        chooser.requireView().findViewById(R.id.btn_done).performClick();
        SlideshowFlow.idle();

        assertTrue(preview.getSupportFragmentManager().findFragmentById(R.id.main_layout) == null);
        // There is still one track, so the pick replaced the default instead of being added; the
        // end stays at the full 120 000 ms because only the start bar moved.
        assertEquals(1, TrackBuilder.getInstance().size());
        assertEquals("Sunrise", TrackBuilder.getInstance().get(0).title);
        assertEquals(song.getAbsolutePath(), TrackBuilder.getInstance().get(0).path);
        assertEquals(start.getProgress(), TrackBuilder.getInstance().get(0).startTime);
        assertEquals(120_000, TrackBuilder.getInstance().get(0).endTime);
        assertEquals(View.GONE, preview.findViewById(R.id.text_no_music).getVisibility());
        RecyclerView tracks = preview.findViewById(R.id.rv_musics);
        assertEquals("Sunrise", ((TextView) PreviewSteps.holderAt(tracks, 0).itemView.findViewById(R.id.music_title)).getText());
    }

    @Test
    public void removeTrackNeedsASelection() {
        preview.findViewById(R.id.btn_music).performClick();
        // With no track selected in the list, remove only shows a toast and keeps the track.
        preview.findViewById(R.id.btn_remove_music).performClick();
        assertEquals(preview.getString(R.string.msg_no_select_music), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TrackBuilder.getInstance().size());

        RecyclerView tracks = preview.findViewById(R.id.rv_musics);
        // Selecting the only track first lets remove take it; the empty list then shows the
        // no-music text.
        PreviewSteps.tap(tracks, 0);
        preview.findViewById(R.id.btn_remove_music).performClick();
        SlideshowFlow.idle();
        assertTrue(TrackBuilder.getInstance().isEmpty());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.text_no_music).getVisibility());
        assertEquals(0, tracks.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersThePageShownAndPageChangeClearsIt() throws Exception {
        addSong("Alpha song", 30_000);
        addSong("Beta song", 30_000);
        // Too short (1 s or less) or of an unsupported kind: not offered.
        addSong("Blip", 900);
        // Written and stored like the others but as audio/amr; with Blip at 900 ms, only the two
        // 30 s mp3 songs are left, hence 2 rows.
        File amr = writeAudio(new File(Environment.getExternalStorageDirectory(), "Music/Voice.amr"), 30_000);
        flow.store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, amr, "audio/amr", 30_000);

        MusicChooserFragment chooser = openChooser();
        RecyclerView songs = list(chooser, 0, 2);
        assertEquals(2, songs.getAdapter().getItemCount());

        SearchView search = chooser.requireView().findViewById(R.id.search_view);
        // An upper-case query still matches "Beta song", so filtering ignores case; false types
        // the query without submitting it.
        search.setQuery("BETA", false);
        SlideshowFlow.idle();
        assertEquals(1, songs.getAdapter().getItemCount());
        assertEquals("Beta song", title(songs, 0));

        androidx.viewpager2.widget.ViewPager2 pager = chooser.requireView().findViewById(R.id.view_pager);
        // Moving to the bundled page clears the search, and the device page's list, still held by
        // the pager, shows both songs again.
        pager.setCurrentItem(1, false);
        SlideshowFlow.idle();
        assertEquals(2, songs.getAdapter().getItemCount());
    }

    @Test
    public void trimmedPartPlaysInALoop() throws Exception {
        addSong("Loop", 60_000);
        MusicChooserFragment chooser = openChooser();
        RecyclerView songs = list(chooser, 0, 1);
        PreviewSteps.tap(songs, 0);
        SeekBar end = chooser.requireView().findViewById(R.id.seek_bar_end);
        // The shortest part is 1 s.
        touch(end, 0f);
        // Dragging the end bar to 0 is clamped to 1000 ms.
        assertEquals(1000, end.getProgress());
        MediaPlayer player = MusicChooserFragment.getPlayer(chooser);
        assertNotNull(player);
        // Eight 500 ms steps play 4 s, several times the 1 s part; positions staying at or below
        // 1600 ms show that playback jumps back to the start instead of running on, with 600 ms
        // allowed for step size.
        for (int i = 0; i < 8; i++) {
            SlideshowFlow.advance(500);
            assertTrue("position " + player.getCurrentPosition(), player.getCurrentPosition() <= 1600);
        }
        assertTrue(player.isPlaying());

        // Paused with its button; dragging the list plays it again.
        chooser.requireView().findViewById(R.id.btn_play).performClick();
        assertFalse(player.isPlaying());
        long now = SystemClock.uptimeMillis();
        float x = songs.getWidth() / 2f;
        // Down, a 100 px move upward, then up on the list make a drag, which resumes the paused
        // player.
        songs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
        songs.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, 200, 0));
        songs.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, 200, 0));
        SlideshowFlow.idle();
        assertTrue(player.isPlaying());
    }

    @Test
    public void bundledTracksDownloadFailsCleanlyOffline() {
        MusicChooserFragment chooser = openChooser();
        // Row 0 of the 25 bundled tracks shows a download button because that track is not on the
        // device.
        RecyclerView bundled = list(chooser, 1, 25);
        assertEquals(25, bundled.getAdapter().getItemCount());
        View row = PreviewSteps.holderAt(bundled, 0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_download).getVisibility());
        String name = title(bundled, 0);

        // Download shows a progress dialog; offline since open(), the request fails, the dialog
        // closes within 20 s and the failure toast shows.
        row.findViewById(R.id.ic_download).performClick();
        SlideshowFlow.idle();
        android.app.Dialog dialog = PreviewSteps.latestDialog();
        assertTrue(dialog instanceof android.app.ProgressDialog);
        SlideshowFlow.waitFor(() -> !dialog.isShowing(), 20_000);
        assertEquals(preview.getString(R.string.msg_music_download_failed), ShadowToast.getTextOfLatestToast());
        // Neither the final file nor a .part file is left in the download folder, and the item
        // still needs downloading.
        assertFalse(new File(MediaUtils.getDownloadFilePath(preview), name).exists());
        assertFalse(new File(MediaUtils.getDownloadFilePath(preview), name + ".part").exists());
        AudioItem item = ((MusicAdapter) bundled.getAdapter()).getAllItems().get(0);
        assertTrue(item.needsDownload);
    }

    @Test
    public void bundledTracksOnTheDeviceArePlayable() throws Exception {
        MusicChooserFragment chooser = openChooser();
        RecyclerView bundled = list(chooser, 1, 25);
        String first = title(bundled, 0);
        String second = title(bundled, 1);
        // Back closes the chooser, so the files below are in place before it reopens and scans
        // again.
        preview.onBackPressed();
        SlideshowFlow.idle();

        // One track left in the old place (storage root), one already in the app's folder.
        File old = writeAudio(new File(Environment.getExternalStorageDirectory(), first), 40_000);
        File kept = writeAudio(new File(MediaUtils.getDownloadFilePath(preview), second), 50_000);
        // Duration metadata is registered for the file in the app's folder and for the path the
        // old file should move to, so both rows can show a duration.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(kept.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "50000");
        File moved = new File(MediaUtils.getDownloadFilePath(preview), first);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(moved.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        // The player also needs media info for the moved path, since tapping row 0 plays the file
        // from there.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(moved.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(40_000, 0));

        chooser = openChooser();
        bundled = list(chooser, 1, 25);
        // Reopening moved the file from the storage root into the download folder.
        assertFalse(old.exists());
        assertTrue(moved.exists());
        // Rows 0 and 1 hide download and show a duration; row 2 still needs downloading.
        for (int i = 0; i < 2; i++) {
            View row = PreviewSteps.holderAt(bundled, i).itemView;
            assertEquals(View.GONE, row.findViewById(R.id.btn_download).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.music_duration).getVisibility());
        }
        assertEquals(View.VISIBLE, PreviewSteps.holderAt(bundled, 2).itemView.findViewById(R.id.btn_download).getVisibility());
        PreviewSteps.tap(bundled, 0);
        assertTrue(MusicChooserFragment.getPlayer(chooser).isPlaying());
    }
}
