/*
 * Runnable tied to a VideoSurfaceView.FrameRenderer. When run, it wraps this object with
 * ConfigFlagE.wrapSurface and hands the result to ConfigFlagC.dispatchRun, so the work done
 * depends on those two helpers. The renderer given to the constructor is kept in surfaceListener.
 */
package com.media.bstech.slideshow.editor;

import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.ConfigFlagE;

import app.media.util.MediaViewHelper;

/**
 * VideoSurfaceView 内部 Runnable
 */
public final class VideoSurfaceRunnable implements Runnable {
    public final VideoSurfaceView.FrameRenderer surfaceListener;


    public VideoSurfaceRunnable(VideoSurfaceView.FrameRenderer surfaceListener) {
        this.surfaceListener = surfaceListener;
        if (MediaViewHelper.getTier() >= 0) {
            Integer dummy = Integer.valueOf(MediaViewHelper.decodeText("j8X433f"));
            System.out.println(dummy);
        }
    }

    @Override
    public final void run() {
        ConfigFlagC.dispatchRun(ConfigFlagE.wrapSurface(this));
    }
}
