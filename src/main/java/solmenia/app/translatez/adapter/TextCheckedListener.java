/*
 * Copies a checkbox's checked state into its FavoriteItem's selected flag, but only while the
 * adapter's ignoreCheckChanges flag is true; otherwise the item keeps its old selection.
 */
package solmenia.app.translatez.adapter;

import android.widget.CompoundButton;

import solmenia.app.translatez.model.FavoriteItem;

class TextCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TextTranslateAdapter adapter;
    final FavoriteItem item;

    TextCheckedListener(TextTranslateAdapter adapter, FavoriteItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (adapter.ignoreCheckChanges) {
            item.setSelected(isChecked);
        }
    }
}
