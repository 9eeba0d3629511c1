/*
 * Keeps one shared list of editor effects, built on first use from GlFilterShaders.effectNames.
 * Each item's shader index is its position, and each cycle length is EFFECT_CYCLE_MS.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The video effects the editor offers, one per shader of GlFilterShaders.shaders.
 */
public class EffectManager {

    private static EffectManager instance;

    private final List<EffectItem> items = new ArrayList<>();

    private EffectManager() {
        for (int i = 0; i < GlFilterShaders.effectNames.length; i++) {
            items.add(new EffectItem(GlFilterShaders.effectNames[i], i, GlFilterShaders.EFFECT_CYCLE_MS));
        }
    }

    public static synchronized EffectManager getInstance() {
        if (instance == null) {
            instance = new EffectManager();
        }
        return instance;
    }

    /**
     * Returns the live list, so changes made through it or through setEffectItem are seen by every
     * caller.
     */
    public List<EffectItem> getItems() {
        return items;
    }

    public EffectItem get(int index) {
        return items.get(index);
    }

    public void setEffectItem(int index, EffectItem item) {
        items.set(index, item);
    }
}
