/*
 * Drives a whole slideshow export on a fresh device, with shadowed encoder and EGL classes
 * standing in for the hardware, then checks the result screen. Robolectric only records the
 * activities and services the app starts, so each step builds the next screen or service from the
 * intent the previous one started. Time is advanced in small steps between actions so posted work
 * and the export progress. Once the result fragment is in place, its play and share buttons are
 * checked against the exported file, and back from its toolbar.
 */
package core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.core.StudioFlow;

import com.media.bstech.slideshow.exoplayer.ExoPlayerActivity;
import com.media.bstech.slideshow.service.ExportSlideshowService;
import com.media.bstech.slideshow.testing.EncoderDevice;
import com.media.bstech.slideshow.testing.GlDriver;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.ui.PreviewActivity;
import com.media.bstech.slideshow.ui.SaveActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The result screen the save screen shows once a slideshow is exported: play and share the video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {EncoderDevice.Codec.class, EncoderDevice.Egl.class, EncoderDevice.EglExt.class})
public class ResultFragmentTest {

    @Test
    public void exportedVideoIsPlayedAndSharedFromTheResultScreen() throws Exception {
        StudioFlow.freshDevice();
        EncoderDevice.install();
        // The data directory reports 1,000,000 blocks with 500,000 free and available, so any
        // free-space check before saving finds room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        // Home, new slideshow of 2 photos, the preview's save at 720p, the export it starts.
        PreviewActivity preview = SlideshowFlow.start(2).preview;
        // GLSurfaceView frames are drawn here at 720x720 until the preview's progress bar stops
        // showing, giving up after 15_000.
        GlDriver.attach(preview.findViewById(R.id.gl_view), 720, 720)
                .drawUntil(() -> preview.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE, 15_000);
        preview.findViewById(R.id.btn_save).performClick();
        SlideshowFlow.advance(20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.advance(20);
        // The save screen is built from the intent the preview started, since Robolectric does not
        // launch it.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, SlideshowFlow.nextStarted(preview)).setup().get();
        SlideshowFlow.advance(20);
        Intent export = SlideshowFlow.nextStartedService();
        // The export service is likewise built from its recorded intent; create then startCommand
        // with start id 1 runs it as a real start would.
        ServiceController<ExportSlideshowService> service = Robolectric.buildService(ExportSlideshowService.class, export).create();
        service.startCommand(0, 1);
        // Each poll advances time so the export keeps running, until the result fragment replaces
        // the save screen's content or 30_000 passes.
        SlideshowFlow.waitFor(() -> {
            SlideshowFlow.advance(20);
            return save.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof ResultFragment;
        }, 30_000);
        // The service is destroyed only after the result is shown, so the export finished first.
        service.destroy();
        Fragment result = save.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        View view = result.requireView();
        // The exported file is found through the video_path extra of the export intent, the same
        // path the player must receive.
        File video = new File(export.getStringExtra("video_path"));
        String title = result.requireArguments().getString("video_title");
        assertEquals(title, ((Toolbar) view.findViewById(R.id.toolbar)).getTitle().toString());
        // No ad comes (no fill): its card goes.
        assertEquals(View.GONE, view.findViewById(R.id.nativeContainer).getVisibility());

        // Play, from the button and from the picture.
        for (int id : new int[]{R.id.btn_play_video, R.id.video_thumbnail}) {
            // Both the play button and the thumbnail must start the player with the same path and
            // title.
            view.findViewById(id).performClick();
            Intent play = SlideshowFlow.nextStarted(save);
            assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(video.getPath(), play.getStringExtra("video_path"));
            assertEquals(title, play.getStringExtra("video_title"));
        }

        // Each share button offers the video to its app; "other" to any app.
        int[] buttons = {R.id.btn_share_fb, R.id.btn_share_insta, R.id.btn_share_twitter, R.id.btn_share_youtube,
                R.id.btn_share_other};
        // Null for the last button means the share intent names no package, leaving the choice of
        // app to the chooser.
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.twitter.android",
                "com.google.android.youtube", null};
        // Each click is expected to start a chooser wrapping an mp4 ACTION_SEND; reading the
        // stream Uri through the content resolver and matching its byte count with the file's
        // length shows the Uri gives the exported video.
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            Intent chooser = SlideshowFlow.nextStarted(save);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("video/mp4", share.getType());
            assertEquals(apps[i], share.getPackage());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            try (InputStream in = save.getContentResolver().openInputStream(stream)) {
                assertEquals(video.length(), in.readAllBytes().length);
            }
        }

        // Back from the result closes the save screen it was opened from.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // child presses back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(save.isFinishing());
    }
}
