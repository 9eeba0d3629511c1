/*
 * Runnable that, when run, passes itself through AndroidHelper.wrapRunnable and hands the result
 * to guardedPrepare, which casts it to PlaybackController and prepares the video. The controller
 * given to the constructor is kept in editorTask.
 */
package com.media.bstech.slideshow.editor;

import com.media.bstech.slideshow.editor.VideoEditorActivity.PlaybackController;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.ViewUtils;

// 内层 Runnable：调用 prepareVideo
public final class VideoEditorRunnable implements Runnable {
    public final PlaybackController editorTask;

    public VideoEditorRunnable(PlaybackController editorTask) {
        this.editorTask = editorTask;
        if (ConfigFlagC.getLevel() <= 0) {
            long dummy1 = Long.parseLong(ViewUtils.decodeString("GPeJBi05hhpm"));
            System.out.println(dummy1);
        }
    }

    /**
     * 静态辅助方法
     */
    public static void guardedPrepare(Object t) {
        // The comparison is strict, so a level of exactly 0, or any lower level, skips
        // prepareVideo.
        if (ConfigFlagC.getLevel() > 0) PlaybackController.prepareVideo((PlaybackController) t);
    }

    @Override
    public final void run() {
        guardedPrepare(AndroidHelper.wrapRunnable(this));
    }
}
