/*
 * Forwards history-list events to the fragment's listener. The start of selection mode is passed
 * on, and a click opens the clicked record by id with true as the second argument, where the
 * starred list passes false.
 */
package solmenia.app.translatez.fragment;

import solmenia.app.translatez.adapter.TextTranslateAdapter;
import solmenia.app.translatez.model.FavoriteItem;

class HistoryAdapterListener implements TextTranslateAdapter.TextItemListener {
    private final HistoryFragment fragment;

    HistoryAdapterListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionModeStarted() {
        if (fragment.listener != null)
            fragment.listener.onSelectionModeStarted();
    }

    @Override
    public void onItemClick(int position) {
        FavoriteItem item = fragment.items.get(position);
        if (fragment.listener != null)
            fragment.listener.openRecord(item.getId(), true);
    }
}
