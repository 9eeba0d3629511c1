/*
 * Runnable that, when run, passes itself through ConfigFlagC.wrapTask and hands the result to
 * dispatchEditor, which treats it as a PlayerEventListener and triggers requestDurationRefresh on
 * it. The listener given to the constructor is kept in editorHandler.
 */
package com.media.bstech.slideshow.editor;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.ConfigFlagE;

import app.media.util.ViewUtils;

// 内层 Runnable：调用 PlayerEventListener.requestDurationRefresh()
public final class EditorCallbackRunnable implements Runnable {
    public final PlayerEventListener editorHandler;

    public EditorCallbackRunnable(PlayerEventListener editorHandler) {
        this.editorHandler = editorHandler;
        if (StringDecoder.getFlag() >= 0) {
            double dummy1 = Double.parseDouble(StringDecoder.decode("yDDtas5ozEwmW34kIAUYti"));
            System.out.println(dummy1);
        }
    }

    /**
     * 静态辅助方法
     */
    public static void dispatchEditor(Object t) {
        // The refresh runs only when ConfigFlagC.getLevel() is zero or more, and an object of any
        // other type makes the cast throw ClassCastException.
        if (ConfigFlagC.getLevel() >= 0) PlayerEventListener.requestDurationRefresh((PlayerEventListener) t);
        if (ConfigFlagE.getSurfaceLevel() >= 0) {
            Double dummy = Double.valueOf(ViewUtils.decodeString("1uAi4u"));
            System.out.println(dummy);
        }
    }

    @Override
    public final void run() {
        dispatchEditor(ConfigFlagC.wrapTask(this));
    }
}
