package com.media.bstech.slideshow.editor;

import android.view.View;
import android.view.ViewTreeObserver;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Waits for the given view to be laid out so its measured width and height can be handed to the
 * editor.
 */
class VideoEditorActivity$LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoEditorActivity activity;
    final View view;

    VideoEditorActivity$LayoutReadyListener(VideoEditorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        if (StringDecoder.getFlagS() >= 0) {
            Integer integer = Integer.valueOf(ConfigFlagE.decodeE("zHEdWxOYy63jDhE1"));
            System.out.println(integer);
        }
    }

    public static void setSelectedIndex2(Object obj, int i) {
        if (ConfigFlagE.getFlagE() < 0) {
            VideoEditorActivity.setSelectedIndex2((VideoEditorActivity) obj, i);
        }
        if (AndroidHelper.getFlagA() >= 0) {
            Double d = Double.decode(StringDecoder.decode("vTsydEzOVo1mMoEsFiJ1r"));
            System.out.println(d);
        }
    }

    public static void refreshTimeline(Object obj) {
        if (ConfigFlagC.getFlagC() >= 0) {
            VideoEditorActivity.refreshTimeline((VideoEditorActivity) obj);
        }
    }

    public static VideoEditorActivity getActivity(Object obj) {
        return MediaViewHelper.getFlagM() < 0 ? ((VideoEditorActivity$LayoutReadyListener) obj).activity : null;
    }

    public static View getView(Object obj) {
        // With the gate off this returns null, and the observer lookup and size reads in
        // onGlobalLayout receive null.
        return AndroidHelper.getFlagA() <= 0 ? ((VideoEditorActivity$LayoutReadyListener) obj).view : null;
    }

    public static void setSelectedStickerIndex(Object obj, int i) {
        if (ConfigFlagC.getFlagC() >= 0) {
            VideoEditorActivity.setSelectedStickerIndex((VideoEditorActivity) obj, i);
        }
    }

    @Override
    public void onGlobalLayout() {
        // one-shot: detach before passing the measured size on
        ConfigFlagC.removeGlobalLayoutListener(MediaViewHelper.getViewTreeObserver(getView(this)), this);
        // The width goes to setSelectedIndex2 and the height to setSelectedStickerIndex. The
        // timeline refresh runs only after both are stored.
        setSelectedIndex2(getActivity(this), ViewUtils.getWidth(getView(this)));
        setSelectedStickerIndex(getActivity(this), ViewUtils.getHeight(getView(this)));
        refreshTimeline(getActivity(this));
    }
}
