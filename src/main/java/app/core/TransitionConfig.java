package app.core;

import com.xrender.core.bmp.JniBitmapHolder;

/**
 * One transition: its GLSL body and thumbnail, and for luma transitions the mask drawable, loaded
 * into holder while a slide uses it.
 */
public class TransitionConfig {
    public int id;
    public String name;
    public String transitionBody;
    public int thumbRes;
    public int lumaRes;
    public boolean hasLuma;
    public JniBitmapHolder holder;
    public boolean locked;

    public TransitionConfig(int id, String name, String transitionBody, int thumbRes) {
        this.id = id;
        this.name = name;
        this.transitionBody = transitionBody;
        this.thumbRes = thumbRes;
    }

    public TransitionConfig(int id, String name, String transitionBody, int lumaRes, int thumbRes, boolean locked) {
        this(id, name, transitionBody, thumbRes);
        this.lumaRes = lumaRes;
        this.hasLuma = true;
        this.locked = locked;
    }
}
