package com.media.bstech.slideshow;

import android.app.Application;

/**
 * Application base of MyApplication.
 */
public class MyApplicationKT extends Application {

    /**
     * Told when a piece of background work has finished.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}
