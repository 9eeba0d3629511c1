/*
 * Robolectric tests that drive the preview's sticker and text panels and check three places: the
 * shared Timeline singleton, the StickerView over the preview, and the stickers stored with the
 * draft. Each test starts from a reset database and a three-photo slideshow whose preview surface
 * is made ready before any panel button is pressed. Helpers add a sticker (picker, then clip
 * editor, then apply), open the text-input dialog, and seek the way a released finger would. The
 * text test adds its sticker first, so the text is timeline entry 1 and the second stored row.
 */
package com.media.bstech.slideshow.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.ClockSource;
import app.core.Keyframe2;
import app.core.SlideshowDatabase;
import app.core.Sticker;
import app.core.Timeline;
import common.StickerPickFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Stickers and texts over the preview, each shown only in its time range, and the fonts of
 * texts (the bundled ones included); all of it is kept in the draft.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewOverlayTest {

    /**
     * Holds the launched app; its previewController pauses and stops the activity, and that stop
     * is what writes the draft.
     */
    private SlideshowFlow flow;
    private PreviewActivity preview;

    @Before
    public void open() throws Exception {
        // Resetting the singleton gives each test an empty database, so getDrafts(false).get(0)
        // reads this test's draft.
        SlideshowDatabase.resetInstance();
        flow = SlideshowFlow.start(3);
        preview = flow.preview;
        // The sticker and text buttons are pressed only after this, so their panels act on a ready
        // preview.
        PreviewSteps.surfaceReady(preview);
    }

    /**
     * Returns whatever fragment sits in the edit container; it changes from the picker to
     * ClipEditFragment or TextEditFragment as the steps go on.
     */
    private Fragment editor() {
        return preview.getSupportFragmentManager().findFragmentById(R.id.layout_edit_preview);
    }

    private void addSticker() {
        preview.findViewById(R.id.btn_sticker).performClick();
        preview.findViewById(R.id.btn_add_sticker).performClick();
        SlideshowFlow.idle();
        assertTrue(editor() instanceof StickerPickFragment);
        // Tapping the first picker row replaces the picker with the clip editor for that sticker.
        PreviewSteps.tap(editor().requireView().findViewById(R.id.rv_stickers), 0);
        assertTrue(editor() instanceof ClipEditFragment);
        editor().requireView().findViewById(R.id.btn_apply_edit).performClick();
        // Renders frames until the preview is ready, so the new sticker is in the StickerView
        // before any assertion reads it.
        PreviewSteps.drawUntilReady(preview);
    }

    /** Moves the seek bar as a finger would and lets the preview settle there. */
    private void seekTo(int percent) {
        SeekBar bar = preview.findViewById(R.id.seek_bar);
        bar.setProgress(percent);
        // setProgress alone does not seek; the release callback is the one that moves playback to
        // the bar's position.
        preview.onStopTrackingTouch(bar);
        PreviewSteps.drawUntilReadyAt(preview, percent);
    }

    private AlertDialog textDialog() {
        preview.findViewById(R.id.btn_text).performClick();
        preview.findViewById(R.id.btn_add_text).performClick();
        SlideshowFlow.idle();
        // The add-text button shows an input dialog, and this returns the most recent one.
        return (AlertDialog) PreviewSteps.latestDialog();
    }

    @Test
    public void stickerShowsOnlyInItsTimeRange() {
        long total = ClockSource.getInstance().getDurationMs();
        assertTrue(total > 6000);
        addSticker();
        assertEquals(1, Timeline.getInstance().size());
        Keyframe2 overlay = Timeline.getInstance().get(0);
        // A newly added sticker spans 5000 ms of the slideshow.
        assertEquals(5000, overlay.endMs - overlay.startMs);
        assertEquals(1, ((RecyclerView) preview.findViewById(R.id.rv_sticker)).getAdapter().getItemCount());
        assertEquals(View.GONE, preview.findViewById(R.id.text_no_sticker).getVisibility());

        StickerView stickers = preview.findViewById(R.id.sticker_view);
        seekTo(60);
        // At 60% the sticker is still in the view but has alpha 0, so it is hidden rather than
        // removed; at 10% it is drawn fully opaque.
        assertEquals(0, stickers.getSticker(0).getAlpha());
        seekTo(10);
        assertEquals(255, stickers.getSticker(0).getAlpha());

        // Removing needs a selected row; then the sticker leaves view, timeline and list.
        preview.findViewById(R.id.btn_remove_sticker).performClick();
        assertEquals(preview.getString(R.string.msg_no_select_sticker), ShadowToast.getTextOfLatestToast());
        // Tapping the list row is what selects the sticker for removal.
        PreviewSteps.tap(preview.findViewById(R.id.rv_sticker), 0);
        PreviewSteps.drawUntilReady(preview);
        preview.findViewById(R.id.btn_remove_sticker).performClick();
        SlideshowFlow.idle();
        assertEquals(0, Timeline.getInstance().size());
        assertEquals(0, stickers.getStickerCount());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.text_no_sticker).getVisibility());
    }

    @Test
    public void textWithBundledFontAndColourIsKeptInTheDraft() {
        // Added first so that the text becomes timeline entry 1.
        addSticker();
        AlertDialog dialog = textDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_input)).setText("Hello");
        // Non-blank text is accepted here and opens the text editor.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.idle();
        assertTrue(editor() instanceof TextEditFragment);
        View edit = editor().requireView();

        // Fonts: Default, the device's files that exist, then the three bundled ones.
        TabLayout tabs = edit.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        RecyclerView fonts = edit.findViewById(R.id.rv_fonts);
        int count = fonts.getAdapter().getItemCount();
        assertTrue(count >= 4);
        // The last three rows are the bundled fonts; each is rendered in its own typeface, so none
        // may show the default one.
        for (int i = count - 3; i < count; i++) {
            TextView row = PreviewSteps.holderAt(fonts, i).itemView.findViewById(R.id.text_font);
            assertNotEquals("bundled font " + i, Typeface.DEFAULT, row.getTypeface());
        }
        assertEquals("Coiny-regular", ((TextView) PreviewSteps.holderAt(fonts, count - 3).itemView
                .findViewById(R.id.text_font)).getText());
        // Selects the first bundled font, at index count - 3.
        PreviewSteps.tap(fonts, count - 3);
        tabs.getTabAt(1).select();
        // Colour row 2 is compared below with TextEditFragment.COLORS[2].
        PreviewSteps.tap(edit.findViewById(R.id.rv_colors), 2);
        edit.findViewById(R.id.btn_apply_edit).performClick();
        SlideshowFlow.idle();

        assertEquals(2, Timeline.getInstance().size());
        TextSticker text = (TextSticker) Timeline.getInstance().get(1).sprite;
        assertEquals("Hello", text.getText());
        assertEquals(TextEditFragment.COLORS[2], text.getTextColor());
        // The font is kept as a list index, so the expected value depends on how many device fonts
        // were found and is computed as count - 3.
        assertEquals(count - 3, text.getFontIndex());
        assertEquals(View.GONE, preview.findViewById(R.id.text_no_text).getVisibility());

        // Pausing and then stopping the activity writes the draft together with its stickers.
        flow.previewController.pause().stop();
        int draftId = SlideshowDatabase.getInstance(preview).getDrafts(false).get(0).id;
        List<Sticker> saved = SlideshowDatabase.getInstance(preview).getStickers(draftId);
        assertEquals(2, saved.size());
        // Type 0 marks an image sticker whose text holds a "sticker/" path; type 1 marks a text
        // sticker that holds the typed words.
        assertEquals(0, saved.get(0).type);
        assertTrue(saved.get(0).text.startsWith("sticker/"));
        assertEquals(1, saved.get(1).type);
        assertEquals("Hello", saved.get(1).text);
        assertEquals(TextEditFragment.COLORS[2], saved.get(1).textColor);
        assertEquals(count - 3, saved.get(1).textFont);
        assertEquals(5000, saved.get(1).endTime - saved.get(1).startTime);
    }

    @Test
    public void blankTextAndCancelledEditAddNothing() {
        AlertDialog dialog = textDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_input)).setText("   ");
        // Text made only of spaces counts as empty: a toast appears and nothing is added.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.idle();
        assertEquals(preview.getString(R.string.must_no_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((StickerView) preview.findViewById(R.id.sticker_view)).getStickerCount());

        // A new text whose edit is cancelled is dropped again.
        dialog = textDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_input)).setText("Gone");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SlideshowFlow.idle();
        // A valid text shows in the StickerView at once, before the edit is applied.
        assertEquals(1, ((StickerView) preview.findViewById(R.id.sticker_view)).getStickerCount());
        // Back while the text editor is open cancels it and removes the new text from both the
        // view and the timeline.
        preview.onBackPressed();
        SlideshowFlow.idle();
        assertEquals(0, ((StickerView) preview.findViewById(R.id.sticker_view)).getStickerCount());
        assertEquals(0, Timeline.getInstance().size());

        // With no text selected, removal only shows a toast.
        preview.findViewById(R.id.btn_remove_text).performClick();
        assertEquals(preview.getString(R.string.msg_no_select_text_sticker), ShadowToast.getTextOfLatestToast());
    }
}
