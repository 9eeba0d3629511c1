package com.media.bstech.slideshow.ui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.service.ExportSlideshowService;
import com.media.bstech.slideshow.testing.EncoderDevice;
import com.media.bstech.slideshow.testing.GlDriver;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.core.AppPrefs;
import app.core.MediaUtils;
import app.core.SlideshowDatabase;
import app.core.TrackBuilder;
import app.core.VideoItem;
import core.ResultFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The slideshow export, each job from the start: home, new slideshow, photos picked,
 * the preview's save, SaveActivity, ExportSlideshowService and its recorder. The device's part
 * (an encoder fed from its input surface, an MP3 decoder) is played by EncoderDevice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {EncoderDevice.Codec.class, EncoderDevice.Egl.class, EncoderDevice.EglExt.class})
public class ExportJobsTest {

    private static final int FPS = 30;

    private SlideshowFlow flow;
    private PreviewActivity preview;
    private Intent saveIntent;
    private ActivityController<SaveActivity> save;
    private Intent serviceIntent;
    private ServiceController<ExportSlideshowService> service;
    private boolean serviceDestroyed;
    private final List<Integer> shownProgress = new ArrayList<>();

    @Before
    public void device() {
        EncoderDevice.install();
        // The device has room for the export (the preview asks for 200 MiB).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        // As on a phone, the public folders (DCIM) are on the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void endService() throws InterruptedException {
        // A failed test leaves no export running into the next one.
        long end = System.currentTimeMillis() + 30_000;
        while (ExportSlideshowService.exporting && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        if (service != null && !serviceDestroyed) {
            service.destroy();
        }
    }

    /** Home, new slideshow with this many photos, the preview ready to save. */
    private void openPreview(int photos) throws Exception {
        flow = SlideshowFlow.start(photos);
        preview = flow.preview;
        GlDriver gl = GlDriver.attach(preview.findViewById(R.id.gl_view), 720, 720);
        gl.drawUntil(() -> preview.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE, 15_000);
    }

    /** A 4 s song put on the device, picked in the preview's music chooser. */
    private File pickSong() throws Exception {
        return pickSong(EncoderDevice.SONG_RATE);
    }

    private File pickSong(int sampleRate) throws Exception {
        File song = EncoderDevice.addSong(new File(Environment.getExternalStorageDirectory(), "Music/Song.mp3"), 4000, sampleRate);
        flow.store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "audio/mpeg", 4000);
        preview.findViewById(R.id.btn_music).performClick();
        preview.findViewById(R.id.btn_add_music).performClick();
        run(() -> preview.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof MusicChooserFragment);
        MusicChooserFragment chooser = (MusicChooserFragment) preview.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        run(() -> chooser.getChildFragmentManager().findFragmentByTag("f0") != null
                && chooser.getChildFragmentManager().findFragmentByTag("f0").getView() != null);
        RecyclerView songs = chooser.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recycler_view);
        run(() -> songs.getAdapter().getItemCount() >= 1);
        PreviewSteps.tap(songs, 0);
        chooser.requireView().findViewById(R.id.btn_done).performClick();
        run(() -> preview.getSupportFragmentManager().findFragmentById(R.id.main_layout) == null);
        return song;
    }

    /** The preview's save, 720p in the resolution dialog: the intent of the SaveActivity it opens. */
    private Intent tapSave() {
        preview.findViewById(R.id.btn_save).performClick();
        SlideshowFlow.advance(20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.advance(20);
        Intent intent = SlideshowFlow.nextStarted(preview);
        assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** SaveActivity with the app's intent, then the service with the intent it started. */
    private SaveActivity startExport(Intent intent) {
        SaveActivity activity = openSave(intent);
        startService();
        return activity;
    }

    /** SaveActivity with the app's intent; it asks for the export service. */
    private SaveActivity openSave(Intent intent) {
        saveIntent = intent;
        save = Robolectric.buildActivity(SaveActivity.class, intent).setup();
        SlideshowFlow.advance(20);
        serviceIntent = SlideshowFlow.nextStartedService();
        assertEquals(ExportSlideshowService.class.getName(), serviceIntent.getComponent().getClassName());
        return save.get();
    }

    /** The service created and started with the intent SaveActivity sent. */
    private void startService() {
        service = Robolectric.buildService(ExportSlideshowService.class, serviceIntent).create();
        serviceDestroyed = false;
        service.startCommand(0, 1);
    }

    private int barProgress(SaveActivity activity) {
        return ReflectionHelpers.getField(activity.findViewById(R.id.save_progress), "progress");
    }

    /** Runs the main looper on (and the app's threads for real) until the condition holds. */
    private void run(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        SlideshowFlow.advance(20);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            SlideshowFlow.advance(20);
            if (save != null && !save.get().isDestroyed() && save.get().findViewById(R.id.save_progress) != null) {
                int shown = barProgress(save.get());
                if (shownProgress.isEmpty() || shownProgress.get(shownProgress.size() - 1) != shown) {
                    shownProgress.add(shown);
                }
            }
        }
    }

    /** What Android does once the service stopped itself. */
    private void serviceStops() throws InterruptedException {
        run(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        serviceDestroyed = true;
    }

    private static Fragment result(SaveActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /** Names of the files in this folder. */
    private static Set<String> files(String folder) {
        String[] names = new File(folder).list();
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    private static Set<String> outputFiles() {
        return files(MediaUtils.getSlideshowDirectory());
    }

    private static Set<String> tempFiles() {
        return files(MediaUtils.getTempDirectory(SlideshowFlow.app()));
    }

    private static VideoItem videoRow(Context context, String path) {
        for (VideoItem item : SlideshowDatabase.getInstance(context).getAllVideos()) {
            if (path.equals(item.path)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 3 photos of 3 s and a song become a 720x720 (1:1, 720p) video at 30 fps: 270 frames
     * drawn by the transition renderer at 1/30 s steps, 9 s of AAC audio, all muxed into the file
     * named in the output folder; its row is stored, the draft marked exported, the scan asked for.
     */
    @Test
    public void exportRendersSlidesAndSongIntoVideoFile() throws Exception {
        openPreview(3);
        File song = pickSong();
        assertEquals(song.getAbsolutePath(), TrackBuilder.getInstance().get(0).path);
        Set<String> before = outputFiles();
        SaveActivity activity = startExport(tapSave());
        run(() -> result(activity) != null);
        serviceStops();
        // The screen was in the foreground: the bar ends at 100 under the result.
        assertEquals(100, barProgress(activity));
        assertTrue(result(activity) instanceof ResultFragment);
        String path = result(activity).requireArguments().getString("video_path");
        String title = result(activity).requireArguments().getString("video_title");
        File output = new File(path);
        assertEquals(new File(MediaUtils.getSlideshowDirectory()), output.getParentFile());
        assertTrue(title.matches("Video_\\d{4}(_\\d\\d){5}"));
        assertEquals(title + ".mp4", output.getName());
        Set<String> added = outputFiles();
        added.removeAll(before);
        assertEquals(Collections.singleton(output.getName()), added);

        MediaFormat video = EncoderDevice.configured.get(EncoderDevice.AVC);
        assertEquals(720, video.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(720, video.getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(FPS, video.getInteger(MediaFormat.KEY_FRAME_RATE));
        assertEquals(50_000_000, video.getInteger(MediaFormat.KEY_BIT_RATE));
        MediaFormat audio = EncoderDevice.configured.get(EncoderDevice.AAC);
        assertEquals(EncoderDevice.SONG_RATE, audio.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(128_000, audio.getInteger(MediaFormat.KEY_BIT_RATE));

        List<Long> frames = new ArrayList<>(EncoderDevice.surfaceFrames);
        assertEquals(3 * 3 * FPS, frames.size());
        for (int i = 0; i < frames.size(); i++) {
            assertEquals((i + 1) * 1_000_000_000L / FPS / 1000, (long) frames.get(i));
        }
        // 9 s of 44.1 kHz in frames of 1024 samples.
        assertEquals((9 * EncoderDevice.SONG_RATE + 1023) / 1024, EncoderDevice.audioInputs.get());

        assertTrue(output.isFile());
        assertEquals(EncoderDevice.encodedBytes.get(), output.length());
        VideoItem row = videoRow(activity, path);
        assertNotNull(row);
        assertEquals(title, row.title);
        assertTrue(row.resolution, row.resolution.matches("720\\D720"));
        int draftId = saveIntent.getIntExtra("draft_id", 0);
        assertTrue(SlideshowDatabase.getInstance(activity).getDraft(draftId).isExported);
        boolean scanned = false;
        for (Intent broadcast : shadowOf(SlideshowFlow.app()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())
                    && Uri.fromFile(output).equals(broadcast.getData());
        }
        assertTrue(scanned);
        assertFalse(ExportSlideshowService.exporting);
    }

    /**
     * The recorder's progress reaches the save screen's bar (message 10) and ends at 100
     * with the result screen (play and share) in 0x7f0a0306; in the background a notification is
     * posted instead, and opening it shows the result.
     */
    @Test
    public void progressEndsInResultScreenOrNotification() throws Exception {
        openPreview(2);
        SaveActivity activity = startExport(tapSave());
        run(() -> barProgress(activity) >= 50);
        // Steady steps up from 1, while the recorder says how far it is.
        for (int i = 1; i < shownProgress.size(); i++) {
            assertTrue(shownProgress.toString(), shownProgress.get(i) > shownProgress.get(i - 1));
        }
        assertTrue(shownProgress.get(shownProgress.size() - 1) < 100);

        // The user leaves the screen: the end is announced by a notification.
        save.pause().stop();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        run(() -> shadowOf(notifications).size() == 1);
        serviceStops();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.app_name),
                notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        SaveActivity opened = Robolectric.buildActivity(SaveActivity.class, open).setup().get();
        SlideshowFlow.advance(20);
        Fragment shown = result(opened);
        assertTrue(shown instanceof ResultFragment);
        String path = shown.requireArguments().getString("video_path");
        assertTrue(new File(path).isFile());
        assertNotNull(videoRow(opened, path));
        assertEquals(new File(path).getName(), shown.requireArguments().getString("video_title"));
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * Stop asks first; confirming sends the service the stop action, the recorder stops,
     * the partly written file is deleted and no video is kept; the screen goes back to the draft in
     * the preview.
     */
    @Test
    public void stopAsksThenEndsExportAndDeletesPartialFile() throws Exception {
        openPreview(2);
        Set<String> outputs = outputFiles();
        Set<String> temps = tempFiles();
        int videos = SlideshowDatabase.getInstance(preview).getAllVideos().size();
        SaveActivity activity = startExport(tapSave());
        run(() -> barProgress(activity) >= 10);
        // The video is being written in the temp folder.
        assertEquals(temps.size() + 1, tempFiles().size());

        // Back asks the same question as the stop button.
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SlideshowFlow.advance(20);
        assertFalse(activity.isFinishing());
        assertNull(SlideshowFlow.nextStartedService());

        activity.findViewById(R.id.btn_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.advance(20);
        Intent stop = SlideshowFlow.nextStartedService();
        assertEquals(ExportSlideshowService.class.getName(), stop.getComponent().getClassName());
        assertFalse(serviceIntent.getAction().equals(stop.getAction()));
        service.withIntent(stop).startCommand(0, 2);
        serviceStops();
        run(() -> EncoderDevice.surfaceEncodersReleased.get() == 1 && tempFiles().equals(temps));
        assertFalse(ExportSlideshowService.exporting);

        int frames = EncoderDevice.surfaceFrames.size();
        assertTrue("frames " + frames, frames > 0 && frames < 2 * 3 * FPS);
        assertEquals(outputs, outputFiles());
        assertEquals(videos, SlideshowDatabase.getInstance(activity).getAllVideos().size());
        // Back to the draft in the preview.
        assertTrue(activity.isFinishing());
        Intent back = SlideshowFlow.nextStarted(activity);
        assertEquals(PreviewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(saveIntent.getIntExtra("draft_id", -1), back.getIntExtra("draft_id", 0));
    }

    /**
     * The save screen left during an export; home (MainActivity) opens it again, and the new
     * screen, turned once more, follows the running export to its result, without starting another.
     */
    @Test
    public void reopenedSaveScreenFollowsRunningExport() throws Exception {
        openPreview(2);
        Set<String> before = outputFiles();
        startExport(tapSave());
        run(() -> barProgress(save.get()) >= 10);
        save.pause().stop().destroy();
        assertTrue(ExportSlideshowService.exporting);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(SlideshowFlow.app(), MainActivity.class)).setup();
        Intent reopen = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), reopen.getComponent().getClassName());
        save = Robolectric.buildActivity(SaveActivity.class, reopen).setup();
        // Turned: the screen is made again from its saved state.
        Bundle state = new Bundle();
        save.saveInstanceState(state).pause().stop().destroy();
        save = Robolectric.buildActivity(SaveActivity.class, reopen).setup(state);
        SaveActivity again = save.get();
        assertNull(SlideshowFlow.nextStartedService());
        run(() -> barProgress(again) > 10);
        run(() -> result(again) != null);
        serviceStops();
        String path = result(again).requireArguments().getString("video_path");
        assertEquals(new File(path).getName(), result(again).requireArguments().getString("video_title"));
        Set<String> added = outputFiles();
        added.removeAll(before);
        assertEquals(Collections.singleton(new File(path).getName()), added);
        assertNotNull(videoRow(again, path));
    }

    /**
     * After a finished export the rate prompt shows; "later" stores the time, and the next
     * export within a day finishes without it.
     */
    @Test
    public void ratePromptAtMostOncePerStoredDay() throws Exception {
        openPreview(2);
        SaveActivity first = startExport(tapSave());
        run(() -> result(first) != null);
        serviceStops();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(first.getString(R.string.rate_dialog_title),
                ((android.widget.TextView) rate.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) rate).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.advance(20);
        View bar = first.findViewById(R.id.save_rate_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        first.findViewById(R.id.btn_rate_later).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        long stored = AppPrefs.getRateTime(first);
        assertTrue(stored > 0);

        // Back from the result closes the screen; the same save again.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        save.pause().stop().destroy();
        SaveActivity second = startExport(saveIntent);
        run(() -> result(second) != null);
        serviceStops();
        assertTrue(ShadowDialog.getLatestDialog() == rate);
        assertEquals(stored, AppPrefs.getRateTime(second));
    }

    /**
     * The audio settings the service hands the recorder: a stored bitrate below 96 kb/s is taken
     * as 128, and a song at 96 kHz or more is encoded at 44.1 kHz.
     */
    @Test
    public void audioBitrateAndSampleRateWithinLimits() throws Exception {
        openPreview(2);
        AppPrefs.setAudioBitrate(preview, 64);
        pickSong(96_000);
        SaveActivity activity = startExport(tapSave());
        run(() -> result(activity) != null);
        serviceStops();
        MediaFormat audio = EncoderDevice.configured.get(EncoderDevice.AAC);
        assertEquals(44_100, audio.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(128_000, audio.getInteger(MediaFormat.KEY_BIT_RATE));
        // 6 s at 44.1 kHz in frames of 1024 samples.
        assertEquals((6 * 44_100 + 1023) / 1024, EncoderDevice.audioInputs.get());
    }

    /**
     * Stopped before 5 %: a "stopping" message shows and the screen closes 2 s later; the export
     * ends all the same and leaves no file.
     */
    @Test
    public void stopBeforeFivePercentShowsStoppingMessage() throws Exception {
        openPreview(2);
        Set<String> outputs = outputFiles();
        Set<String> temps = tempFiles();
        SaveActivity activity = openSave(tapSave());
        // Stopped at once: the service gets the start, then the stop.
        activity.findViewById(R.id.btn_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.advance(20);
        Intent stop = SlideshowFlow.nextStartedService();
        startService();
        service.withIntent(stop).startCommand(0, 2);
        Dialog stopping = ShadowDialog.getLatestDialog();
        assertTrue(stopping instanceof android.app.ProgressDialog);
        assertTrue(stopping.isShowing());
        SlideshowFlow.advance(1900);
        assertTrue(stopping.isShowing());
        SlideshowFlow.advance(200);
        assertFalse(stopping.isShowing());
        assertTrue(activity.isFinishing());
        serviceStops();
        run(() -> EncoderDevice.surfaceEncodersReleased.get() == 1 && tempFiles().equals(temps));
        assertFalse(ExportSlideshowService.exporting);
        assertEquals(outputs, outputFiles());
    }
}
