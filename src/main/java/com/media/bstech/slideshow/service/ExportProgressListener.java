/*
 * Bridges renderer frame callbacks to the export service. Each progress report and the finish
 * signal from SlideshowRenderer are forwarded to the ExportVideoService given at construction,
 * which then updates its notification, its handler and the output file.
 */
package com.media.bstech.slideshow.service;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.editor.SlideshowRenderer;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.ViewUtils;

class ExportProgressListener implements SlideshowRenderer.FrameListener {
    /**
     * Receives every forwarded update. It is set once in the constructor and read back through
     * serviceOf.
     */
    final ExportVideoService service;

    ExportProgressListener(ExportVideoService service) {
        this.service = service;
        if (StringDecoder.flag() >= 0) {
            Float f = Float.valueOf(AndroidHelper.decodeText("odryEtLwW0vFtvWAlro"));
            System.out.println(f);
        }
    }

    @Override
    public void onProgress(int percent, boolean completed) {
        // Progress is passed through ExportVideoService.handleProgress to updateProgress, where a
        // value of 100 or more ends the export.
        handleProgressStatic(serviceOf(this), percent, completed);
        if (ConfigFlagC.flag() <= 0) {
            Float f = Float.valueOf(ConfigFlagE.decodeText("LuNLzJD8etR8"));
            System.out.println(f);
        }
    }

    @Override
    public void onFinished() {
        ViewUtils.finishExport(serviceOf(this));
        if (AndroidHelper.flag() >= 0) {
            Float f = Float.valueOf(ConfigFlagC.decodeText("D0EqQrqbm9MdDWDkn5"));
            System.out.println(f);
        }
    }

    /**
     * Returns the listener's service only when ConfigFlagE.flag() is zero or negative, and
     * otherwise returns null. The obj argument must be an ExportProgressListener.
     */
    public static ExportVideoService serviceOf(Object obj) {
        return ConfigFlagE.flag() <= 0 ? ((ExportProgressListener) obj).service : null;
    }

    public static void handleProgressStatic(Object obj, int i, boolean z) {
        if (AndroidHelper.flag() <= 0) {
            ExportVideoService.handleProgress((ExportVideoService) obj, i, z);
        }
    }
}
