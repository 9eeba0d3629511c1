package com.media.bstech.slideshow.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.net.Uri;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.media.bstech.slideshow.service.ExportVideoService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ProgressBar;
import app.core.AppPrefs;
import app.core.SlideshowDatabase;
import app.core.VideoItem;
import app.media.util.ViewUtils;
import com.media.bstech.slideshow.ui.MainActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.media.bstech.slideshow.ui.OptionsBottomSheet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.ui.StartActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import android.media.MediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video editor's jobs from the launcher: open and play, leave, export, stop, reattach. The video
 * is a real small MP4 (test resource) that ExoPlayer plays; the device's MediaExtractor, decoder and
 * encoder are Robolectric's shadows set up as in DeviceMedia.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorJobsTest {

    static final int WIDTH = 320, HEIGHT = 240, DURATION_MS = 4000, FRAMES = 40;

    /** A video on the device: a file in the media store whose track the extractor reports. */
    static File addVideo(FakeMediaStore store) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File file = new File(dir, "clip.mp4");
        try (java.io.InputStream in = damaged ? new java.io.ByteArrayInputStream(new byte[4096])
                : VideoEditorJobsTest.class.getResourceAsStream("/media/clip.mp4");
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT);
        format.setLong(MediaFormat.KEY_DURATION, DURATION_MS * 1000L);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "14544");
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, new byte[FRAMES * DeviceMedia.SAMPLE_SIZE]);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4", DURATION_MS);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The video on the device is damaged (set before openEditor). */
    static boolean damaged;

    @org.junit.Before
    public void intact() {
        damaged = false;
    }

    /** The device's media store of the running test. */
    static FakeMediaStore store;

    /** Launcher -> home -> Edit video -> pick the video -> the editor the picker starts. */
    static VideoEditorActivity openEditor() throws Exception {
        store = FakeMediaStore.install();
        addVideo(store);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        FragmentActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        idle();
        start.findViewById(R.id.btn_edit_video).performClick();
        idle();
        RecyclerView items = waitForItems(start);
        items.getChildAt(0).performClick();
        idle();
        start.findViewById(R.id.btn_next).performClick();
        idle();
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        ActivityController<VideoEditorActivity> controller = Robolectric.buildActivity(VideoEditorActivity.class, editor).setup();
        idle();
        return controller.get();
    }

    static void waitForState(Player player, int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (player.getPlaybackState() != state && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(state, player.getPlaybackState());
    }

    static RecyclerView waitForItems(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            RecyclerView rv = activity.findViewById(R.id.rv_images);
            if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no video listed");
    }

    /** Lets time pass; the player's own thread gets a moment after each step to follow the clock. */
    static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ExoPlayer playerOf(VideoEditorActivity editor) {
        return SlideshowRenderer.playerOf(VideoSurfaceView.rendererOf(editor.findViewById(R.id.mVideoSurfaceView)));
    }

    static int iconOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The picked video plays in the surface view; play/pause, seek bar and time label follow it. */
    @Test
    public void openPlaysTheVideo() throws Exception {
        VideoEditorActivity editor = openEditor();
        ExoPlayer player = playerOf(editor);
        assertEquals(Uri.fromFile(new File(VideoSurfaceView.rendererOf(editor.findViewById(R.id.mVideoSurfaceView)).getVideoPath())),
                player.getCurrentMediaItem().localConfiguration.uri);
        waitForState(player, Player.STATE_READY);
        SeekBar seek = editor.findViewById(R.id.seek_bar);
        assertEquals(4, seek.getMax());
        assertEquals("00:04", text(editor, R.id.text_total_duration));
        int[] seeks = {0};
        player.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo from, Player.PositionInfo to, int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    seeks[0]++;
                }
            }
        });
        // it starts playing; the tick moves the seek bar and the label with the video, without seeking it
        long end = System.currentTimeMillis() + 20_000;
        while (seek.getProgress() < 2 && System.currentTimeMillis() < end) {
            idleFor(100);
        }
        assertEquals(0, seeks[0]);
        assertTrue(player.getPlayWhenReady());
        assertTrue(seek.getProgress() >= 2 && seek.getProgress() <= player.getCurrentPosition() / 1000);
        assertEquals("00:0" + seek.getProgress(), text(editor, R.id.text_duration));
        assertEquals(R.drawable.ic_pause, iconOf(editor, R.id.btn_play_pause));
        // pause holds the video and the controls
        editor.findViewById(R.id.btn_play_pause).performClick();
        idle();
        // the player's thread takes the pause a moment later and reports where it stopped
        long paused = -1;
        for (long until = System.currentTimeMillis() + 10_000; paused != player.getCurrentPosition() && System.currentTimeMillis() < until; ) {
            paused = player.getCurrentPosition();
            idleFor(200);
        }
        idleFor(1000);
        assertFalse(player.getPlayWhenReady());
        assertEquals(paused, player.getCurrentPosition());
        assertEquals(R.drawable.ic_play, iconOf(editor, R.id.btn_play_pause));
        // a drag of the seek bar moves the video there
        editor.onStartTrackingTouch(seek);
        seek.setProgress(1);
        assertEquals("00:01", text(editor, R.id.text_duration));
        assertEquals(0, seeks[0]);
        editor.onStopTrackingTouch(seek);
        idleFor(100);
        assertEquals(1, seeks[0]);
        assertEquals(1000, player.getCurrentPosition(), 100);
        // played to the end, the editor hears the end of the video
        editor.findViewById(R.id.btn_play_pause).performClick();
        waitForState(player, Player.STATE_ENDED);
        idle();
        assertFalse(editor.isFinishing());
    }

    /** A video the player cannot read: the editor says so and closes. */
    @Test
    public void unreadableVideoClosesTheEditor() throws Exception {
        damaged = true;
        VideoEditorActivity editor = openEditor();
        // the file the device holds is damaged: the extractor still lists it, the player cannot read it
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            idleFor(50);
        }
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(0x7f13021a ^ com.media.bstech.slideshow.service.AndroidHelper.KEY_A), ShadowToast.getTextOfLatestToast());
    }

    /** Back asks (bottom sheet); leaving releases the player and closes the editor. */
    @Test
    public void backAsksAndLeavingReleasesThePlayer() throws Exception {
        VideoEditorActivity editor = openEditor();
        waitForState(playerOf(editor), Player.STATE_READY);
        SlideshowRenderer renderer = VideoSurfaceView.rendererOf(editor.findViewById(R.id.mVideoSurfaceView));
        editor.onBackPressed();
        idle();
        OptionsBottomSheet sheet = (OptionsBottomSheet) editor.getSupportFragmentManager()
                .findFragmentByTag(OptionsBottomSheet.class.getSimpleName());
        assertNotNull(sheet);
        assertFalse(playerOf(editor).getPlayWhenReady());
        // continue: the sheet goes, playback goes on
        clickText((ViewGroup) sheet.getView(), editor.getString(R.string.editor_exit_continue));
        idle();
        assertTrue(playerOf(editor).getPlayWhenReady());
        assertFalse(editor.isFinishing());
        // discard: the player is released and the editor closes
        editor.onBackPressed();
        idle();
        sheet = (OptionsBottomSheet) editor.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheet.class.getSimpleName());
        clickText((ViewGroup) sheet.getView(), editor.getString(R.string.editor_exit_discard));
        idle();
        assertNull(SlideshowRenderer.playerOf(renderer));
        assertTrue(editor.isFinishing());
    }

    /** Save -> confirm -> SaveVideoActivity -> ExportVideoService started with the intent the screen sent. */
    static Object[] startExport(VideoEditorActivity editor) {
        editor.findViewById(R.id.btn_save).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent save = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        SaveVideoActivity saving = Robolectric.buildActivity(SaveVideoActivity.class, save).setup().get();
        Intent start = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        assertEquals(ExportVideoService.class.getName(), start.getComponent().getClassName());
        ExportVideoService service = Robolectric.buildService(ExportVideoService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        return new Object[]{saving, service};
    }

    static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    static Notification exportNotification() {
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(121);
    }

    /** Video rows of files in this run's output folder (the database instance outlives a test). */
    static List<VideoItem> storedVideos() {
        String folder = AppPrefs.getOutputPath(ApplicationProvider.getApplicationContext());
        List<VideoItem> videos = SlideshowDatabase.getInstance(ApplicationProvider.getApplicationContext()).getAllVideos();
        videos.removeIf(v -> !folder.equals(new File(v.path).getParent()));
        return videos;
    }

    /** Save hands off to SaveVideoActivity, the service encodes the video, the file and its row are stored. */
    @Test
    @Config(shadows = {DeviceMedia.Codec.class, DeviceMedia.Egl.class, DeviceMedia.EglExt.class, DeviceMedia.Extractor.class})
    public void exportSavesTheEditedVideo() throws Exception {
        Object[] export = startHeldExport();
        SaveVideoActivity saving = (SaveVideoActivity) export[0];
        // held part-way: the notification and the screen show the progress
        assertTrue(ViewUtils.isVideoSaving());
        Notification notification = exportNotification();
        assertNotNull(notification);
        int progress = notification.extras.getInt(Notification.EXTRA_PROGRESS);
        assertTrue(progress > 0 && progress < 100);
        ProgressBar bar = findFirst(saving.getWindow().getDecorView(), ProgressBar.class);
        assertEquals(progress, bar.getProgress());
        DeviceMedia.hold.countDown();
        waitUntil(() -> !ExportVideoService.exporting && !storedVideos().isEmpty());
        // every frame decoded, filtered and encoded into the file in the output folder
        assertEquals(FRAMES, DeviceMedia.decoded.get());
        VideoItem video = storedVideos().get(0);
        File file = new File(video.path);
        assertEquals(AppPrefs.getOutputPath(saving), file.getParent());
        assertEquals(FRAMES * DeviceMedia.SAMPLE_SIZE, file.length());
        assertEquals(DURATION_MS, video.duration);
        assertEquals("240x240", video.resolution);
        assertNull(exportNotification());
        waitUntil(() -> bar.getProgress() == 100);
        assertTrue(saving.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof core.ResultFragment));
    }

    /** Stop in the notification stops the encoder, deletes the partial file and closes the save screen. */
    @Test
    @Config(shadows = {DeviceMedia.Codec.class, DeviceMedia.Egl.class, DeviceMedia.EglExt.class, DeviceMedia.Extractor.class})
    public void stopFromTheNotification() throws Exception {
        Object[] export = startHeldExport();
        SaveVideoActivity saving = (SaveVideoActivity) export[0];
        ExportVideoService service = (ExportVideoService) export[1];
        // the notification's stop action reaches StopReceiver, which asks the service to stop
        Notification notification = exportNotification();
        notification.actions[0].actionIntent.send();
        idle();
        Intent stop = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        assertEquals(ExportVideoService.class.getName(), stop.getComponent().getClassName());
        service.onStartCommand(stop, 0, 2);
        DeviceMedia.hold.countDown();
        waitUntil(() -> !ExportVideoService.exporting && saving.isFinishing());
        assertTrue(DeviceMedia.decoded.get() < FRAMES);
        File[] outputs = new File(AppPrefs.getOutputPath(saving)).listFiles((d, n) -> n.endsWith(".mp4"));
        assertTrue(outputs == null || outputs.length == 0);
        assertTrue(storedVideos().isEmpty());
        assertNull(exportNotification());
    }

    /** The main screen opened while a video export runs takes the user to SaveVideoActivity. */
    @Test
    @Config(shadows = {DeviceMedia.Codec.class, DeviceMedia.Egl.class, DeviceMedia.EglExt.class, DeviceMedia.Extractor.class})
    public void mainScreenReattachesToTheRunningExport() throws Exception {
        ((SaveVideoActivity) startHeldExport()[0]).finish();
        Application app = ApplicationProvider.getApplicationContext();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle();
        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), reopened.getComponent().getClassName());
        // opened again it follows the running export without starting another one
        SaveVideoActivity follower = Robolectric.buildActivity(SaveVideoActivity.class, reopened).setup().get();
        assertNull(shadowOf(app).getNextStartedService());
        DeviceMedia.hold.countDown();
        waitUntil(() -> !ExportVideoService.exporting && !storedVideos().isEmpty());
        ProgressBar bar = findFirst(follower.getWindow().getDecorView(), ProgressBar.class);
        // the last progress message reaches the screen through the main looper
        waitUntil(() -> bar.getProgress() == 100);
    }

    /** The editor's save, with the export held part-way (decoded past frame 5) until DeviceMedia.hold opens. */
    static Object[] startHeldExport() throws Exception {
        DeviceMedia.installCodecs();
        DeviceMedia.hold = new CountDownLatch(1);
        VideoEditorActivity editor = openEditor();
        waitForState(playerOf(editor), Player.STATE_READY);
        Object[] export = startExport(editor);
        waitUntil(() -> DeviceMedia.decoded.get() > 5 && ExportVideoService.exporting);
        return export;
    }

    static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(ViewGroup root, String label) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                clickText((ViewGroup) child, label);
            }
        }
    }
}
