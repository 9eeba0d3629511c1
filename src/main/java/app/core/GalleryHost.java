package app.core;

/**
 * The My Studio screen as seen by its video and photo lists.
 */
public interface GalleryHost {
    /** Closes the search or sort overlay the host may have open. */
    void dismissOverlay();

    /** Shows how many items the current list has selected. */
    void updateSelectionCount(int count);
}
