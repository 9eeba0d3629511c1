/*
 * Robolectric tests of preview playback, rendered through a GlDriver that draws the GL view at
 * 720x720 and steps the VideoRenderer. Assertions compare the renderer's position and current
 * frame with the UI: time labels, play/pause icon, seek bar progress and the selected thumbnail.
 * The second test puts a 20 s song into a fake media store, trims it to its first 4 s in the music
 * chooser, and checks that the MediaPlayer follows play, pause and seek and loops the trimmed
 * part. Seeks go through drag, which sends real touch events, so the seek bar's own listener runs.
 */
package com.media.bstech.slideshow.ui;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.testing.GlDriver;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.testing.TestMedia;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.TrackBuilder;
import app.core.VideoRenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Preview playback of a new slideshow of three photos (3 s each). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewPlaybackTest {

    private PreviewActivity preview;

    private String text(int id) {
        return ((TextView) preview.findViewById(id)).getText().toString();
    }

    private int icon() {
        // getCreatedFromResId gives the drawable's resource id, which is compared with
        // R.drawable.ic_play or ic_pause.
        return shadowOf(((ImageView) preview.findViewById(R.id.btn_play_pause)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first bound row whose select marker is visible, or -1; rows with no holder yet
     * are skipped.
     */
    private int selectedThumb() {
        RecyclerView strip = preview.findViewById(R.id.rv_images);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = strip.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void playsPausesAndSeeksOnTheSlideTimeline() throws Exception {
        preview = SlideshowFlow.start(3).preview;
        SeekBar seekBar = preview.findViewById(R.id.seek_bar);
        // The seek bar stays disabled until the first slides are decoded.
        assertTrue(!seekBar.isEnabled());
        GlDriver gl = GlDriver.attach(preview.findViewById(R.id.gl_view), 720, 720);
        VideoRenderer player = (VideoRenderer) gl.renderer;

        // the first two slides are decoded: the controls open and playback starts
        gl.drawUntil(seekBar::isEnabled, 10_000);
        // Three slides of 3 s each make 9 s.
        assertEquals("00:09", text(R.id.total_duration));
        assertEquals(R.drawable.ic_pause, icon());

        // slide 1 comes after 3 s; the strip follows it
        gl.drawUntil(() -> player.getCurrentFrame() == 1, 6_000);
        long at = player.getPosition();
        // The window allows for the step size of frame rendering around the 3 s boundary.
        assertTrue(at >= 2800 && at < 4000);
        assertEquals(1, selectedThumb());
        // Progress is a whole percentage of 9000 ms; for example at = 3000 gives 300000 / 9000 =
        // 33.
        assertEquals((int) (100 * at / 9000), seekBar.getProgress());

        // pause holds the position
        preview.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(R.drawable.ic_play, icon());
        long paused = player.getPosition();
        // Frames keep being drawn while paused, yet the position must not move.
        gl.drawFor(600);
        assertEquals(paused, player.getPosition());

        // releasing the seek bar at its very end is ignored
        drag(seekBar, 1f);
        // Drawing frames after the release gives any seek a chance to run, which the following
        // asserts rule out.
        gl.drawFor(300);
        assertTrue(seekBar.isEnabled());
        assertEquals(paused, player.getPosition());
        assertEquals(R.drawable.ic_play, icon());

        // releasing the seek bar at half of 9 s plays on from 4.5 s, in slide 1
        drag(seekBar, 0.5f);
        // Right after the release the label shows 4500 ms as whole seconds, "00:04".
        assertEquals("00:04", text(R.id.duration));
        // Playback has resumed once the bar is enabled again and the pause icon is back.
        gl.drawUntil(() -> seekBar.isEnabled() && icon() == R.drawable.ic_pause, 6_000);
        assertEquals(1, player.getCurrentFrame());
        assertTrue(player.getPosition() >= 4500 && player.getPosition() < 5200);
        assertEquals(50, seekBar.getProgress(), 1);

        // at the end playback stops; play starts again from the first slide
        gl.drawUntil(player::isEnded, 8_000);
        assertEquals(R.drawable.ic_play, icon());
        // The bar ends within 3 of 100.
        assertEquals(100, seekBar.getProgress(), 3);
        preview.findViewById(R.id.btn_play_pause).performClick();
        // Play after the end restarts, so the test waits for a positive position on a running
        // player.
        gl.drawUntil(() -> !player.isEnded() && seekBar.isEnabled() && player.getPosition() > 0, 6_000);
        assertEquals(0, player.getCurrentFrame());
        assertTrue(player.getPosition() < 1000);
        assertEquals(0, selectedThumb());
    }

    @Test
    public void theChosenMusicFollowsPlayPauseSeeksAndLoopsItsPart() throws Exception {
        // a 20 s song on the device; the media player plays it as a 20 s track
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        // The content is 4096 zero bytes; the duration comes from the media info registered on the
        // next line.
        Files.write(song.toPath(), new byte[4096]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected; the last one in the list is taken as the
        // current music player, because a seek may create a new one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SlideshowFlow flow = new SlideshowFlow();
        flow.store = FakeMediaStore.install();
        // The audio row in the fake store is what lets the chooser list the song.
        flow.store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "audio/mpeg", 20_000);
        flow.photos = TestMedia.addPhotos(flow.store, SlideshowFlow.defaultPhotoDir(), 3);
        flow.launch();
        flow.openPicker();
        flow.waitForMedia(3);
        for (int i = 0; i < 3; i++) {
            flow.tapItem(i);
        }
        flow.tapNext();
        preview = flow.openPreview();

        // music panel, add music: the device's song, its first 4 s
        preview.findViewById(R.id.btn_music).performClick();
        preview.findViewById(R.id.btn_add_music).performClick();
        SlideshowFlow.idle();
        MusicChooserFragment chooser = SlideshowFlow.find(preview.getSupportFragmentManager(), MusicChooserFragment.class);
        ImageListFragment device = SlideshowFlow.find(chooser.getChildFragmentManager(), ImageListFragment.class);
        RecyclerView tracks = device.requireView().findViewById(R.id.recycler_view);
        // Waits until the device list shows exactly the one song.
        SlideshowFlow.waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 1, 5_000);
        PreviewScreen.item(tracks, 0).performClick();
        SlideshowFlow.idle();
        // Dragging the end handle to 20% of a 20 s song gives a 4 s part, checked within 200 ms.
        drag(chooser.requireView().findViewById(R.id.seek_bar_end), 0.2f);
        chooser.requireView().findViewById(R.id.btn_done).performClick();
        SlideshowFlow.idle();
        long part = TrackBuilder.getInstance().get(0).endTime;
        assertEquals(4000, part, 200);

        SeekBar seekBar = preview.findViewById(R.id.seek_bar);
        GlDriver gl = GlDriver.attach(preview.findViewById(R.id.gl_view), 720, 720);
        VideoRenderer player = (VideoRenderer) gl.renderer;
        // Waiting past 1 s lets the music position be compared with the slide position, within 300
        // ms.
        gl.drawUntil(() -> seekBar.isEnabled() && player.getPosition() > 1000, 10_000);
        MediaPlayer music = players.get(players.size() - 1);
        assertTrue(music.isPlaying());
        assertEquals(player.getPosition(), music.getCurrentPosition(), 300);

        preview.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(music.isPlaying());

        // at 4.5 s of slides the song is 4.5 s into its 4 s part, so 0.5 s
        drag(seekBar, 0.5f);
        // The player list is read again because the seek may have created a new player.
        gl.drawUntil(() -> players.get(players.size() - 1).isPlaying(), 6_000);
        gl.drawFor(300);
        assertTrue(player.getPosition() > 4500);
        assertEquals(player.getPosition() - part, players.get(players.size() - 1).getCurrentPosition(), 300);

        // past its end the part starts again
        gl.drawUntil(() -> player.getPosition() > 2 * part + 300, 6_000);
        assertEquals(player.getPosition() - 2 * part, players.get(players.size() - 1).getCurrentPosition(), 400);
    }

    /** A finger down and up on the seek bar at this share of its track. */
    private static void drag(SeekBar seekBar, float share) {
        // x is the left padding plus the share of the track between the paddings; for example
        // width 500 with paddings of 20 and share 0.5 gives 20 + 230 = 250.
        int x = seekBar.getPaddingLeft() + Math.round((seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * share);
        int y = seekBar.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up land on the same point 50 ms apart with no move, so the bar sees a tap
        // at x.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the release posted.
        SlideshowFlow.idle();
    }
}
