package app.core;

import com.xrender.core.bmp.JniBitmapHolder;

/**
 * One decoded slide waiting in TransitionRenderer's frame queue: the frame to draw and the
 * transition that leads out of it (its luma mask lives in config.holder).
 */
public class CachedFile {
    public JniBitmapHolder frame;
    public TransitionConfig config;

    public CachedFile(JniBitmapHolder frame, TransitionConfig config) {
        this.frame = frame;
        this.config = config;
    }
}
