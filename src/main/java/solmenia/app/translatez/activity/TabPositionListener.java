package solmenia.app.translatez.activity;

import com.google.android.material.tabs.TabLayout;

class TabPositionListener implements TabLayout.c_2 {
    final MainActivity activity;

    TabPositionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        var position = tab.c();
        activity.showHistoryMode = position == 0;
        activity.refreshCamera();
    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void c(TabLayout.Tab tab) {

    }
}
