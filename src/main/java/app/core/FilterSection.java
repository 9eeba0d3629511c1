package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter category in the filter list: its icon and its filters.
 */
public class FilterSection {
    private List<BitmapHolder> items = new ArrayList<>();
    private String iconPath;

    public List<BitmapHolder> getItems() {
        return items;
    }

    public void setItems(List<BitmapHolder> items) {
        this.items = items;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
