package solmenia.app.translatez.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import solmenia.app.translatez.R;
import solmenia.app.translatez.adapter.TranslatePagerAdapter;
import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.fragment.HistoryFragment;
import solmenia.app.translatez.fragment.StarredFragment;
import solmenia.app.translatez.interfaces.OnBookmarkFragmentListener;

/**
 * History (page 0) and starred (page 1) translations of one mode, text or voice. Edit mode
 * selects records for deletion; tapping a record returns it to MainActivity.
 */
public class BookmarkTranslateActivity extends BaseActivity implements OnBookmarkFragmentListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    TranslatePagerAdapter pagerAdapter;
    boolean editMode = false;
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        boolean fromTextTab = getIntent().getBooleanExtra("from_tab_text_extra", true);
        setTitle(fromTextTab ? "Text translations" : "Voice translations");

        tabLayout = findViewById(R.id.bookmark_tabs);
        viewPager = findViewById(R.id.bookmark_pager);
        pagerAdapter = new TranslatePagerAdapter(getSupportFragmentManager(), 2, fromTextTab);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new BookmarkTabListener(this));

        loadAdsIfNeeded();
    }

    private HistoryFragment historyPage() {
        return (HistoryFragment) pagerAdapter.getItem(0);
    }

    private StarredFragment starredPage() {
        return (StarredFragment) pagerAdapter.getItem(1);
    }

    /** Leaving a page ends its edit mode. */
    void selectTab(int page) {
        if (editMode) setEditMode(false);
        currentPage = page;
        invalidateOptionsMenu();
    }

    void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (currentPage == 0) {
            historyPage().setSelectionMode(editMode);
        } else {
            starredPage().setSelectionMode(editMode);
        }
        invalidateOptionsMenu();
    }

    /** Deletes the selected records of the shown page (the delete confirmation's action). */
    void deleteSelected() {
        if (currentPage == 0) {
            historyPage().deleteSelected();
        } else {
            starredPage().deleteSelected();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean hasItems = currentPage == 0 ? historyPage().hasItems() : starredPage().hasItems();
        menu.findItem(R.id.action_edit).setVisible(!editMode && hasItems);
        menu.findItem(R.id.action_select_all).setVisible(editMode);
        menu.findItem(R.id.action_delete).setVisible(editMode);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_edit) {
            setEditMode(true);
            return true;
        }
        if (id == R.id.action_select_all) {
            if (currentPage == 0) {
                historyPage().selectAll();
            } else {
                starredPage().selectAll();
            }
            return true;
        }
        if (id == R.id.action_delete) {
            boolean hasSelected = currentPage == 0 ? historyPage().hasSelected() : starredPage().hasSelected();
            if (hasSelected) {
                NativeAdDialog.getInstance().showConfirmDialog(this, null, "Delete the selected translations?", "Delete", new DeleteSelectedAction(this));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /** A long press on a record started selection in the page's list. */
    @Override
    public void onSelectionModeStarted() {
        editMode = true;
        invalidateOptionsMenu();
    }

    @Override
    public void openRecord(String id, boolean isHistory) {
        Intent intent = new Intent();
        intent.putExtra("record_id_extra", id);
        intent.putExtra("is_history_extra", isHistory);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onHistoryChanged(boolean hasItems, boolean isHistory) {
        invalidateOptionsMenu();
    }

    @Override
    public void onStarredChanged(boolean hasItems, boolean isHistory) {
        invalidateOptionsMenu();
    }
}
