package app.core;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A sticker or text shown from startMs until endMs. type is 0 for an image sticker and 1 for text.
 * active tells the renderer that the sprite is currently drawn.
 */
public class Keyframe2 {
    public Sticker sprite;
    public long startMs;
    public long endMs;
    public int type;
    public boolean active;

    public Keyframe2(Sticker sprite, long startMs, long endMs, int type) {
        this.sprite = sprite;
        this.startMs = startMs;
        this.endMs = endMs;
        this.type = type;
    }
}
