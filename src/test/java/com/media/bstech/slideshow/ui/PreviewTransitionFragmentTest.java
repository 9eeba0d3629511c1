/*
 * Drives the per-slide transition editor end to end under Robolectric and checks what reaches the
 * slides. Each test starts a slideshow and wraps it in PreviewScreen, whose constructor plays the
 * GL surface until the seek bar opens. It then taps a thumbnail's transition marker to open the
 * editor and edits through its tabs, lists and duration bar. Finally it taps apply or cancel and
 * reads the frames of the ClockSource singleton. Edits live in the editor's own pages until apply:
 * cancel, or a refused locked pick, leaves the frames as they were.
 */
package com.media.bstech.slideshow.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.core.ClockSource;
import app.core.FrameEntry;
import app.core.TransitionConfig;
import app.core.TransitionLibrary;
import core.TransitionView;

import static com.media.bstech.slideshow.ui.PreviewScreen.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Per-slide transition, duration and filter in the transition editor, with "apply to all". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTransitionFragmentTest {

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void oneSlideGetsTheEditedTransitionDurationAndFilter() throws Exception {
        PreviewScreen screen = new PreviewScreen(SlideshowFlow.start(3));
        // Slide 1's config is captured before editing so that the later assertSame can show that
        // editing slide 0 left slide 1's object untouched.
        FrameEntry second = ClockSource.getInstance().get(1);
        TransitionConfig secondTransition = second.config;
        // Marker 0 sits after slide 0, so the edits go to slide 0's transition into slide 1.
        PreviewScreen.TransitionEditor editor = screen.openTransitionEditor(0);

        // the editor plays slide 0 into slide 1
        TransitionView preview = PreviewTransitionFragment.getTransitionView(editor.fragment);
        // The fragment's TransitionView is the renderer the editor's GlDriver calls, so each
        // driven frame advances it.
        assertSame(preview, editor.gl.renderer);
        editor.gl.drawUntil(() -> preview.getPosition() > 0, 5_000);

        // tabs switch the three panels
        editor.selectTab(1);
        assertEquals(View.VISIBLE, editor.view(R.id.layout_duration).getVisibility());
        assertEquals(View.GONE, editor.view(R.id.layout_effect).getVisibility());
        editor.selectTab(2);
        assertEquals(View.VISIBLE, editor.view(R.id.layout_filter).getVisibility());
        editor.selectTab(0);
        assertEquals(View.VISIBLE, editor.view(R.id.layout_effect).getVisibility());

        // transition 5 (unlocked), 5 s, filter 3
        TransitionConfig picked = TransitionLibrary.getTransitions().get(5);
        // Transition 5 is unlocked, so picking it applies at once, without the reward path of the
        // offline test.
        assertTrue(!picked.locked);
        editor.pickTransition(5);
        assertEquals(View.VISIBLE, item(editor.view(R.id.rv_effects), 5).findViewById(R.id.iv_select).getVisibility());
        editor.selectTab(1);
        // Here progress 2 reads as "5s"; in the apply-to-all test, progress 4 gives 7 s.
        editor.slideDuration(2);
        assertEquals("5s", text(editor.view(R.id.text_duration)));
        editor.selectTab(2);
        editor.pickFilter(3);
        // While editing, both editor pages carry 5 s, yet after apply only slide 0 has it, so the
        // pages are the editor's own copies.
        assertEquals(5, PreviewTransitionFragment.getPages(editor.fragment).get(0).durationSec);
        assertEquals(5, PreviewTransitionFragment.getPages(editor.fragment).get(1).durationSec);

        editor.tap(R.id.btn_apply);
        screen.gl.drawFor(100);
        // Apply removes the editor from main_layout.
        assertNull(screen.preview.getSupportFragmentManager().findFragmentById(R.id.main_layout));
        FrameEntry first = ClockSource.getInstance().get(0);
        assertSame(picked, first.config);
        assertEquals(5, first.durationSec);
        assertEquals(3, first.shaderIndex);
        assertSame(secondTransition, second.config);
        // Slide 1 keeps the default 3 s and filter 0.
        assertEquals(3, second.durationSec);
        assertEquals(0, second.shaderIndex);
        assertEquals("5s", text(screen.thumb(0).findViewById(R.id.text_duration)));
        // 5 s for slide 0 plus 3 s for each of the other two gives 11 000 ms.
        assertEquals(11000, ClockSource.getInstance().getDurationMs());
        // The total label is read only after the preview has restarted with the new durations.
        screen.waitReady();
        assertEquals("00:11", text(screen.preview.findViewById(R.id.total_duration)));
    }

    @Test
    public void applyToAllSpreadsEachValueAndCancelKeepsTheSlides() throws Exception {
        PreviewScreen screen = new PreviewScreen(SlideshowFlow.start(3));
        PreviewScreen.TransitionEditor editor = screen.openTransitionEditor(1);
        TransitionConfig picked = TransitionLibrary.getTransitions().get(7);
        editor.pickTransition(7);
        editor.selectTab(1);
        editor.slideDuration(4);
        editor.selectTab(2);
        editor.pickFilter(2);

        // cancel first: nothing changes
        editor.tap(R.id.btn_cancel);
        for (FrameEntry frame : ClockSource.getInstance().getFrames()) {
            assertNotEquals(picked, frame.config);
            assertEquals(3, frame.durationSec);
            assertEquals(0, frame.shaderIndex);
        }

        // again, with the three "apply to all" switches on
        screen.waitReady();
        editor = screen.openTransitionEditor(1);
        editor.pickTransition(7);
        // Each "apply to all" switch spreads one value only: transition, duration and filter have
        // separate switches.
        editor.tap(R.id.btn_apply_all_transition);
        editor.selectTab(1);
        editor.slideDuration(4);
        editor.tap(R.id.radio_apply_all_duration);
        editor.selectTab(2);
        editor.pickFilter(2);
        editor.tap(R.id.radio_apply_all_filter);
        editor.tap(R.id.btn_apply);
        for (FrameEntry frame : ClockSource.getInstance().getFrames()) {
            assertSame(picked, frame.config);
            assertEquals(7, frame.durationSec);
            assertEquals(2, frame.shaderIndex);
        }
        screen.waitReady();
        // Three slides of 7 s each give 21 s.
        assertEquals("00:21", text(screen.preview.findViewById(R.id.total_duration)));
    }

    @Test
    public void aLockedTransitionWaitsForARewardThatNeverComesOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) SlideshowFlow.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PreviewScreen screen = new PreviewScreen(SlideshowFlow.start(2));
        TransitionConfig before = ClockSource.getInstance().get(0).config;
        PreviewScreen.TransitionEditor editor = screen.openTransitionEditor(0);

        // the configured locks (trans_lock 20, 30...) show their badge to an unpaid user
        TransitionConfig locked = TransitionLibrary.getTransitions().get(20);
        // Transition 20 is one of the locked entries, so tapping it goes through the reward path
        // rather than applying directly.
        assertTrue(locked.locked);
        View lockedItem = item(editor.view(R.id.rv_effects), 20);
        assertEquals(View.VISIBLE, lockedItem.findViewById(R.id.iconVip).getVisibility());
        editor.tap(lockedItem);
        editor.gl.drawFor(200);
        // Offline, the tap ends in the no-internet toast, and the locked transition is not handed
        // out.
        assertEquals(screen.preview.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertSame(before, PreviewTransitionFragment.getPages(editor.fragment).get(0).config);
        editor.tap(R.id.btn_apply);
        // Apply after the refused pick leaves slide 0 on its original config.
        assertSame(before, ClockSource.getInstance().get(0).config);
        assertTrue(locked.locked);
    }
}
