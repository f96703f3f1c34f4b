/*
 * Handles a tap on one photo row. In selection mode it flips the item's selected flag and shows or
 * hides the row's overlay to match. In every mode it then reports the position to the adapter's
 * listener.
 */
package solmenia.app.translatez.adapter;

import android.view.View;

import solmenia.app.translatez.model.DetectedTextItem;

class PhotoClickListener implements View.OnClickListener {
    final PhotoDetectAdapter adapter;
    final DetectedTextItem item;
    final PhotoDetectAdapter.PhotoDetectViewHolder holder;
    /**
     * Fixed when the listener is made, so this is the row's position at bind time.
     */
    final int position;

    PhotoClickListener(PhotoDetectAdapter adapter, DetectedTextItem item, PhotoDetectAdapter.PhotoDetectViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // In selection mode a click toggles the item's selection overlay
        if (adapter.selectionMode) {
            item.setSelected(!item.isSelected());
            holder.overlayFrameLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }

        adapter.listener.onItemClick(position);
    }
}
