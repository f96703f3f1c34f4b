/*
 * Covers the back-press exit prompt, the confirm dialog's answer callbacks, the speak button's
 * handling of missing text-to-speech data, and the photo page's selection mode. Dialogs are
 * fetched through ShadowAlertDialog or ShadowDialog after the main looper is idled. pressBack
 * returns the latest alert dialog, which is null while none has appeared in the test.
 * Robolectric's text-to-speech shadow reports a language as available only after
 * addLanguageAvailability, which lets one test reach both paths of the speak button.
 */
package solmenia.app.translatez.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Locale;

import io.realm.RealmList;
import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.NativeAdDialog;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving the app, and the speech-data prompt. */
public class ExitPromptTest extends AppTestSupport {

    /**
     * Returns the latest alert dialog even when this press showed none, so callers compare it with
     * an earlier one or check it for null.
     */
    private static AlertDialog pressBack(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backThenConfirmFinishesAndBackThenCancelStays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog first = pressBack(activity);
        first.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Advancing 100 ms lets delayed work after the answer run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());

        AlertDialog second = pressBack(activity);
        // Each back press must build a new dialog rather than show the first one again.
        assertNotSame(first, second);
        second.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelButtonAndOneBackPressAnswerTheDialogOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Slot 0 counts confirms and slot 1 counts cancels; an array lets the anonymous callback
        // change them.
        int[] answers = {0, 0};
        NativeAdDialog.DialogCallback callback = new NativeAdDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                answers[0]++;
            }

            @Override
            public void onCancel() {
                answers[1]++;
            }
        };

        NativeAdDialog.getInstance().showConfirmDialog(activity, "Title", "Message", "OK", callback);
        // The negative button must call onCancel once.
        answerLatestDialog(false);
        assertEquals(1, answers[1]);

        NativeAdDialog.getInstance().showConfirmDialog(activity, "Title", "Message", "OK", callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A back key sent as down then up is one press. The test expects it to count as exactly
        // one confirm.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, answers[0]);
    }

    @Test
    public void missingSpeechDataOffersItsInstallAndAvailableDataSpeaks() {
        TranslationRepository repository = TranslationRepository.getInstance();
        Language en = repository.findLanguageByKey("en");
        Language es = repository.findLanguageByKey("es");
        // The saved text record gives the page a Spanish translation for the speak button to read.
        repository.saveRecord(new FavoriteItem("good day", "[es] doog yad", en, es, "text"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View speakTo = activity.findViewById(R.id.speak_to_btn);

        // No language is registered in the shadow yet, so the press must show a prompt instead of
        // speaking.
        speakTo.performClick();
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the prompt starts the engine's install-data action.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());

        // Once Spanish is registered as available, the same button speaks the translated text.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("es"));
        speakTo.performClick();
        assertEquals("[es] doog yad", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void backWithAPhotoSelectionOpenEndsTheSelectionFirst() {
        // One detected-text item, so the photo page has a row to long-click.
        TranslationRepository.getInstance().saveItem(new DetectedTextItem("English", "Spanish", "/none.png", new RealmList<>(), "good day"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_container)).setCurrentItem(2);
        // Page 2 is the photo page; idling lets its list lay out, so child 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView photos = activity.findViewById(R.id.recycler);
        View controller = activity.findViewById(R.id.controller_layout);

        // The long click enters selection mode and shows the controller bar.
        photos.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, controller.getVisibility());
        // The first back only ends selection and shows no alert dialog; the second back shows the
        // exit prompt.
        assertNull(pressBack(activity));
        assertEquals(View.GONE, controller.getVisibility());
        assertTrue(pressBack(activity).isShowing());
    }
}
