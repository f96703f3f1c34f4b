/*
 * Tests the language picker opened from a page's language labels. A test taps a label, builds
 * LanguageActivity from the intent MainActivity started for a result, clicks a row by its name,
 * and hands the picker's result code and intent back to MainActivity. Each test sets main before
 * any helper runs, and request always holds the picker intent opened last, which pick passes back.
 * Recent languages are read both from the repository, per side, and from the top rows of the
 * picker's list.
 */
package solmenia.app.translatez.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.model.LanguageChangedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so the picker's whole list is laid out at once. */
@Config(qualifiers = "w400dp-h4000dp")
public class LanguagePickerTest extends AppTestSupport {
    private final TranslationRepository store = TranslationRepository.getInstance();
    /**
     * Assigned by each test; page, openPicker and pick all read it.
     */
    private MainActivity main;
    private Intent request;

    private View page(int index) {
        // The page's view is null until its fragment is created, which is why the second test
        // selects tab 1 before using page 1.
        return main.pagerAdapter.getItem(index).getView();
    }

    private String label(int page, int id) {
        return ((TextView) page(page).findViewById(id)).getText().toString();
    }

    /** Taps a language label on a page and starts the picker it asks for. */
    private LanguageActivity openPicker(int page, int labelId) {
        page(page).findViewById(labelId).performClick();
        // Kept so pick can hand the result back against the same request.
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LanguageActivity.class, request).setup().get();
    }

    /** The language names the picker lists, in order (recent ones, then all). */
    private static List<String> names(LanguageActivity picker) {
        ViewGroup list = picker.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, which is why the class uses a tall screen; rows without
        // a name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text_view);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Picks a language by name and hands the picker's result back to MainActivity. */
    private LanguageActivity pick(int page, int labelId, String name) {
        LanguageActivity picker = openPicker(page, labelId);
        ViewGroup list = picker.findViewById(R.id.recycler);
        // Searches from the bottom, so the row in the full list is clicked rather than the same
        // name among the recent rows above it.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            TextView row = list.getChildAt(i).findViewById(R.id.name_text_view);
            if (row != null && row.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        // Advancing 200 ms lets the picker's delayed finish run.
        shadowOf(picker.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(picker.isFinishing());
        // Passes on the picker's own result code, so a pick that changes nothing reaches
        // MainActivity as RESULT_CANCELED.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    private List<String> recent(LanguageSide side) {
        List<String> names = new ArrayList<>();
        for (Language language : store.getRecentLanguages(side)) names.add(language.getName());
        return names;
    }

    @Test
    public void pickedLanguageIsShownTranslatedWithAndStoredAsRecent() {
        // The saved record gives the text page a source text to translate again when the target
        // changes.
        store.saveRecord(new FavoriteItem("good morning", "[es] doog gninrom",
                store.findLanguageByKey("en"), store.findLanguageByKey("es"), "text"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(0, R.id.to_lang, "French");

        assertEquals("French", label(0, R.id.to_lang_txt));
        // The new translation arrives asynchronously; only its tag changes, from [es] to [fr].
        waitFor(() -> label(0, R.id.to_txt).equals("[fr] doog gninrom"));
        assertEquals("French", recent(LanguageSide.TO).get(0));
    }

    @Test
    public void autoIsOfferedOnlyForTheTextPageSource() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Detect language must be the first row only for the text page's source; the target and
        // the other page's source lack it.
        assertEquals("Detect language", names(openPicker(0, R.id.from_lang)).get(0));
        assertFalse(names(openPicker(0, R.id.to_lang)).contains("Detect language"));

        main.tabLayout.getTabAt(1).select();
        assertFalse(names(openPicker(1, R.id.from_lang)).contains("Detect language"));
    }

    @Test
    public void recentLanguagesKeepTheNewestFivePerSide() {
        // Sets the source before startup; the test expects the source side's recent list to stay
        // at the single English entry while the target side gets six picks.
        store.saveLanguage(new LanguageChangedEvent("2", "FROM"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String name : new String[]{"Spanish", "French", "German", "Japanese", "Arabic", "Chinese"}) {
            pick(0, R.id.to_lang, name);
        }
        // Six picks keep five, newest first. Spanish, the oldest, is dropped.
        List<String> newestFive = List.of("Chinese", "Arabic", "Japanese", "German", "French");
        assertEquals(newestFive, recent(LanguageSide.TO));
        // The picker shows the same five at the top of its list.
        assertEquals(newestFive, names(openPicker(0, R.id.to_lang)).subList(0, 5));
        assertEquals(List.of("English"), recent(LanguageSide.FROM));

        // Back without a pick, and picking the language already set, change nothing.
        LanguageActivity picker = openPicker(0, R.id.to_lang);
        // Back without a pick must leave the result cancelled.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Picking Chinese, already the target, must also return RESULT_CANCELED and leave both the
        // label and the recent order unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick(0, R.id.to_lang, "Chinese")).getResultCode());
        assertEquals("Chinese", label(0, R.id.to_lang_txt));
        assertEquals(newestFive, recent(LanguageSide.TO));
    }
}
