package solmenia.app.translatez.activity;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import solmenia.app.translatez.ads.PreferencesHelper;

class TabColorListener implements TabLayout.c_2 {
    final MainActivity activity;

    TabColorListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Tints the icon from tab.b() with the selected color and saves tab.c() in memory and in
     * preferences. invalidateOptionsMenu comes last, so the rebuilt menu sees the new selectedTab.
     */
    @Override
    public void a(TabLayout.Tab tab) {
        var selectedColor = androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), 2131034294);
        tab.b().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
        activity.selectedTab = tab.c();
        PreferencesHelper.setHistoryTab(activity.selectedTab);
        activity.updateCameraTabVisibility();
        activity.updateNavigationIconTint();
        activity.invalidateOptionsMenu();
    }

    @Override
    public void b(TabLayout.Tab tab) {
        var unselectedColor = androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), 2131034293);
        tab.b().setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void c(TabLayout.Tab tab) {

    }
}
