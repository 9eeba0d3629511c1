package common;

/**
 * One export resolution: its label, its video height, whether it is the preselected row and
 * whether it needs premium.
 */
public class ResolutionOption {
    public String label;
    public int height;
    public boolean checked;
    public boolean locked;

    public ResolutionOption(String label, int height, boolean checked) {
        this.label = label;
        this.height = height;
        this.checked = checked;
    }
}
