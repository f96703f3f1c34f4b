/*
 * Tests the text page, the first pager page of MainActivity, from typed input to stored record.
 * startTextPage seeds the saved source and target language ids before the activity starts, and it
 * keeps the page's view in a field that the other helpers read, so it must run first in each test.
 * Text goes in through the input panel's Done action or the paste button. Answers arrive
 * asynchronously and are awaited with waitFor, then checked on the views and on the records of
 * type "text" in TranslationRepository.
 */
package solmenia.app.translatez.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.activity.MainActivity;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.LanguageChangedEvent;
import standin.Redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TextTranslationTest extends AppTestSupport {
    private View page;

    /** Starts MainActivity with the given stored source / target language ids and returns the text page. */
    private View startTextPage(String fromId, String toId) {
        // The ids, as the expected results show them: 1 is detection, 2 English, 3 Spanish and 4
        // French.
        TranslationRepository.getInstance().saveLanguage(new LanguageChangedEvent(fromId, "FROM"));
        TranslationRepository.getInstance().saveLanguage(new LanguageChangedEvent(toId, "TO"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_container);
        // getItem(0) is the text page's fragment; its view exists because setup() has already
        // taken the activity through resume.
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        return page;
    }

    /** Taps the source text, types into the input panel and presses Done. */
    private void typeAndDone(String text) {
        // Tapping the source text opens the input panel, and the assertion makes sure it opened
        // before typing.
        page.findViewById(R.id.from_txt).performClick();
        TextView input = page.findViewById(R.id.input_txt);
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_layout).getVisibility());
        input.setText(text);
        // Done is fired straight on the view; this is the same action the keyboard's Done key
        // sends.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private ArrayList<FavoriteItem> textRecords() {
        return TranslationRepository.getInstance().getRecordsByType("text");
    }

    @Test
    public void doneTranslatesTypedTextAndStoresTheRecord() {
        startTextPage("2", "3");
        typeAndDone("good morning");
        waitFor(() -> !text(R.id.to_txt).isEmpty());

        // The expected answer is "[es] " followed by each word reversed in place.
        assertEquals("[es] doog gninrom", text(R.id.to_txt));
        assertEquals(View.VISIBLE, page.findViewById(R.id.copy_btn).getVisibility());
        FavoriteItem record = textRecords().get(0);
        assertEquals("good morning", record.getFromText());
        assertEquals("[es] doog gninrom", record.getToText());
        // The record keeps both texts and the target language, here es.
        assertEquals("es", record.getToLanguage().getCode());
    }

    @Test
    public void swapClearPasteAndTheLastRecordComingBack() {
        startTextPage("2", "3");
        typeAndDone("good morning");
        waitFor(() -> !text(R.id.to_txt).isEmpty());

        // Swapping makes Spanish the source and retranslates the current text into English, and
        // the swapped pair is saved as the latest languages.
        page.findViewById(R.id.switch_button).performClick();
        waitFor(() -> text(R.id.to_txt).startsWith("[en]"));
        assertEquals("Spanish", text(R.id.from_lang_txt));
        assertEquals("English", text(R.id.to_lang_txt));
        assertEquals("es", TranslationRepository.getInstance().findLatestLanguage(LanguageSide.FROM).getCode());
        assertEquals("en", TranslationRepository.getInstance().findLatestLanguage(LanguageSide.TO).getCode());

        ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "buenas noches"));
        page.findViewById(R.id.clear_from_button).performClick();
        // Clearing empties both sides at once.
        assertEquals("", text(R.id.from_txt) + text(R.id.to_txt));
        page.findViewById(R.id.paste_from_button).performClick();
        waitFor(() -> !text(R.id.to_txt).isEmpty());
        assertEquals("buenas noches", text(R.id.from_txt));
        assertEquals("[en] saneub sehcon", text(R.id.to_txt));

        // A second activity over the same store restores the last record: its texts and its
        // Spanish source win over the ids 2 and 3 saved again just before.
        startTextPage("2", "3");
        assertEquals("buenas noches", text(R.id.from_txt));
        assertEquals("[en] saneub sehcon", text(R.id.to_txt));
        assertEquals("Spanish", text(R.id.from_lang_txt));
    }

    @Test
    public void autoSourceShowsTheDetectedLanguage() {
        startTextPage("1", "4");
        typeAndDone("thank you");
        waitFor(() -> !text(R.id.to_txt).isEmpty());

        assertEquals("[fr] knaht uoy", text(R.id.to_txt));
        // With detection as the source, the label becomes the found language with " - Detected"
        // added.
        assertEquals("English - Detected", text(R.id.from_lang_txt));
    }

    @Test
    public void failedRequestShowsTheErrorToastAndNoResult() {
        // Nothing is expected to listen on port 1 of the local host, so the request fails to
        // connect.
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), Redirect.client("http://127.0.0.1:1"));
        startTextPage("2", "3");
        typeAndDone("good morning");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("connectionError", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.to_txt));
        assertTrue(textRecords().isEmpty());
    }

    @Test
    public void emptyInputSendsNothing() {
        startTextPage("2", "3");
        // Input of only spaces is treated as empty.
        typeAndDone("   ");
        waitFor(() -> true);

        assertEquals("", text(R.id.from_txt));
        assertEquals(View.GONE, page.findViewById(R.id.review_loading).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(textRecords().isEmpty());
    }

    @Test
    public void backClosesTheInputPanelAndKeepsTheSourceText() {
        startTextPage("2", "3");
        typeAndDone("good morning");
        waitFor(() -> !text(R.id.to_txt).isEmpty());
        page.findViewById(R.id.from_txt).performClick();
        ((TextView) page.findViewById(R.id.input_txt)).setText("changed");

        ((MainActivity) page.getContext()).onBackPressed();
        // Back closes the panel, drops the unsaved edit and shows the main tabs again.
        assertEquals(View.GONE, page.findViewById(R.id.input_layout).getVisibility());
        assertEquals("good morning", text(R.id.from_txt));
        assertEquals(View.VISIBLE, ((MainActivity) page.getContext()).findViewById(R.id.tabs).getVisibility());
    }
}
