package solmenia.app.translatez.activity;

import com.google.android.material.tabs.TabLayout;

class BookmarkTabListener implements TabLayout.c_2 {
    final BookmarkTranslateActivity activity;

    BookmarkTabListener(BookmarkTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f tab) {
        int page = tab.c();
        activity.selectTab(page);
    }

    @Override
    public void b(TabLayout.f tab) {

    }

    @Override
    public void c(TabLayout.f tab) {

    }
}
