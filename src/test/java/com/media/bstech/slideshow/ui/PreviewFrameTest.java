/*
 * Robolectric tests of the frame and frame-animation panels over a three-photo preview, and of the
 * save button's branch between the premium screen and the save dialog. open() registers free space
 * on the data partition before opening the preview and readying its surface. Frame picks are
 * checked through the bitmap in image_frame, and animation picks through ThemeManager's effect
 * list. save clicks the save button and idles; the test then reads main_layout, which holds
 * PremiumFragment after a VIP pick, or nothing, with a showing dialog, after a free one.
 */
package com.media.bstech.slideshow.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import app.core.ParticleEffect;
import app.core.PremiumFragment;
import app.core.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Frames and frame animations over the preview; a VIP pick sends a user without premium to
 * the premium screen on save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewFrameTest {

    /**
     * The preview under test, opened fresh for each test.
     */
    private PreviewActivity preview;

    @Before
    public void open() throws Exception {
        // 400 MiB free on the data partition, so save passes its space check.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200_000, 102_400, 102_400);
        // registerStats takes total, free and available blocks; with Robolectric's 4096-byte
        // blocks, 102 400 available blocks is 400 MiB.
        preview = SlideshowFlow.openPreview(3);
        PreviewSteps.surfaceReady(preview);
    }

    private Bitmap frameBitmap() {
        ImageView image = preview.findViewById(R.id.image_frame);
        // Null when no drawable is set or it is not a BitmapDrawable; the tests read null as no
        // frame.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    private void save() {
        preview.findViewById(R.id.btn_save).performClick();
        SlideshowFlow.idle();
    }

    @Test
    public void vipFrameLeadsToPremiumOnSave() {
        preview.findViewById(R.id.btn_frame).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layout_frame).getVisibility());
        RecyclerView frames = preview.findViewById(R.id.rv_frames);
        // 24 rows, where row 0 is no frame, as the last test shows.
        assertEquals(24, frames.getAdapter().getItemCount());

        // Frame 3 has all its layers: the 1:1 preview gets a 720x720 frame bitmap.
        PreviewSteps.tap(frames, 3);
        Bitmap bitmap = frameBitmap();
        assertNotNull(bitmap);
        assertEquals(720, bitmap.getWidth());
        assertEquals(720, bitmap.getHeight());
        // The opaque check shows the layers were actually drawn, not just an empty 720x720 bitmap.
        assertTrue("frame layers drawn", hasOpaquePixel(bitmap));

        // Frame 10 is VIP: its row shows the badge.
        assertEquals(View.VISIBLE, PreviewSteps.holderAt(frames, 10).itemView.findViewById(R.id.iconVip).getVisibility());
        assertEquals(View.GONE, PreviewSteps.holderAt(frames, 3).itemView.findViewById(R.id.iconVip).getVisibility());
        PreviewSteps.tap(frames, 10);
        // Apply closes the panel; the VIP pick only takes effect at save.
        preview.findViewById(R.id.btn_apply_frame).performClick();
        assertEquals(View.GONE, preview.findViewById(R.id.layout_frame).getVisibility());

        save();
        assertTrue(preview.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof PremiumFragment);
    }

    /** At least one pixel of the frame is not transparent. */
    private static boolean hasOpaquePixel(Bitmap bitmap) {
        // Samples every 8th pixel in each direction, enough to find a drawn layer; alpha is the
        // top byte, read with an unsigned shift.
        for (int y = 0; y < bitmap.getHeight(); y += 8) {
            for (int x = 0; x < bitmap.getWidth(); x += 8) {
                if ((bitmap.getPixel(x, y) >>> 24) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cancelRestoresFrameAndFreeFrameSavesWithoutPremium() {
        preview.findViewById(R.id.btn_frame).performClick();
        RecyclerView frames = preview.findViewById(R.id.rv_frames);
        PreviewSteps.tap(frames, 2);
        preview.findViewById(R.id.btn_apply_frame).performClick();
        Bitmap applied = frameBitmap();
        assertNotNull(applied);

        // A VIP pick that is cancelled goes back to frame 2 and leaves no premium flag.
        preview.findViewById(R.id.btn_frame).performClick();
        // VIP frame 12 is picked and then cancelled.
        PreviewSteps.tap(frames, 12);
        preview.findViewById(R.id.btn_cancel_frame).performClick();
        // The check mark is back on row 2, and the shown bitmap matches the applied one pixel for
        // pixel.
        assertEquals(View.VISIBLE, PreviewSteps.holderAt(frames, 2).itemView.findViewById(R.id.iv_select).getVisibility());
        assertTrue(applied.sameAs(frameBitmap()));

        // Frame 0 is none.
        preview.findViewById(R.id.btn_frame).performClick();
        PreviewSteps.tap(frames, 0);
        // Frame 0 clears the image, so frameBitmap returns null.
        assertNull(frameBitmap());
        preview.findViewById(R.id.btn_apply_frame).performClick();

        save();
        // An empty main_layout and a showing dialog mean save went ahead without asking for
        // premium.
        assertNull(preview.getSupportFragmentManager().findFragmentById(R.id.main_layout));
        assertTrue(PreviewSteps.latestDialog().isShowing());
    }

    @Test
    public void frameAnimationsApplyAndVipOnesNeedPremium() {
        preview.findViewById(R.id.btn_frame_anim).performClick();
        RecyclerView effects = preview.findViewById(R.id.rv_frames_anim);
        assertEquals(View.VISIBLE, effects.getVisibility());
        // One row for each preset plus one extra row.
        assertEquals(ParticleEffect.PRESET_COUNT + 1, effects.getAdapter().getItemCount());

        // Tapping row 1 adds exactly one effect even before apply, and cancel then empties the
        // list.
        PreviewSteps.tap(effects, 1);
        assertEquals(1, ThemeManager.getInstance().getEffects().size());
        // Cancel goes back to no animation.
        preview.findViewById(R.id.btn_cancel_frame).performClick();
        assertTrue(ThemeManager.getInstance().getEffects().isEmpty());

        preview.findViewById(R.id.btn_frame_anim).performClick();
        // Row 3 applied and then saved leads to premium, so it is a VIP effect.
        PreviewSteps.tap(effects, 3);
        assertEquals(1, ThemeManager.getInstance().getEffects().size());
        preview.findViewById(R.id.btn_apply_frame).performClick();
        save();
        assertTrue(preview.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof PremiumFragment);
    }
}
