package solmenia.app.translatez.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.LanguageChangedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookmarksTest extends AppTestSupport {
    private final TranslationRepository store = TranslationRepository.getInstance();
    /**
     * Set by openBookmarks so a test can pass it back to receiveResult as the original request.
     */
    private Intent bookmarksIntent;

    private MainActivity startMain() {
        // Saves a language change before the activity is created, so MainActivity can read it when
        // it starts.
        store.saveLanguage(new LanguageChangedEvent("3", "TO"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the text on the text page and waits for the stand-in's translation. */
    private void translate(MainActivity main, String text) {
        // Item 0 is the text page; its view exists only after setup has attached the fragment.
        View page = main.pagerAdapter.getItem(0).getView();
        // The input field is reached by first tapping the source text, as a user would.
        page.findViewById(R.id.from_txt).performClick();
        TextView input = page.findViewById(R.id.input_txt);
        input.setText(text);
        // DONE submits the text. The translation arrives from another thread, so the helper waits
        // until to_txt is filled.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> ((TextView) page.findViewById(R.id.to_txt)).length() > 0);
    }

    private static Menu menu(BaseActivity activity) {
        // An always-true condition idles the main looper exactly once, letting a posted menu
        // update run before the menu is read.
        waitFor(() -> true);
        return activity.toolbar.getMenu();
    }

    private static View row(BookmarkTranslateActivity bookmarks, int page, int position) {
        RecyclerView list = bookmarks.pagerAdapter.getItem(page).getView().findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line then throws; callers idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private BookmarkTranslateActivity openBookmarks(MainActivity main) {
        menu(main).performIdentifierAction(R.id.action_bookmark, 0);
        // The bookmark screen is started for a result, so this also captures the request that is
        // answered later.
        bookmarksIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        BookmarkTranslateActivity bookmarks = Robolectric.buildActivity(BookmarkTranslateActivity.class, bookmarksIntent).setup().get();
        waitFor(() -> true);
        return bookmarks;
    }

    @Test
    public void starredTranslationIsListedAndDeleted() {
        MainActivity main = startMain();
        translate(main, "good morning");
        menu(main).performIdentifierAction(R.id.action_star, 0);
        assertEquals("[es] doog gninrom", store.getTranslationsByType("text").get(0).getToText());

        BookmarkTranslateActivity bookmarks = openBookmarks(main);
        // Tab 1 is the starred list; tab 0 holds history, which the third test uses.
        bookmarks.tabLayout.getTabAt(1).select();
        waitFor(() -> true);
        View row = row(bookmarks, 1, 0);
        assertEquals("[es] doog gninrom", ((TextView) row.findViewById(R.id.item_to_text)).getText().toString());

        // The long click selects the row, and the delete action then removes it once the confirm
        // dialog is answered.
        row.performLongClick();
        menu(bookmarks).performIdentifierAction(R.id.action_delete, 0);
        answerLatestDialog(true);
        assertTrue(store.getTranslationsByType("text").isEmpty());

        bookmarks.onBackPressed();
        assertTrue(bookmarks.isFinishing());
        // The result is cancelled with no data, yet MainActivity must still refresh its star icon,
        // which now shows unstarred because the entry was deleted.
        shadowOf(main).receiveResult(bookmarksIntent, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.ic_detail_star, shadowOf(menu(main).findItem(R.id.action_star).getIcon()).getCreatedFromResId());
        // Starring again stores the entry again, so the star's state follows the repository rather
        // than a stale flag.
        menu(main).performIdentifierAction(R.id.action_star, 0);
        assertEquals(1, store.getTranslationsByType("text").size());
    }

    @Test
    public void starIsDisabledWhenEmptyAndSecondTapUnstars() {
        MainActivity main = startMain();
        // With no translation yet, the star cannot be tapped.
        assertFalse(menu(main).findItem(R.id.action_star).isEnabled());

        translate(main, "good night");
        assertTrue(menu(main).findItem(R.id.action_star).isEnabled());
        menu(main).performIdentifierAction(R.id.action_star, 0);
        // The second tap toggles the first one off, leaving nothing stored.
        menu(main).performIdentifierAction(R.id.action_star, 0);
        assertTrue(store.getTranslationsByType("text").isEmpty());
    }

    @Test
    public void tappingAHistoryRecordPutsItBackIntoThePage() {
        // An older history record saved before startup. After the new translation it sits at row
        // 1, with the newest record at row 0.
        store.saveRecord(new FavoriteItem("hello", "[fr] olleh", store.findLanguageByKey("en"), store.findLanguageByKey("fr"), "text"));
        MainActivity main = startMain();
        translate(main, "good night");

        BookmarkTranslateActivity bookmarks = openBookmarks(main);
        row(bookmarks, 0, 1).performClick();
        assertTrue(bookmarks.isFinishing());
        // The bookmark screen's result intent carries the tapped record, which MainActivity loads
        // into the text page, including the target language name.
        shadowOf(main).receiveResult(bookmarksIntent, Activity.RESULT_OK,
                shadowOf(bookmarks).getResultIntent());

        View page = main.pagerAdapter.getItem(0).getView();
        assertEquals("hello", ((TextView) page.findViewById(R.id.from_txt)).getText().toString());
        assertEquals("[fr] olleh", ((TextView) page.findViewById(R.id.to_txt)).getText().toString());
        assertEquals("French", ((TextView) page.findViewById(R.id.to_lang_txt)).getText().toString());
    }
}
