/*
 * Supplies the two pages of a tab pager: position 0 is a HistoryFragment titled Recent and
 * position 1 is a StarredFragment titled Starred. Each fragment is created on its first request,
 * given the from_tab_text_extra flag passed to the constructor, and cached in a field, so later
 * requests return the same instance.
 */
package solmenia.app.translatez.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import solmenia.app.translatez.fragment.HistoryFragment;
import solmenia.app.translatez.fragment.StarredFragment;

public class TranslatePagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from the caller; any position other than 0 or 1 yields a null fragment
     * and a null title.
     */
    private int pageCount;
    private Fragment historyFragment;
    private Fragment starredFragment;
    private boolean fromTextTab;

    public TranslatePagerAdapter(FragmentManager fm, int count, boolean fromTextTab) {
        super(fm);
        this.pageCount = count;
        this.fromTextTab = fromTextTab;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (historyFragment == null) {
                    historyFragment = new HistoryFragment();
                    var args = new Bundle();
                    // The arguments are set before the fragment is handed to the pager.
                    args.putBoolean("from_tab_text_extra", fromTextTab);
                    historyFragment.setArguments(args);
                }
                return historyFragment;
            case 1:
                if (starredFragment == null) {
                    starredFragment = new StarredFragment();
                    var args = new Bundle();
                    args.putBoolean("from_tab_text_extra", fromTextTab);
                    starredFragment.setArguments(args);
                }
                return starredFragment;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Recent";
            case 1:
                return "Starred";
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
