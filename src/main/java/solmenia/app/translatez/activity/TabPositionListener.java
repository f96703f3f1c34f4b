/*
 * Keeps MainActivity's showHistoryMode in step with the selected tab, true only for position 0,
 * then calls refreshCamera; unselect and reselect events are ignored.
 */
package solmenia.app.translatez.activity;

import com.google.android.material.tabs.TabLayout;

class TabPositionListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabPositionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        var position = tab.getPosition();
        activity.showHistoryMode = position == 0;
        activity.refreshCamera();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
