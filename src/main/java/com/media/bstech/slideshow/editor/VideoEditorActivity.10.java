package com.media.bstech.slideshow.editor;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import core.PlayerController;
import app.media.util.ViewUtils;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.MusicChooserFragment;

/**
 * Editor screen that ties the seek bar, the player and the sticker timeline together.
 */
public class VideoEditorActivity extends AppCompatActivity
        implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        PlayerController.Callback,
        MusicChooserFragment.TrimListener {

    private static final int NO_STICKER_SELECTED = -1;
    private int activeStickerIndex;
    private boolean hasUnsavedChanges = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (getTimelineView(this) != null) {
            releaseResources(this);
        }
        int activeId = ConfigFlagE.currentValue();
        if (activeId >= 0) {
            Integer dx54 = Integer.valueOf(ConfigFlagC.readValue("Dx54"));
            System.out.println(dx54);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar position is read in seconds and scaled to milliseconds first, so 5 becomes
        // 5000 before toPlayerTime.
        long timeInSeconds = ViewUtils.getSeekProgress(seekBar);
        ViewUtils.seekTo(getPlayer(this), toPlayerTime(timeInSeconds * 1000L));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.hasUnsavedChanges = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ends the drag started in onStartTrackingTouch, so the flag is only true while the thumb
        // is held.
        this.hasUnsavedChanges = false;
        // Scale the seek bar progress by a factor derived from a masked constant
        int time = ViewUtils.getSeekProgress(seekBar) * (ViewUtils.toCanvasGe ^ 0xfffffd94);
        // Positions at or past getMaxPosition are ignored and leave the player and timeline as
        // they were.
        if (time < getMaxPosition(this)) {
            setCurrentPosition(this, time);
            updateTimeline(this, time);
            com.xiaopo.flying.sticker.FEIZHRYL currentSticker = getStickerAt(getStickerLayer(this));
            if (currentSticker != null) {
                setStickerAlpha(currentSticker, 0);
                ViewUtils.clearTimelineState(getTimelineView(this));
                setStickerSelected(getStickerLayer(this), false);
                AndroidHelper.invalidateSticker(getStickerLayer(this));
                setStickerVisible(getStickerLayer(this), true);
                updateTimelineBar(getTimelineBar(this));
                // Sticker index -1 records that no sticker is selected after the reset.
                this.activeStickerIndex = NO_STICKER_SELECTED;
            }
        }
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
