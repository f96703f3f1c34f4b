package solmenia.app.translatez.activity;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.PreferencesHelper;

class TabColorListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabColorListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Tints the tab icon with the selected color and saves the tab position in memory and in
     * preferences. invalidateOptionsMenu comes last, so the rebuilt menu sees the new selectedTab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        var selectedColor = androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.tab_selected);
        tab.getIcon().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
        activity.selectedTab = tab.getPosition();
        PreferencesHelper.setHistoryTab(activity.selectedTab);
        activity.updateCameraTabVisibility();
        activity.updateNavigationIconTint();
        activity.refreshStarState();
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        var unselectedColor = androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.tab_unselected);
        tab.getIcon().setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
