package com.media.bstech.slideshow.ui;

/**
 * Something that holds resources until ConfigFlagC.releaseResponder releases them.
 */
public interface Responder {

    void release();
}
