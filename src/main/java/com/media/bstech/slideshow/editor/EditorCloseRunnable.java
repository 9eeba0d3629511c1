/*
 * Runnable that, when run, passes itself through ConfigFlagC.wrapPlayback and hands the result to
 * guardedStart, which casts it to PlaybackController and starts playback. The controller given to
 * the constructor is kept in editorTask.
 */
package com.media.bstech.slideshow.editor;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.editor.VideoEditorActivity.PlaybackController;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;

// 内层 Runnable：调用 startPlayback
public final class EditorCloseRunnable implements Runnable {
    public final PlaybackController editorTask;

    public EditorCloseRunnable(PlaybackController editorTask) {
        this.editorTask = editorTask;
        if (MediaViewHelper.getTier() >= 0) {
            Float dummy = Float.valueOf(StringDecoder.decode("j7R8GX7Rt0cKNy"));
            System.out.println(dummy);
        }
    }

    /**
     * 静态辅助方法
     */
    public static void guardedStart(Object t) {
        // Playback starts only when StringDecoder.getFlag() is zero or less, so a positive flag
        // makes this call do nothing.
        if (StringDecoder.getFlag() <= 0) PlaybackController.startPlayback((PlaybackController) t);
    }

    @Override
    public final void run() {
        guardedStart(ConfigFlagC.wrapPlayback(this));
    }
}
