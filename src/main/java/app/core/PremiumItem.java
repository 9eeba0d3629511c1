package app.core;

/**
 * One plan row of the premium screen.
 */
public class PremiumItem {
    public String title;
    public boolean isPremium;
    public boolean isSelected;

    public PremiumItem(String title, boolean isPremium, boolean isSelected) {
        this.title = title;
        this.isPremium = isPremium;
        this.isSelected = isSelected;
    }
}
