/*
 * Drives offline translation under Robolectric. Before each test, a target language is saved and
 * the active network is removed. Each test then works through the offline-models list in
 * LanguageActivity, or through the text or voice page of MainActivity. Shared helpers reach pages
 * through MainPagerAdapter, type into the text page's input panel, read row labels and tap a row's
 * status button, and PremiumTest reuses several of them. After a model download starts, tests idle
 * the main looper for a set time before they read the list or translate.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.adapter.MainPagerAdapter;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.ads.TranslationModelManager;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.LanguageChangedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline models screen and offline translation. */
@Config(qualifiers = "h1200dp")
public class OfflineModelsTest extends AppTestSupport {

    /**
     * Runs before every test, so each one starts with the same saved target language and no active
     * network.
     */
    @Before
    public void offline() {
        englishToSpanishWithoutNetwork();
    }

    static void englishToSpanishWithoutNetwork() {
        // Saves language id "3" on the TO side. The translations expected after this carry the
        // [es] marker.
        TranslationRepository.getInstance().saveLanguage(new LanguageChangedEvent("3", "TO"));
        // A null active network info means the app sees no connection, which the tests rely on to
        // reach the offline path.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Returns the root view of the fragment at this index in the pager's adapter: 0 is the text
     * page and 1 the voice page in these tests. Fragment.getView gives null if the fragment has no
     * view yet.
     */
    static View page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.main_container);
        return ((MainPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Types text on the text page's input panel and presses Done. */
    static void typeText(MainActivity activity, String text) {
        // Clicking from_txt first opens the input panel that holds input_txt, so the field is
        // looked up only after the click.
        page(activity, 0).findViewById(R.id.from_txt).performClick();
        EditText input = page(activity, 0).findViewById(R.id.input_txt);
        input.setText(text);
        // Sending IME_ACTION_DONE to the field acts like the keyboard's Done key, which submits
        // the text for translation.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String translation(MainActivity activity, int index) {
        return ((TextView) page(activity, index).findViewById(R.id.to_txt)).getText().toString();
    }

    /**
     * Collects labels in on-screen order. A row holds either a language name or a section heading,
     * so both lookups are tried and whichever exists is added. Only the children the RecyclerView
     * has laid out are read, which is why the class asks for a tall h1200dp screen.
     */
    private static List<String> rowNames(LanguageActivity screen) {
        ViewGroup list = screen.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text_view);
            TextView section = list.getChildAt(i).findViewById(R.id.section_text_view);
            if (name != null) names.add(name.getText().toString());
            if (section != null) names.add(section.getText().toString());
        }
        return names;
    }

    /**
     * Clicks the status button of every laid-out row whose name equals the language exactly.
     * Nothing happens if no row matches.
     */
    static void tapStatus(LanguageActivity screen, String language) {
        ViewGroup list = screen.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text_view);
            if (name != null && name.getText().toString().equals(language)) {
                list.getChildAt(i).findViewById(R.id.status_button).performClick();
            }
        }
    }


    private static LanguageActivity openOfflineScreen() {
        // The navigation menu puts the same true offline_mode_extra on its intent, as the first
        // test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("offline_mode_extra", true);
        return Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
    }

    @Test
    public void premiumDownloadsAModelThenTheTextPageTranslatesOffline() {
        // Premium is recorded before MainActivity starts, so the status tap below gets the
        // language's download dialog and not the upsell that PremiumTest sees.
        BillingProcessor.recordPurchaseForTest(BaseActivity.PREMIUM_MONTHLY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_offline_models, 0);
        // The menu starts the models screen for a result. Its intent is reused to build the
        // LanguageActivity that the test drives.
        Intent models = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(models.getBooleanExtra("offline_mode_extra", false));

        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, models).setup().get();
        tapStatus(screen, "Spanish");
        // Confirming the dialog queues the model. It shows in pendingModels at once and moves to
        // the downloaded section only after the looper is idled.
        answerLatestDialog(true);
        assertTrue(TranslationModelManager.getInstance().pendingModels.contains("es"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Index 2 comes after the "Downloaded languages" heading and English, so Spanish now sits
        // in the downloaded section.
        assertEquals("Spanish", rowNames(screen).get(2));
        screen.onBackPressed();

        typeText(main, "good day");
        // Each word comes back reversed behind the target code, so "good day" becomes "[es] doog
        // yad".
        assertEquals("[es] doog yad", translation(main, 0));
    }

    @Test
    public void listShowsDownloadedFirstAndAnInstalledModelCanBeRemoved() {
        // French is downloaded before the screen opens, so the list starts with it already in the
        // downloaded section.
        TranslationModelManager.getInstance().downloadModel("fr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LanguageActivity screen = openOfflineScreen();
        // English and French sit under the downloaded heading. The others follow under the
        // available heading in alphabetical order.
        assertEquals(Arrays.asList("Downloaded languages", "English", "French", "Available for download",
                "Arabic", "German", "Spanish"), rowNames(screen));

        tapStatus(screen, "English");
        // Tapping English's status shows no dialog, unlike French below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tapStatus(screen, "French");
        // Declining leaves the model installed. The second tap, which is confirmed, removes it.
        answerLatestDialog(false);
        assertTrue(TranslationModelManager.getInstance().installedModels.contains("fr"));
        tapStatus(screen, "French");
        answerLatestDialog(true);
        assertFalse(TranslationModelManager.getInstance().installedModels.contains("fr"));
        // After removal and a short idle, French returns to the available section in its
        // alphabetical place between Arabic and German.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Downloaded languages", "English", "Available for download",
                "Arabic", "French", "German", "Spanish"), rowNames(screen));
    }

    @Test
    public void missingModelShowsTheNotSupportedMessageForPremium() {
        // Premium is set directly, not through billing, and no model has been downloaded, so
        // typing reaches the missing-model case.
        PremiumState.getInstance().setPremium(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        typeText(main, "good day");
        // For a premium user without the models, the test expects a toast, no dialog and an empty
        // translation field.
        assertEquals("These languages are not downloaded. Connect to the internet to translate.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", translation(main, 0));
    }

    @Test
    public void voicePageTranslatesOfflineWithBothModels() {
        // Downloads the es model so that both languages of the pair are local before the voice
        // page translates.
        TranslationModelManager.getInstance().downloadModel("es");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_container)).setCurrentItem(1);
        // Page 1 is the voice page. Its mic button starts speech recognition for a result.
        page(main, 1).findViewById(R.id.mic_from_btn).performClick();

        Intent speech = shadowOf(main).getNextStartedActivityForResult().intent;
        // Hands back a RecognizerIntent result with one candidate, so the voice page translates it
        // the way the text page translates typed text.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("good day")));
        shadowOf(main).receiveResult(speech, android.app.Activity.RESULT_OK, result);
        assertEquals("[es] doog yad", translation(main, 1));
    }
}
