/*
 * Forwards tab selection on the bookmark screen to the activity: the chosen tab's position goes to
 * selectTab, while unselect and reselect events are ignored, so tapping the current tab again does
 * nothing.
 */
package solmenia.app.translatez.activity;

import com.google.android.material.tabs.TabLayout;

class BookmarkTabListener implements TabLayout.OnTabSelectedListener {
    final BookmarkTranslateActivity activity;

    BookmarkTabListener(BookmarkTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int page = tab.getPosition();
        activity.selectTab(page);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
