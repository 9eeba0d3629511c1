package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects of the frame animation chosen for the project, drawn by the preview and the export.
 */
public class ThemeManager {

    private static ThemeManager instance;

    private final List<Effect> effects = new ArrayList<>();

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * The live list, not a copy.
     */
    public List<Effect> getEffects() {
        return effects;
    }

    public void reset() {
        effects.clear();
    }

    /**
     * Sets the effects of frame animation id: none for 0, otherwise that ParticleEffect preset.
     */
    public synchronized void apply(android.content.Context context, int id) {
        effects.clear();
        if (id > 0 && id <= ParticleEffect.PRESET_COUNT) {
            effects.add(new ParticleEffect(id));
        }
    }
}
