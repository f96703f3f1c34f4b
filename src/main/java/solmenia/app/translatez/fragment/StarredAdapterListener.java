/*
 * Forwards starred-list events to the fragment's listener. The start of selection mode is passed
 * on, and a click opens the clicked starred translation by id with false as the second argument,
 * where the history list passes true.
 */
package solmenia.app.translatez.fragment;

import solmenia.app.translatez.adapter.StarredTranslateAdapter;
import solmenia.app.translatez.model.StarredTranslation;

class StarredAdapterListener implements StarredTranslateAdapter.StarredItemListener {
    private final StarredFragment fragment;

    StarredAdapterListener(StarredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionModeStarted() {
        if (fragment.listener != null)
            fragment.listener.onSelectionModeStarted();
    }

    @Override
    public void onItemClick(int position) {
        StarredTranslation item = fragment.starredItems.get(position);
        if (fragment.listener != null)
            fragment.listener.openRecord(item.getId(), false);
    }
}
