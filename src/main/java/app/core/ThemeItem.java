/*
 * Describes a theme as a set of image resource ids: a thumbnail, four edge images named top, left,
 * bottom and right, and a full image. Every field is a plain public int, and a field that no
 * constructor argument sets keeps the int default of 0, so 0 marks an unused slot. A static list
 * of 24 themes is built once when the class loads, and getAll exposes it to callers.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ThemeItem {



    /**
     * All six ids are mutable public fields, so any holder of a ThemeItem can change them in
     * place.
     */
    public int thumbnailRes;
    public int topRes;
    public int leftRes;
    public int bottomRes;
    public int rightRes;
    public int fullRes;

    /**
     * Arguments are stored positionally, so callers must pass them in the order thumbnail, top,
     * left, bottom, right, full.
     */
    public ThemeItem(int thumbnailRes, int topRes, int leftRes, int bottomRes, int rightRes, int fullRes) {
        this.thumbnailRes = thumbnailRes;
        this.topRes = topRes;
        this.leftRes = leftRes;
        this.bottomRes = bottomRes;
        this.rightRes = rightRes;
        this.fullRes = fullRes;
    }

    /**
     * fullRes stays 0 with this form.
     */
    public ThemeItem(int thumbnailRes, int topRes, int leftRes, int bottomRes, int rightRes) {
        this.thumbnailRes = thumbnailRes;
        this.topRes = topRes;
        this.leftRes = leftRes;
        this.bottomRes = bottomRes;
        this.rightRes = rightRes;
    }
    /**
     * Only the thumbnail is set; the other five ids stay 0.
     */
    public ThemeItem(int thumbnailRes) {
        this.thumbnailRes = thumbnailRes;
    }

    /**
     * Filled once when the class loads. Entries built with five arguments have fullRes 0, and those
     * built with six set it.
     */
    private static final List<ThemeItem> ITEMS = new ArrayList<>();
    static {
        // The first theme has nothing but a thumbnail.
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme1Name));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme2Name, 0, ResourceIds2.ImageIds.theme2Icon, 0, ResourceIds2.ImageIds.theme2Min));
        // Here the third value goes into leftRes, the fourth into bottomRes, the fifth into
        // rightRes and the sixth into fullRes, following the constructor order.
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme3Name, 0, ResourceIds2.ImageIds.theme3Icon, ResourceIds2.ImageIds.theme3Color, ResourceIds2.ImageIds.theme3Min, ResourceIds2.ImageIds.theme3Max));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme4Name, 0, ResourceIds2.ImageIds.theme4Icon, 0, ResourceIds2.ImageIds.theme4Min, ResourceIds2.ImageIds.theme4Max));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme5Name, 0, ResourceIds2.ImageIds.theme5Icon, 0, ResourceIds2.ImageIds.theme5Min, ResourceIds2.ImageIds.theme5Max));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme6Name, 0, ResourceIds2.ImageIds.theme6Icon, 0, ResourceIds2.ImageIds.theme6Min));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme7Name, 0, ResourceIds2.ImageIds.theme7Icon, 0, ResourceIds2.ImageIds.theme7Min));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme8Name, 0, ResourceIds2.ImageIds.theme8Icon, 0, ResourceIds2.ImageIds.theme8Min));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme9Name, 0, ResourceIds2.ImageIds.theme9Icon, 0, ResourceIds2.ImageIds.theme9Min));
        // In these four entries every edge id is 0 and fullRes is the same resource as the
        // thumbnail.
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme10Name, 0, 0,0, 0, ResourceIds2.ImageIds.theme10Name));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme11Name, 0, 0,0, 0, ResourceIds2.ImageIds.theme11Name));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme12Name, 0, 0,0, 0, ResourceIds2.ImageIds.theme12Name));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme13Name, 0, 0,0, 0, ResourceIds2.ImageIds.theme13Name));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme14Name, 0, ResourceIds2.ImageIds.theme14Icon, 0, ResourceIds2.ImageIds.theme14Min));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme15Name, 0, ResourceIds2.ImageIds.theme15Icon, 0, ResourceIds2.ImageIds.theme15Min));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme16Name, 0, ResourceIds2.ImageIds.theme16Icon, 0, ResourceIds2.ImageIds.theme16Min));
        ITEMS.add(new ThemeItem(ResourceIds2.ImageIds.theme17Name, 0, ResourceIds2.ImageIds.theme17Icon, 0, ResourceIds2.ImageIds.theme17Min, ResourceIds2.ImageIds.theme17Max));
        ITEMS.add (new ThemeItem(ResourceIds2.ImageIds.theme18Name, 0, ResourceIds2.ImageIds.theme18Icon, 0, ResourceIds2.ImageIds.theme18Min, ResourceIds2.ImageIds.theme18Max));
        // Only the thumbnail and fullRes are set here, and they use two different resources.
        ITEMS.add (new ThemeItem(ResourceIds2.ImageIds.theme19Name, 0, 0, 0,0, ResourceIds2.ImageIds.theme19Max));
        ITEMS.add (new ThemeItem(ResourceIds2.ImageIds.theme20Name, 0, ResourceIds2.ImageIds.theme20Icon, 0, ResourceIds2.ImageIds.theme20Min, ResourceIds2.ImageIds.theme20Max));
        ITEMS.add (new ThemeItem(ResourceIds2.ImageIds.theme21Name, 0, ResourceIds2.ImageIds.theme21Icon, 0, ResourceIds2.ImageIds.theme21Min, ResourceIds2.ImageIds.theme21Max));
        ITEMS.add (new ThemeItem(ResourceIds2.ImageIds.theme22Name, 0, ResourceIds2.ImageIds.theme22Icon, 0, ResourceIds2.ImageIds.theme22Min));
        ITEMS.add (new ThemeItem(ResourceIds2.ImageIds.theme23Name, 0, ResourceIds2.ImageIds.theme23Icon, 0, ResourceIds2.ImageIds.theme23Min, ResourceIds2.ImageIds.theme23Max));
        ITEMS.add (new ThemeItem(ResourceIds2.ImageIds.theme24Name, 0, ResourceIds2.ImageIds.theme24Icon, 0, ResourceIds2.ImageIds.theme24Min, ResourceIds2.ImageIds.theme24Max));
    }

    /**
     * Returns the same list instance on every call, so a change made through it by one caller is
     * seen by all others.
     */
    public static List<ThemeItem> getAll() {
        return ITEMS;
    }

}
