/*
 * Handles a long press on a photo row. On an item not yet selected it turns on the adapter's
 * selection mode, marks the item selected, shows its overlay and reports the position to the
 * adapter listener.
 */
package solmenia.app.translatez.adapter;

import android.view.View;

import solmenia.app.translatez.model.DetectedTextItem;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoDetectAdapter adapter;
    final DetectedTextItem item;
    final PhotoDetectAdapter.PhotoDetectViewHolder holder;
    final int position;

    PhotoLongClickListener(PhotoDetectAdapter adapter, DetectedTextItem item, PhotoDetectAdapter.PhotoDetectViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // A long click on an unselected item enters selection mode and selects it
        if (!item.isSelected()) {
            adapter.selectionMode = true;
            item.setSelected(true);
            holder.overlayFrameLayout.setVisibility(View.VISIBLE);
            adapter.listener.onItemLongClick(position);
        }
        // Returning true consumes the press even when the item was already selected, so no click
        // follows it and nothing is reported in that case.
        return true;
    }
}
