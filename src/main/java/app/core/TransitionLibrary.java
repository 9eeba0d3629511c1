/*
 * Holds a shared static catalogue of transition configurations. loadTransitions builds the
 * catalogue, then marks entries locked and reorders them from two JSON strings supplied by AdGate.
 * Both getTransitionById and getRandomTransition index into the list, so loadTransitions must run
 * first or they throw on an empty list. getDefaultTransitions builds a separate fixed list that is
 * never stored. getTransitions hands out the live list, so callers see later clears, locks and
 * reorders.
 */
package app.core;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransitionLibrary {

    /**
     * Shared by all callers. Right after loading, ids 0 to 69 match list positions, but the
     * priority step breaks that match.
     */
    private static final List<TransitionConfig> transitions = new ArrayList<>();

    public static TransitionConfig getTransitionById(int id) {
        // Linear search by id, because after reordering a position no longer equals an id.
        for (TransitionConfig trans : transitions) {
            if (trans.id == id) return trans;
        }
        // Fallback when no id matches: the id is used as a list position, which throws
        // IndexOutOfBoundsException outside 0 to size minus 1.
        return transitions.get(id);
    }

    public static TransitionConfig getRandomTransition(boolean containsLocked) {
        Random random = new Random();
        if (containsLocked) {
            // Uniform pick over the whole list; nextInt throws IllegalArgumentException when the
            // list is empty.
            return transitions.get(random.nextInt(transitions.size()));
        } else {
            TransitionConfig config;
            // Keeps drawing until it finds an unlocked entry. There is no attempt limit, so at
            // least one unlocked entry must exist or the loop never ends.
            while (true) {
                config = transitions.get(random.nextInt(transitions.size()));
                if (!config.locked) {
                    break;
                }
            }
            return config;
        }
    }

    public static void loadTransitions() {
        // The entries below read names at indices up to 70, so the returned array needs at least
        // 71 elements; several entries share one index.
        String[] names = GlUtils.readStrings(71);

        // Cleared first, so a second call rebuilds the list instead of appending to it; locks and
        // ordering from an earlier load are dropped.
        transitions.clear();
        transitions.add(new TransitionConfig(0, "DEF_TRANS_01", names[70], R.drawable.s78));
        transitions.add(new TransitionConfig(1, "Fade", names[23], R.drawable.s25));
        transitions.add(new TransitionConfig(2, "Angular", names[1], R.drawable.s3));
        transitions.add(new TransitionConfig(3, "Butterfly Wave", names[5], R.drawable.s7));
        transitions.add(new TransitionConfig(4, "Circle", names[8], R.drawable.s10));
        transitions.add(new TransitionConfig(5, "Crazy Parametric Fun", names[12], R.drawable.s14));
        transitions.add(new TransitionConfig(6, "Directional Down", names[17], R.drawable.s19));
        transitions.add(new TransitionConfig(7, "Directional Left", names[61], R.drawable.s63));
        transitions.add(new TransitionConfig(8, "Directional Up", names[62], R.drawable.s64));
        transitions.add(new TransitionConfig(9, "Directional Right", names[63], R.drawable.s65));
        transitions.add(new TransitionConfig(10, "Dreamy Zoom", names[22], R.drawable.s24));
        transitions.add(new TransitionConfig(11, "Fade Color", names[24], R.drawable.s26));
        transitions.add(new TransitionConfig(12, "Glitch Displace", names[27], R.drawable.s29));
        transitions.add(new TransitionConfig(13, "Kaleidoscope", names[32], R.drawable.s34));
        transitions.add(new TransitionConfig(14, "Pinwheel", names[39], R.drawable.s41));
        // The six-argument form takes an extra drawable before the thumbnail and passes false
        // last; Radial (id 15) and Spiral (id 35) both take their label from names[0].
        transitions.add(new TransitionConfig(15, "Radial", names[0], R.drawable.radial_tri, R.drawable.s1, false));
        transitions.add(new TransitionConfig(16, "Rotate Scale Fade", names[45], R.drawable.s47));
        transitions.add(new TransitionConfig(17, "Squeeze", names[48], R.drawable.s50));
        transitions.add(new TransitionConfig(18, "Random Squares", names[43], R.drawable.s45));
        transitions.add(new TransitionConfig(19, "Simple Zoom", names[46], R.drawable.s48));
        transitions.add(new TransitionConfig(20, "Swirl", names[51], R.drawable.s53));
        transitions.add(new TransitionConfig(21, "Wipe Down", names[57], R.drawable.s59));
        transitions.add(new TransitionConfig(22, "Wipe Left", names[58], R.drawable.s60));
        transitions.add(new TransitionConfig(23, "Wipe Right", names[59], R.drawable.s61));
        transitions.add(new TransitionConfig(24, "Wipe Up", names[60], R.drawable.s62));

        transitions.add(new TransitionConfig(25, "Transition 2", names[66], R.drawable.s74));
        transitions.add(new TransitionConfig(26, "Bounce", names[2], R.drawable.s4));
        transitions.add(new TransitionConfig(27, "Cube", names[16], R.drawable.s18));
        transitions.add(new TransitionConfig(28, "Doorway", names[21], R.drawable.s23));
        transitions.add(new TransitionConfig(29, "Grid Flip", names[29], R.drawable.s31));
        transitions.add(new TransitionConfig(30, "Stereo Viewer", names[49], R.drawable.s51));
        transitions.add(new TransitionConfig(31, "Swap", names[50], R.drawable.s52));


        transitions.add(new TransitionConfig(32, "Cannabis Leaf", names[7], R.drawable.s9));
        transitions.add(new TransitionConfig(33, "Hear", names[30], R.drawable.s32));
        transitions.add(new TransitionConfig(34, "Polar Function", names[40], R.drawable.s42));
        transitions.add(new TransitionConfig(35, "Spiral", names[0], R.drawable.spiral, R.drawable.s2, false));
        transitions.add(new TransitionConfig(36, "Bow Tie Horizontal", names[3], R.drawable.s5));
        transitions.add(new TransitionConfig(37, "Bow Tie Vertical", names[4], R.drawable.s6));
        transitions.add(new TransitionConfig(38, "Cross Warp", names[15], R.drawable.s17));
        transitions.add(new TransitionConfig(39, "Circle Open", names[9], R.drawable.s11));
        transitions.add(new TransitionConfig(40, "Color Phase", names[10], R.drawable.s12));
        transitions.add(new TransitionConfig(41, "Colour Distance", names[11], R.drawable.s13));
        transitions.add(new TransitionConfig(42, "Crosshatch", names[14], R.drawable.s16));
        transitions.add(new TransitionConfig(43, "Directional Warp", names[18], R.drawable.s20));
        transitions.add(new TransitionConfig(44, "Directional Wipe", names[19], R.drawable.s21));
        transitions.add(new TransitionConfig(45, "Doom screen", names[20], R.drawable.s22));
        transitions.add(new TransitionConfig(46, "Fade Gray Scale", names[25], R.drawable.s27));
        transitions.add(new TransitionConfig(47, "Fly Eye", names[26], R.drawable.s28));
        transitions.add(new TransitionConfig(48, "Glitch Memories", names[28], R.drawable.s30));
        transitions.add(new TransitionConfig(49, "Hexagon Alize", names[31], R.drawable.s33));
        transitions.add(new TransitionConfig(50, "Luminance Melt", names[34], R.drawable.s36));
        transitions.add(new TransitionConfig(51, "Morph", names[35], R.drawable.s37));
        transitions.add(new TransitionConfig(52, "Multiply Blend", names[37], R.drawable.s39));
        transitions.add(new TransitionConfig(53, "Polka Dots Curtain", names[41], R.drawable.s43));
        transitions.add(new TransitionConfig(54, "Radial", names[42], R.drawable.s44));
        transitions.add(new TransitionConfig(55, "Ripple", names[44], R.drawable.s46));
        transitions.add(new TransitionConfig(56, "Squares Wire", names[47], R.drawable.s49));
        transitions.add(new TransitionConfig(57, "Undulating Burn Out", names[52], R.drawable.s54));
        transitions.add(new TransitionConfig(58, "Water Drop", names[53], R.drawable.s55));
        transitions.add(new TransitionConfig(59, "Wind", names[54], R.drawable.s56));
        transitions.add(new TransitionConfig(60, "Window Blinds", names[55], R.drawable.s57));
        transitions.add(new TransitionConfig(61, "Window Slice", names[56], R.drawable.s58));

        // Ids 62 to 68 all use names[64] and differ only in their extra drawable and thumbnail.
        transitions.add(new TransitionConfig(62, "Displacement 1", names[64], R.drawable.bilinear_lateral, R.drawable.s66, false));
        transitions.add(new TransitionConfig(63, "Displacement 2", names[64], R.drawable.conical, R.drawable.s67, false));
        transitions.add(new TransitionConfig(64, "Displacement 3", names[64], R.drawable.conical_asym, R.drawable.s68, false));
        transitions.add(new TransitionConfig(65, "Displacement 4", names[64], R.drawable.linear_sawtooth_lateral, R.drawable.s69, false));
        transitions.add(new TransitionConfig(66, "Displacement 5", names[64], R.drawable.radial_tri, R.drawable.s70, false));
        transitions.add(new TransitionConfig(67, "Displacement 6", names[64], R.drawable.spiral, R.drawable.s71, false));
        transitions.add(new TransitionConfig(68, "Displacement 7", names[64], R.drawable.square, R.drawable.s72, false));

        transitions.add(new TransitionConfig(69, "Transition 3", names[67], R.drawable.s75));

        // Expects an object whose "trans_lock" array holds integers. Each integer is a list
        // position, which still equals the id because nothing has been reordered yet. Out-of-range
        // values are skipped: [3, 99] locks only Butterfly Wave.
        String config = AdGate.getTransLockJson();
        try {

            JSONObject object = new JSONObject(config);
            JSONArray array = object.getJSONArray("trans_lock");
            for (int i = 0; i < array.length(); i++) {
                int index = array.getInt(i);
                if (index >= 0 && index < transitions.size()) {
                    transitions.get(index).locked = true;
                }
            }

        } catch (JSONException e) {
            // If parsing fails midway, entries locked before the error stay locked and the
            // priority step below still runs.
            e.printStackTrace();
        }

        List<TransitionPriority> priorities = new ArrayList<>();
        // Each element of "trans_prior" is an object whose key is a transition id written as a
        // string and whose value is its priority, for example {"14": 5}.
        String priorConfig = AdGate.getTransPriorJson();
        try {

            JSONObject object = new JSONObject(priorConfig);
            JSONArray array = object.getJSONArray("trans_prior");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Only the first key of each object is read; a non-numeric key makes parseInt
                // throw, which the broad catch below handles.
                String key = item.keys().next();
                priorities.add(new TransitionPriority(Integer.parseInt(key), item.getInt(key)));
            }
            // Ascending by priority value; equal priorities keep their JSON order, because
            // Collections.sort is stable.
            Collections.sort(priorities);
            // Move each prioritised transition to the front, lowest priority first
            for (int i = 0; i < priorities.size(); i++) {
                TransitionPriority priority = priorities.get(i);
                // The id is range-checked against the list size, which holds because ids 0 to 69
                // cover the 70 entries. Each move to index 0 pushes earlier moves back, so the
                // highest priority ends up first: {14:1} and {20:5} leave Swirl, then Pinwheel,
                // then the rest.
                if (priority.index >= 0 && priority.index < transitions.size()) {
                    TransitionConfig config1 = null;
                    // Searches by id, not position, because earlier moves have already shifted
                    // positions.
                    for (int j = 0; j < transitions.size(); j++) {
                        if (transitions.get(j).id == priority.index) {
                            config1 = transitions.remove(j);
                            break;
                        }
                    }
                    if (config1 != null) {
                        transitions.add(0, config1);
                    }
                }
            }

        } catch (Exception e) {
            // Catches any failure, including a bad key; moves made before the failure stay in
            // place.
            e.printStackTrace();
        }

    }


    public static List<TransitionConfig> getDefaultTransitions() {

        // Builds a new list on every call, apart from the shared catalogue: it is never locked or
        // reordered, and its ids match catalogue entries but it uses its own trans_ thumbnails.
        List<TransitionConfig> defaultTrans = new ArrayList<>();

        String[] names = GlUtils.readStrings(71);

        defaultTrans.add(new TransitionConfig(25, "Transition 2", names[66], R.drawable.trans_1));
        defaultTrans.add(new TransitionConfig(14, "Pinwheel", names[39], R.drawable.trans_2));
        defaultTrans.add(new TransitionConfig(20, "Swirl", names[51], R.drawable.trans_3));
        defaultTrans.add(new TransitionConfig(33, "Hear", names[30], R.drawable.trans_4));
        defaultTrans.add(new TransitionConfig(69, "Transition 3", names[67], R.drawable.trans_5));
        defaultTrans.add(new TransitionConfig(13, "Kaleidoscope", names[32], R.drawable.trans_6));
        defaultTrans.add(new TransitionConfig(19, "Simple Zoom", names[46], R.drawable.trans_7));
        defaultTrans.add(new TransitionConfig(2, "Angular", names[1], R.drawable.trans_8));
        defaultTrans.add(new TransitionConfig(1, "Fade", names[23], R.drawable.trans_9));
        defaultTrans.add(new TransitionConfig(5, "Crazy Parametric Fun", names[12], R.drawable.trans_10));
        defaultTrans.add(new TransitionConfig(28, "Doorway", names[21], R.drawable.trans_11));
        defaultTrans.add(new TransitionConfig(15, "Radial", names[0], R.drawable.radial_tri, R.drawable.trans_12, false));
        defaultTrans.add(new TransitionConfig(10, "Dreamy Zoom", names[22], R.drawable.trans_13));
        defaultTrans.add(new TransitionConfig(27, "Cube", names[16], R.drawable.trans_14));
        defaultTrans.add(new TransitionConfig(31, "Swap", names[50], R.drawable.trans_15));
        defaultTrans.add(new TransitionConfig(16, "Rotate Scale Fade", names[45], R.drawable.trans_16));
        defaultTrans.add(new TransitionConfig(0, "DEF_TRANS_01", names[70], R.drawable.trans_17));
        defaultTrans.add(new TransitionConfig(3, "Butterfly Wave", names[5], R.drawable.trans_18));
        defaultTrans.add(new TransitionConfig(67, "Displacement 6", names[64], R.drawable.spiral, R.drawable.trans_19, false));
        defaultTrans.add(new TransitionConfig(29, "Grid Flip", names[29], R.drawable.trans_20));

        return defaultTrans;
    }


    public static void setAllLocked(boolean locked) {
        // Applies the same lock state to every loaded entry, overriding the JSON lock list until
        // loadTransitions runs again.
        Iterator<TransitionConfig> iterator = transitions.iterator();
        while (iterator.hasNext()) {
            iterator.next().locked = locked;
        }
    }

    public static void clearTransitions() {
        // Afterwards, random picks and the id fallback throw until loadTransitions is called
        // again.
        transitions.clear();
    }

    public static List<TransitionConfig> getTransitions() {
        // The live static list, not a copy, so any change a caller makes is seen by every other
        // user.
        return transitions;
    }

    /**
     * Pairs a transition id, stored in index, with its priority; ordering looks only at priority.
     */
    public static class TransitionPriority implements Comparable<TransitionPriority> {

        int index;
        int priority;

        public TransitionPriority(int index, int priority) {
            this.index = index;
            this.priority = priority;
        }

        @Override
        public int compareTo(TransitionPriority o) {
            // Ascending priority; Integer.compare avoids the overflow that subtracting two ints
            // could cause.
            return Integer.compare(priority, o.priority);
        }
    }

}
