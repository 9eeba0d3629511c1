package app.core;

/**
 * The My Studio screen as seen by its drafts list.
 */
public interface DraftsContainer {
    void refreshDrafts();

    void updateSelectedCount(int count);
}
