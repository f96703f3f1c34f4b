/*
 * Copies a checkbox's checked state into its StarredTranslation's selected flag, but only while
 * the adapter's ignoreCheckChanges flag is true; while it is false, changes are not recorded on
 * the item.
 */
package solmenia.app.translatez.adapter;

import android.widget.CompoundButton;

import solmenia.app.translatez.model.StarredTranslation;

class StarredCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final StarredTranslateAdapter adapter;
    final StarredTranslation item;

    StarredCheckedListener(StarredTranslateAdapter adapter, StarredTranslation item) {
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
