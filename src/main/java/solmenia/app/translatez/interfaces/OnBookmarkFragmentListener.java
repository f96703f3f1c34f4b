/*
 * Lets the history and starred lists report selection mode, opened records and content changes.
 */
package solmenia.app.translatez.interfaces;

/**
 * Host of HistoryFragment and StarredFragment.
 */
public interface OnBookmarkFragmentListener {
    void onSelectionModeStarted();

    void openRecord(String id, boolean isHistory);

    void onHistoryChanged(boolean hasItems, boolean isHistory);

    void onStarredChanged(boolean hasItems, boolean isHistory);
}
