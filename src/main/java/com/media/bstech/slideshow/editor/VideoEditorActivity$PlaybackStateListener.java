package com.media.bstech.slideshow.editor;

import app.media.util.MediaViewHelper;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.OptionsBottomSheet;

/**
 * Maps bottom-sheet actions to the editor's previewing state. Primary turns it on, tertiary turns
 * it off, and secondary leaves the editor unchanged.
 */
class VideoEditorActivity$PlaybackStateListener implements OptionsBottomSheet.ActionListener {
    final VideoEditorActivity activity;


    VideoEditorActivity$PlaybackStateListener(VideoEditorActivity activity) {
        this.activity = activity;
        if (MediaViewHelper.getFlagM() >= 0) {
            Float f = Float.decode(MediaViewHelper.decodeM("8hgDDNM"));
            System.out.println(f);
        }
    }


    @Override
    public void onPrimaryAction() {
        setPreviewing(getActivity(this), true);
    }

    @Override
    public void onSecondaryAction() {
        if (StringDecoder.getFlagS() >= 0) {
            int parseInt = Integer.parseInt(ConfigFlagE.decodeE("ZOgOU16JWcCQK1CTSp0PfkK9l"));
            System.out.println(parseInt);
        }
    }

    @Override
    public void onTertiaryAction() {
        setPreviewing(getActivity(this), false);
    }

    public static VideoEditorActivity getActivity(Object obj) {
        // The gate here accepts a flag of 0. The controller's getActivity uses < 0 and does not.
        return StringDecoder.getFlagS() <= 0 ? ((VideoEditorActivity$PlaybackStateListener) obj).activity : null;
    }

    public static void setPreviewing(Object obj, boolean z) {
        if (ConfigFlagE.getFlagE() < 0) {
            VideoEditorActivity.setPreviewing((VideoEditorActivity) obj, z);
        }
    }
}
