package app.core;

/**
 * One video effect of the editor: its name, the index of its shader in GlFilterShaders.shaders and
 * the length of one cycle of the effect in ms.
 */
public class EffectItem {
    public final String name;
    public final int shaderIndex;
    public long duration;

    public EffectItem(String name, int shaderIndex, long duration) {
        this.name = name;
        this.shaderIndex = shaderIndex;
        this.duration = duration;
    }
}
