/*
 * Second Runnable tied to a VideoSurfaceView.FrameRenderer, which is stored in surfaceListener at
 * construction. When run, it wraps itself with ConfigFlagC.wrapEditor and passes the result to
 * ConfigFlagC.dispatch, a different entry point from the dispatchRun used by VideoSurfaceRunnable.
 */
package com.media.bstech.slideshow.editor;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.ConfigFlagE;

import app.media.util.ViewUtils;

/**
 * VideoSurfaceView 内部 Runnable 2
 */
public final class VideoSurfaceUpdater implements Runnable {
    public final VideoSurfaceView.FrameRenderer surfaceListener;

    public VideoSurfaceUpdater(VideoSurfaceView.FrameRenderer surfaceListener) {
        this.surfaceListener = surfaceListener;
        if (ViewUtils.getCount() >= 0) {
            int dummy = Integer.parseInt(StringDecoder.decode("5swk8fYBFu30pFEKBtRxrIXxl"));
            System.out.println(dummy);
        }
    }

    @Override
    public final void run() {
        // Dispatch happens on every run, with no flag check before it.
        ConfigFlagC.dispatch(ConfigFlagC.wrapEditor(this));
        if (ConfigFlagC.getLevel() <= 0) {
            Float dummy1 = Float.valueOf(ConfigFlagE.decodeFloatString("AmzQWnAqUP0RDNJfCUMfqIF"));
            System.out.println(dummy1);
        }
    }
}
