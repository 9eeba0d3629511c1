/*
 * Tests each editor tool end to end under Robolectric. Every test opens the editor through the
 * launcher path of VideoEditorJobsTest (openEditor, idle, startExport, waitUntil and storedVideos
 * are imported from it) and drives the tool through its buttons and lists. It then reads the
 * renderer's private fields by reflection to check the preview, and the exporter's fields to check
 * the export. The class-level Config puts the DeviceMedia shadows in place for every test. The
 * tests that export also call DeviceMedia.installCodecs before opening the editor, and wait until
 * the service has stopped and a video row is stored before they return.
 */
package com.media.bstech.slideshow.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Environment;
import android.media.MediaFormat;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.view.ViewGroup;
import com.google.android.exoplayer2.ExoPlayer;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.media.bstech.slideshow.ui.TextStickerPanel;
import app.core.Keyframe2;
import app.core.Timeline;
import androidx.fragment.app.Fragment;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.File;
import java.io.FileOutputStream;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.media.bstech.slideshow.service.ExportVideoService;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import app.core.GlFilterShaders;
import app.core.VideoExporter;

import static com.media.bstech.slideshow.editor.VideoEditorJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor's tools, each through its buttons, as the preview shows it and as the export gets it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMedia.Codec.class, DeviceMedia.Egl.class, DeviceMedia.EglExt.class, DeviceMedia.Extractor.class})
public class VideoEditorToolsTest {

    // Gives the whole window a fixed 1080x1920 size. Without this, getWidth and getHeight read
    // zero and RecyclerViews have no child rows, so tests call it after each change to what is
    // shown and before reading sizes or clicking rows.
    static void layout(VideoEditorActivity editor) {
        View root = editor.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    // Same lookup as VideoEditorJobsTest.playerOf, stopping at the renderer so tests can read its
    // fields.
    static SlideshowRenderer rendererOf(VideoEditorActivity editor) {
        return VideoSurfaceView.rendererOf(editor.findViewById(R.id.mVideoSurfaceView));
    }

    // Opens the tool's panel, lays it out so its rows exist, and checks that the list's parent is
    // visible. It then clicks a row. getChildAt counts laid-out children, so position matches the
    // adapter position only while the list is scrolled to its start.
    static void pick(VideoEditorActivity editor, int tool, int list, int position) {
        editor.findViewById(tool).performClick();
        idle();
        layout(editor);
        RecyclerView rv = editor.findViewById(list);
        assertEquals(View.VISIBLE, ((View) rv.getParent()).getVisibility());
        rv.getChildAt(position).performClick();
        idle();
    }

    // The resource id that the view's background drawable was created from, read through
    // Robolectric's shadow. It tells a selected ratio button from a plain one.
    static int background(VideoEditorActivity editor, int id) {
        return shadowOf(editor.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The four ratios reshape the video frame and mark their button. */
    @Test
    public void aspectRatios() throws Exception {
        VideoEditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_ratio).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_ratio).getVisibility());
        // Parallel arrays: pressing buttons[i] must give the frame the width/height ratio in
        // ratios[i].
        int[] buttons = {R.id.btn_ratio_16_9, R.id.btn_ratio_4_3, R.id.btn_ratio_1_1, R.id.btn_ratio_9_16};
        float[] ratios = {16f / 9, 4f / 3, 1f, 9f / 16};
        View frame = editor.findViewById(R.id.layout_video_frame);
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            idle();
            layout(editor);
            // A tolerance of 0.02 absorbs whole-pixel sizes. For example, a 16:9 frame 1080 wide
            // is 607 or 608 high, a ratio of 1.779 or 1.776 against 1.778.
            assertEquals(ratios[i], (float) frame.getWidth() / frame.getHeight(), 0.02f);
            // Checked again on every pass, so after each press exactly the pressed button carries
            // the selected background.
            for (int button : buttons) {
                assertEquals(button == buttons[i] ? R.drawable.bg_ratio_selected : R.drawable.bg_ratio, background(editor, button));
            }
        }
    }

    /** Filter and effect show in the preview and go to the export; the colour goes as the background. */
    @Test
    public void filterEffectAndBackgroundReachPreviewAndExport() throws Exception {
        // The codecs are installed before the editor opens because this test ends with a real
        // export.
        DeviceMedia.installCodecs();
        VideoEditorActivity editor = openEditor();
        waitForState(playerOf(editor), Player.STATE_READY);
        SlideshowRenderer renderer = rendererOf(editor);
        pick(editor, R.id.btn_filter, R.id.rv_filters, 2);
        // Row 2 of the filter list must map to index 2 of GlFilterShaders.filterShaders.
        assertEquals(GlFilterShaders.filterShaders[2], ReflectionHelpers.getField(renderer, "filterShader"));
        pick(editor, R.id.btn_effect, R.id.rv_effects, 3);
        // The preview renderer keeps the effect as an index, while the exporter below holds the
        // shader string taken from GlFilterShaders.shaders at that index.
        assertEquals(3, (int) ReflectionHelpers.getField(renderer, "effectIndex"));
        // startExport returns {SaveVideoActivity, ExportVideoService}, and only the service is
        // needed here.
        ExportVideoService service = (ExportVideoService) startExport(editor)[1];
        VideoExporter exporter = ExportVideoService.getExporter(service);
        assertEquals(GlFilterShaders.filterShaders[2], ReflectionHelpers.getField(exporter, "filterShader"));
        assertEquals(GlFilterShaders.shaders[3], ReflectionHelpers.getField(exporter, "effectShader"));
        // Lets the started export run to its end so it does not outlast the test.
        waitUntil(() -> !ExportVideoService.exporting && !storedVideos().isEmpty());
    }

    /** A colour picked on the colour bar is the background around the video, in the preview and the export. */
    @Test
    public void backgroundColour() throws Exception {
        DeviceMedia.installCodecs();
        VideoEditorActivity editor = openEditor();
        waitForState(playerOf(editor), Player.STATE_READY);
        layout(editor);
        View bar = editor.findViewById(R.id.color_seek_bar);
        long now = SystemClock.uptimeMillis();
        // Just inside the right padding, 2 px from the end of the track, and halfway down, so the
        // touch lands on the track.
        float x = bar.getWidth() - bar.getPaddingRight() - 2;
        float y = bar.getHeight() / 2f;
        // A down followed by a move is the drag the bar responds to.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_MOVE, x, y, 0));
        // the bar takes the colour under its thumb when it is drawn
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The up comes after the draw, once the bar has taken the colour under its thumb.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        float[] preview = ReflectionHelpers.getField(rendererOf(editor), "background");
        // A positive sum of the red, green and blue parts shows that something other than black
        // reached the renderer.
        assertTrue(preview[0] + preview[1] + preview[2] > 0f);
        ExportVideoService service = (ExportVideoService) startExport(editor)[1];
        float[] exported = ReflectionHelpers.getField(ExportVideoService.getExporter(service), "background");
        // The export must get the same colour the preview shows, each part within 0.01.
        assertArrayEquals(preview, exported, 0.01f);
        waitUntil(() -> !ExportVideoService.exporting && !storedVideos().isEmpty());
    }
    // Writes a 2048-byte file of zeros and registers it with two shadows. The media player shadow
    // gets the duration, and the extractor shadow gets one AAC track of durationMs * 1000 /
    // FRAME_US samples of SAMPLE_SIZE bytes each. The file's contents are never parsed.
    static File addSong(String name, int durationMs) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File song = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[2048]);
        }
        // the device's media framework knows the song: AAC samples of 64 bytes, one each FRAME_US
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, durationMs * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getAbsolutePath()), format,
                new byte[(int) (durationMs * 1000L / DeviceMedia.FRAME_US) * DeviceMedia.SAMPLE_SIZE]);
        return song;
    }

    /** Music: picked and trimmed in the chooser, it mutes the video, shows in the music panel and goes to the export; delete restores the sound. */
    @Test
    public void musicTrimMutesTheVideoAndGoesToTheExport() throws Exception {
        DeviceMedia.installCodecs();
        VideoEditorActivity editor = openEditor();
        // The song is added after the editor is open, and registered in the audio table of the
        // store that openEditor installed so the chooser lists it.
        File song = addSong("song.mp3", 10000);
        store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "audio/mpeg", 10000);
        waitForState(playerOf(editor), Player.STATE_READY);
        editor.findViewById(R.id.btn_music).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_music).getVisibility());
        editor.findViewById(R.id.btn_add_music).performClick();
        idle();
        MusicChooserFragment chooser = (MusicChooserFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicChooserFragment).findFirst().get();
        layout(editor);
        RecyclerView songs = waitForList(chooser);
        songs.getChildAt(0).performClick();
        idle();
        // trim to 1 s .. 3 s, shorter than the 4 s video
        SeekBar start = chooser.getView().findViewById(R.id.seek_bar_start);
        SeekBar end = chooser.getView().findViewById(R.id.seek_bar_end);
        // The trim bars take milliseconds: 1000 to 3000 keeps a 2 s part of the 10 s song.
        drag(start, 1000);
        drag(end, 3000);
        chooser.getView().findViewById(R.id.btn_done).performClick();
        idle();
        // A volume of 0 means the video's own sound is muted while music is set.
        assertEquals(0f, playerOf(editor).getVolume(), 0f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.item_music).getVisibility());
        assertEquals("song", text(editor, R.id.music_title));
        // The shown duration is the trimmed length, 3000 - 1000 = 2000 ms, shown as "00:02".
        assertEquals("00:02", text(editor, R.id.music_duration));
        // the export takes the music's part as its sound: the samples from 1 s to 3 s, and no more
        ExportVideoService service = (ExportVideoService) startExport(editor)[1];
        waitUntil(() -> !ExportVideoService.exporting && !storedVideos().isEmpty());
        File exported = new File(storedVideos().get(0).path);
        // The output length counts samples of SAMPLE_SIZE bytes: FRAMES video samples plus the 21
        // audio samples this test expects from the 1 s to 3 s part.
        assertEquals((FRAMES + 21) * DeviceMedia.SAMPLE_SIZE, exported.length());
        // delete: the video has its sound again
        editor.findViewById(R.id.btn_delete_music).performClick();
        idle();
        // After delete, the volume is back to 1 and the music row is gone.
        assertEquals(1f, playerOf(editor).getVolume(), 0f);
        assertEquals(View.GONE, editor.findViewById(R.id.item_music).getVisibility());
    }

    static Fragment fragmentOf(VideoEditorActivity editor, Class<?> type) {
        // The first fragment of the given type, or null once none is attached. Tests use the null
        // to see that a panel has closed.
        return editor.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    /** The user drags the video's seek bar to the second. */
    static void seekToSecond(VideoEditorActivity editor, int second) throws InterruptedException {
        // Makes the same listener calls a user's drag makes. This seek bar counts whole seconds
        // (max 4 for the 4 s clip), and the final idleFor gives the player thread time to follow.
        SeekBar seek = editor.findViewById(R.id.seek_bar);
        editor.onStartTrackingTouch(seek);
        drag(seek, second);
        editor.onStopTrackingTouch(seek);
        idleFor(100);
    }

    /** Image sticker: picked in the range panel, it shows on the sticker view only within its time range. */
    @Test
    public void stickerShowsWithinItsTimeRange() throws Exception {
        VideoEditorActivity editor = openEditor();
        waitForState(playerOf(editor), Player.STATE_READY);
        // Pausing first keeps the position at the chosen second while the sticker is added, so its
        // start time is predictable.
        editor.findViewById(R.id.btn_play_pause).performClick();
        idle();
        seekToSecond(editor, 2);
        editor.findViewById(R.id.btn_sticker).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_sticker).getVisibility());
        editor.findViewById(R.id.btn_add_sticker).performClick();
        idle();
        Fragment range = fragmentOf(editor, app.core.EditorFragment.class);
        layout(editor);
        android.widget.HorizontalScrollView row = findFirst(range.getView(), android.widget.HorizontalScrollView.class);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        idle();
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        assertEquals(1, stickers.getStickerCount());
        // a quick second tap on Done, before the panel has closed, adds nothing more
        clickText((ViewGroup) range.getView(), editor.getString(R.string.editor_range_done));
        clickText((ViewGroup) range.getView(), editor.getString(R.string.editor_range_done));
        idle();
        assertNull(fragmentOf(editor, app.core.EditorFragment.class));
        // The second Done click found no way to add a second item: the repository holds one.
        assertEquals(1, app.core.TimedItemRepository.getInstance().getTimedItems().size());
        // the range starts where the video stood and lasts 5 s
        app.core.ClipItem clip = app.core.TimedItemRepository.getInstance().getTimedItems().get(0);
        // A 100 ms tolerance allows the player to stand slightly off the exact second after the
        // seek.
        assertEquals(2000, clip.startTime, 100);
        assertEquals(clip.startTime + 5000, clip.endTime);
        seekToSecond(editor, 1);
        // At 1 s the video is before the 2 s start, so the sticker is fully transparent. At 3 s it
        // lies inside 2 s to 7 s and is fully opaque.
        assertTrue(settles(() -> stickers.getSticker(0).getAlpha() == 0));
        seekToSecond(editor, 3);
        assertTrue(settles(() -> stickers.getSticker(0).getAlpha() == 255));
        // its trim editor opens at its start, and the seek bar still spans the whole video
        SeekBar seek = editor.findViewById(R.id.seek_bar);
        int max = seek.getMax();
        RecyclerView items = editor.findViewById(R.id.rv_sticker);
        layout(editor);
        // Selects the first sticker row, then opens its trim editor.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.btn_edit_sticker).performClick();
        idle();
        assertEquals(max, seek.getMax());
        // Progress 2 is the sticker's 2 s start, while max is unchanged from the full video.
        assertEquals(2, seek.getProgress());
    }

    /** Whether the condition holds once the player has followed the seek (its thread may lag the clock). */
    static boolean settles(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 s of wall time, moving the looper clock 50 ms per step. It returns
        // the last check instead of asserting so the caller asserts.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idleFor(50);
        }
        return condition.getAsBoolean();
    }

    /** Text: typed in the text dialog, it goes on the sticker view for 5 s from where the video stands. */
    @Test
    public void textShowsWithinItsTimeRange() throws Exception {
        VideoEditorActivity editor = openEditor();
        waitForState(playerOf(editor), Player.STATE_READY);
        editor.findViewById(R.id.btn_play_pause).performClick();
        idle();
        seekToSecond(editor, 1);
        editor.findViewById(R.id.btn_text).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_text).getVisibility());
        editor.findViewById(R.id.btn_add_text).performClick();
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_text_input)).setText("Hello");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        TextSticker text = (TextSticker) stickers.getSticker(0);
        assertEquals("Hello", text.getText());
        // the style panel: a colour, then done keeps the text for its range
        Fragment panel = fragmentOf(editor, TextStickerPanel.class);
        assertNotNull(panel);
        layout(editor);
        clickText((ViewGroup) panel.getView(), editor.getString(R.string.editor_range_done));
        idle();
        assertNull(fragmentOf(editor, TextStickerPanel.class));
        // The text is stored as one Timeline keyframe whose sprite is the same TextSticker object
        // shown on the view.
        assertEquals(1, Timeline.getInstance().size());
        Keyframe2 keyframe = Timeline.getInstance().get(0);
        assertSame(text, keyframe.sprite);
        assertEquals(1000, keyframe.startMs, 100);
        assertEquals(keyframe.startMs + 5000, keyframe.endMs);
        seekToSecond(editor, 0);
        // At 0 s the text is before its 1 s start, so it must be either hidden or transparent.
        assertTrue(settles(() -> !(text.isVisible() && text.getAlpha() > 0)));
        seekToSecond(editor, 2);
        // Playback resumes at 2 s, inside the 1 s to 6 s range, and the text must become visible
        // and opaque.
        editor.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(settles(() -> text.isVisible() && text.getAlpha() > 0));
    }

    /** The user moves the thumb to value. */
    static void drag(SeekBar bar, int value) {
        // Calls the hidden ProgressBar.setProgressInternal with fromUser true and animate false,
        // so the change listener sees a user change. A plain setProgress reports fromUser false.
        ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, bar, "setProgressInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
    }

    // Polls for up to 10 s until page 0 of the chooser shows a RecyclerView with at least one row.
    // It lays that list out so its rows exist as children, and throws if nothing is listed in
    // time.
    static RecyclerView waitForList(MusicChooserFragment chooser) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Fragment page = MusicChooserFragment.getPage(chooser, 0);
            RecyclerView list = page == null || page.getView() == null ? null : findFirst(page.getView(), RecyclerView.class);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no song listed");
    }
}
