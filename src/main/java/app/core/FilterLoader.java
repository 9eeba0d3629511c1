/*
 * Builds the colour filters of one category from a fixed preset table, keeping those whose
 * generated name contains a case-insensitive query. The constructor does all the work; getCount
 * and getItemAt only read the resulting list by position.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The filters of one category (0 to 9), in a fixed order; a non-empty name keeps only the filters
 * whose name contains it.
 */
public class FilterLoader {
    // saturation, contrast, brightness, red, green, blue per filter; one row of presets per category
    private static final String[] CATEGORY_NAMES = {"Mono", "Warm", "Cool", "Vivid", "Fade",
            "Vintage", "Film", "Bright", "Dark", "Pastel"};
    /**
     * Indexed as PRESETS[category][preset][value]. Category 0 has four presets and every other
     * category has three, so the number of filters depends on the category.
     */
    private static final float[][][] PRESETS = {
            {{0f, 1f, 0f, 1f, 1f, 1f}, {0f, 1.3f, 0f, 1f, 1f, 1f}, {0f, 0.8f, 20f, 1f, 1f, 1f}, {0f, 1.1f, -15f, 1f, 1f, 1f}},
            {{1f, 1f, 0f, 1.15f, 1.02f, 0.85f}, {1.1f, 1.05f, 5f, 1.25f, 1.05f, 0.8f}, {0.9f, 1f, 10f, 1.1f, 1f, 0.9f}},
            {{1f, 1f, 0f, 0.85f, 1f, 1.15f}, {1.1f, 1.05f, 0f, 0.8f, 0.95f, 1.25f}, {0.8f, 1f, 10f, 0.9f, 1f, 1.1f}},
            {{1.5f, 1.1f, 0f, 1f, 1f, 1f}, {1.8f, 1.2f, 5f, 1f, 1f, 1f}, {1.3f, 1.3f, -5f, 1.05f, 1f, 1f}},
            {{0.6f, 0.8f, 25f, 1f, 1f, 1f}, {0.5f, 0.7f, 35f, 1.05f, 1f, 0.95f}, {0.7f, 0.85f, 20f, 0.95f, 1f, 1.05f}},
            {{0.7f, 0.9f, 10f, 1.1f, 1f, 0.8f}, {0.5f, 0.95f, 15f, 1.2f, 1.05f, 0.75f}, {0.6f, 1.1f, 0f, 1.05f, 0.95f, 0.8f}},
            {{0.9f, 1.2f, -10f, 1f, 1.05f, 0.95f}, {0.8f, 1.25f, -5f, 0.95f, 1f, 1.05f}, {1f, 1.15f, 0f, 1.05f, 1f, 0.95f}},
            {{1f, 1f, 30f, 1f, 1f, 1f}, {1.1f, 0.95f, 45f, 1f, 1f, 1f}, {1f, 1.1f, 25f, 1.05f, 1.05f, 1f}},
            {{1f, 1.1f, -30f, 1f, 1f, 1f}, {0.9f, 1.2f, -45f, 1f, 1f, 1f}, {1f, 1f, -25f, 0.95f, 0.95f, 1.05f}},
            {{0.6f, 0.9f, 30f, 1.05f, 1f, 1.05f}, {0.5f, 0.85f, 40f, 1f, 1.05f, 1.1f}, {0.7f, 0.9f, 35f, 1.1f, 1f, 1f}},
    };

    private final List<FilterInfo> filters = new ArrayList<>();

    public FilterLoader(Context context, int category, String name) {
        // A category outside 0..9 throws ArrayIndexOutOfBoundsException here, before any filter is
        // built.
        float[][] presets = PRESETS[category];
        // A null name becomes an empty query, which String.contains finds in every name, so all
        // presets are kept. Locale.ROOT keeps the lowercasing the same whatever the device locale.
        String query = name == null ? "" : name.toLowerCase(Locale.ROOT);
        for (int i = 0; i < presets.length; i++) {
            float[] p = presets[i];
            // Vintage and Film carry the sepia tone.
            boolean sepia = category == 5 || (category == 6 && i == 0);
            // Names number from 1. For example, category 1 at index 1 gives "Warm 2", and a query
            // of "WARM 2" lowercases to "warm 2" and keeps only that filter, whose preset index
            // stays 1.
            String filterName = CATEGORY_NAMES[category] + " " + (i + 1);
            if (filterName.toLowerCase(Locale.ROOT).contains(query)) {
                filters.add(new FilterInfo(filterName, category, i, p[0], p[1], p[2], p[3], p[4], p[5], sepia));
            }
        }
    }

    public int getCount() {
        return filters.size();
    }

    public Object getItemAt(int position) {
        return filters.get(position);
    }
}
