/*
 * Lets a seek bar edit the first page's duration. While the bar is dragged, onProgressChanged
 * rebuilds the duration label from the progress plus a fixed offset, followed by a suffix decoded
 * from encodedData. When the drag ends, onStopTrackingTouch stores the offset progress in the
 * first FrameEntry and calls applyToAll on the fragment's TransitionView. Static accessors return
 * null or do nothing unless their checkLevel() comparison passes.
 */
package com.media.bstech.slideshow.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.FragmentPreviewTransitionBinding;
import app.core.FrameEntry;
import core.TransitionView;

class SeekProgressListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    public static TransitionView transitionViewOf(Object fragment) {
        return ConfigFlagE.checkLevel() < 0 ? PreviewTransitionFragment.getTransitionView((PreviewTransitionFragment) fragment) : null;
    }

    /**
     * This is the only input to the label suffix decode. encodedBytes returns it only when its
     * MediaViewHelper check passes.
     */
    private static final short[] encodedData = {2937};

    final PreviewTransitionFragment holder;

    SeekProgressListener(PreviewTransitionFragment holder) {
        this.holder = holder;
        if (AndroidHelper.checkLevel() >= 0) {
            Float value = Float.valueOf(MediaViewHelper.decodeString("4AGtErbdh"));
            System.out.println(value);
        }
    }

    public static FragmentPreviewTransitionBinding bindingOf(Object fragment) {
        if (MediaViewHelper.checkLevel() < 0) return PreviewTransitionFragment.getBinding((PreviewTransitionFragment) fragment);
        return null;
    }

    public static short[] encodedBytes() {
        if (MediaViewHelper.checkLevel() < 0) return encodedData;
        return null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The offset key ^ 0x3bf does not depend on progress, so each step of the bar changes the
        // shown number by exactly one.
        final int key = MediaViewHelper.mediaKey;
        TextView durationView = durationViewOf(bindingOf(holderOf(this)));
        // Duration label: offset progress followed by a decoded suffix
        StringBuilder text = new StringBuilder();
        AndroidHelper.appendInt(text, (key ^ 0x3bf) + progress);
        // The label is rebuilt from scratch on every change, whether or not the user made it; the
        // flag b is never read.
        ViewUtils.appendText(text, ConfigFlagE.decodeShorts(encodedBytes(), 0, 1, 2826));
        ViewUtils.setText(durationView, ConfigFlagE.toText(text));
        // The print runs after the label is set. A non-numeric decoded string makes
        // Float.parseFloat throw only after the text update.
        if ((MediaViewHelper.checkLevel() >= 0)) {
            float value = Float.parseFloat(ConfigFlagC.decodeString("QdCJdUkEq8LrgucqEw0oH5UU"));
            System.out.println(value);
        }
    }

    public static TextView durationViewOf(Object fragmentPreviewTransitionBinding) {
        if (ConfigFlagC.checkLevel() > 0) return ((FragmentPreviewTransitionBinding ) fragmentPreviewTransitionBinding).textDuration;
        return null;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    public static List pagesOf(Object fragment) {
        if (StringDecoder.checkLevel() < 0) return PreviewTransitionFragment.getPages((PreviewTransitionFragment) fragment);
        return null;
    }

    public static PreviewTransitionFragment holderOf(Object seekProgressListener) {
        if ((ConfigFlagC.checkLevel() >= 0)) {
            return ((SeekProgressListener) seekProgressListener).holder;
        }return null;
    }

    /**
     * onStopTrackingTouch checks the view for null before calling this.
     */
    public static void applyToAll(Object transitionView) {
        if (MediaViewHelper.checkLevel() < 0) {
            ((TransitionView) transitionView).applyToAll();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the item at index 0 gets the new duration, and it must be a FrameEntry or the cast
        // throws.
        FrameEntry page = (FrameEntry) ConfigFlagC.getItem(pagesOf(holderOf(this)), 0);
        // The stored duration is progress plus StringDecoder.mask ^ 0xfffffdc2.
        page.durationSec = ViewUtils.progressOf(seekBar) + (StringDecoder.mask ^ 0xfffffdc2);

        // With no transition view, the duration is stored but nothing is reapplied.
        if (transitionViewOf(holderOf(this)) != null) applyToAll(transitionViewOf(holderOf(this)));
    }
}
