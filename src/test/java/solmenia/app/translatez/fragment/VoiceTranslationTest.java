/*
 * Tests the voice page, the second pager page, where speech recognition fills either side and the
 * translation is spoken with TextToSpeech. startVoicePage stores Spanish as the target, starts
 * MainActivity and keeps the activity and the page in fields for the helpers. speak answers the
 * recognizer intent that the page starts for a result with a chosen phrase, so no real recognizer
 * runs. Spoken output is read from Robolectric's TextToSpeech shadow, and records of type "voice"
 * are read from TranslationRepository.
 */
package solmenia.app.translatez.fragment;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.activity.MainActivity;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.LanguageChangedEvent;
import standin.Redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceTranslationTest extends AppTestSupport {
    private MainActivity activity;
    private View page;

    /** Starts MainActivity with English -> Spanish stored and shows the voice page. */
    private void startVoicePage() {
        // Only the target is saved; the source stays at what the store holds, which these tests
        // expect to be English (en-US for the recognizer).
        TranslationRepository.getInstance().saveLanguage(new LanguageChangedEvent("3", "TO"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ViewPager pager = activity.findViewById(R.id.main_container);
        // Tab 1 is selected first so that the voice page is shown; its view then comes from the
        // adapter's item 1.
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    /** Taps a mic, checks the recognizer's language and answers with the spoken text. */
    private void speak(int micId, String speechCode, String spoken) {
        page.findViewById(micId).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The recognizer is asked in the locale of the side whose mic was tapped, such as "en-US"
        // or "es-ES".
        assertEquals(speechCode, request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> results = new ArrayList<>();
        results.add(spoken);
        // receiveResult hands the result to the activity as if the recognizer had returned with
        // RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static TextToSpeech tts() {
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    @Test
    public void spokenSourceIsTranslatedAndSpoken() {
        // Spanish is registered as available in the shadow so that the translated text can be
        // spoken.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        startVoicePage();
        speak(R.id.mic_from_btn, "en-US", "thank you");
        waitFor(() -> !text(R.id.to_txt).isEmpty());

        assertEquals("thank you", text(R.id.from_txt));
        assertEquals("[es] knaht uoy", text(R.id.to_txt));
        assertEquals("[es] knaht uoy", shadowOf(tts()).getLastSpokenText());
        FavoriteItem record = TranslationRepository.getInstance().findLatestRecordByType("voice");
        assertEquals("thank you", record.getFromText());
    }

    @Test
    public void targetMicTranslatesIntoTheSourceAndEmptyResultChangesNothing() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        startVoicePage();
        // Speaking into the target mic runs the other way: the Spanish speech goes on the right,
        // its English translation goes on the left, and English is the language spoken aloud.
        speak(R.id.to_mic_button, "es-ES", "buenos dias");
        waitFor(() -> !text(R.id.from_txt).isEmpty());

        assertEquals("[en] soneub said", text(R.id.from_txt));
        assertEquals("buenos dias", text(R.id.to_txt));
        assertEquals("[en] soneub said", shadowOf(tts()).getLastSpokenText());
        FavoriteItem record = TranslationRepository.getInstance().findLatestRecordByType("voice");
        // The record keeps the direction of speech, so the spoken Spanish side is its source.
        assertEquals("es", record.getFromLanguage().getCode());
        assertEquals("buenos dias", record.getFromText());

        // A result of only a space changes neither side.
        speak(R.id.mic_from_btn, "en-US", " ");
        waitFor(() -> true);
        assertEquals("[en] soneub said", text(R.id.from_txt));
        assertEquals("buenos dias", text(R.id.to_txt));
    }

    @Test
    public void editingASideTranslatesItsWayAndBackRestoresTheTexts() {
        startVoicePage();
        // Tapping the target text opens the same input panel as the source does; Done then
        // translates from that side into the source language.
        page.findViewById(R.id.to_txt).performClick();
        TextView input = page.findViewById(R.id.input_txt);
        input.setText("hola");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !text(R.id.from_txt).isEmpty());
        assertEquals("[en] aloh", text(R.id.from_txt));

        page.findViewById(R.id.from_txt).performClick();
        input.setText("changed");
        // Back drops the unsaved edit and keeps both earlier texts.
        activity.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.input_layout).getVisibility());
        assertEquals("[en] aloh", text(R.id.from_txt));
        assertEquals("hola", text(R.id.to_txt));
    }

    @Test
    public void failedRequestShowsTheErrorToast() {
        // Requests go to port 1 on the local host, where nothing is expected to listen, so the
        // translation fails.
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), Redirect.client("http://127.0.0.1:1"));
        startVoicePage();
        speak(R.id.mic_from_btn, "en-US", "thank you");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("connectionError", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.to_txt));
        assertTrue(TranslationRepository.getInstance().getRecordsByType("voice").isEmpty());
    }
}
