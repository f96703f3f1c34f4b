/*
 * Exercises PhotoTranslateActivity from an image URI through text detection, translation and
 * saving. Test images are copied from the test resources into the cache dir and passed as a file
 * URI in uri_extra. Detect runs in the background, so the tests poll with waitFor until textLayout
 * holds the overlay or the repository holds a history item. Language choice comes back as a picker
 * result and cropping as a CropImageActivity result. The text-page flow returns the recognised
 * text to MainActivity instead of saving it. PhotoDetailTest reuses tapFirstLine.
 */
package solmenia.app.translatez.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.model.LanguageChangedEvent;
import solmenia.app.translatez.model.TextBlock2;
import solmenia.app.translatez.view.TextOverlayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTranslateTest extends AppTestSupport {
    /** A copy of a test image (src/test/resources/images) as a gallery pick would hand it on. */
    static String imageUri(String name) throws Exception {
        // REPLACE_EXISTING lets a test copy the same image again. If the resource is missing, the
        // stream is null and Files.copy throws a NullPointerException.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (InputStream in = PhotoTranslateTest.class.getResourceAsStream("/images/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return Uri.fromFile(file).toString();
    }

    /** Taps the overlay over the first line of text.png (560x200, drawn fitting the width, centred). */
    static void tapFirstLine(View overlay) {
        // Maps image pixels to overlay pixels. The image is fitted to the width, so scale is the
        // overlay width over 560: a 1120-pixel-wide overlay gives 2. The tap lands at x = 180 ×
        // scale. Its y is the overlay centre moved by (63 − 100) × scale, where 100 is half the
        // image height, so at scale 2 it is the centre minus 74 pixels.
        float scale = overlay.getWidth() / 560f;
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                180 * scale, overlay.getHeight() / 2f + (63 - 100) * scale, 0));
    }

    /**
     * Opens the activity on a fresh copy of the named test image.
     */
    private PhotoTranslateActivity open(String image) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTranslateActivity.class)
                .putExtra("uri_extra", imageUri(image));
        return Robolectric.buildActivity(PhotoTranslateActivity.class, intent).setup().get();
    }

    @Test
    public void textImageGivesTranslatedOverlayAndSavedHistoryItem() throws Exception {
        PhotoTranslateActivity activity = open("text.png");
        // target language Spanish through the picker
        activity.findViewById(R.id.language_to_layout).performClick();
        // The language row starts the picker for a result. Replying with a language id and the TO
        // side sets the target.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("language_id_extra", "3").putExtra("type_language_extra", LanguageSide.TO));
        // deep scan: the Cloud Vision key is blanked, so detection falls back to the device
        activity.findViewById(R.id.photo_button).performClick();
        // The scan choice is made in the dialog opened by the photo button, before Detect is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_image_button).performClick();
        activity.findViewById(R.id.detect_button).performClick();

        // Waits for both the single overlay child and the saved item, since drawing and saving may
        // finish at different times.
        waitFor(() -> activity.textLayout.getChildCount() == 1
                && !TranslationRepository.getInstance().getStarredOrHistoryItems(false).isEmpty());
        ArrayList<DetectedTextItem> saved = TranslationRepository.getInstance().getStarredOrHistoryItems(false);
        assertEquals(1, saved.size());
        // The saved item keeps its own image file, which must exist on disk.
        assertTrue(new File(saved.get(0).getFilePath()).exists());
        ArrayList<String> lines = new ArrayList<>();
        for (TextBlock2 block : saved.get(0).getTextBlocks()) {
            lines.add(block.getText() + " -> " + block.getTranslation());
        }
        // Both lines are recognised in order, and each word comes back reversed behind [es]: "good
        // morning" becomes "[es] doog gninrom".
        assertEquals("[good morning -> [es] doog gninrom, hello world -> [es] olleh dlrow]", lines.toString());

        // tapping the first line on the overlay (the image fills the width, centred) opens its detail
        assertTrue(activity.textLayout.getChildAt(0) instanceof TextOverlayView);
        tapFirstLine(activity.textLayout.getChildAt(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        // The dialog shows the tapped block's original and translated text, which confirms that
        // the tap hit the first line.
        assertEquals("good morning", ((TextView) detail.findViewById(R.id.original_text)).getText().toString());
        assertEquals("[es] doog gninrom", ((TextView) detail.findViewById(R.id.translated_text)).getText().toString());
    }

    @Test
    public void imageWithoutTextShowsNoTextRecognizedAndSavesNothing() throws Exception {
        PhotoTranslateActivity activity = open("blank.png");
        // blank.png has no text, so detection finds nothing.
        activity.findViewById(R.id.detect_button).performClick();
        waitFor(() -> "No text recognized".equals(ShadowToast.getTextOfLatestToast()));
        // The translate controls return and the loading view is hidden, so the user can try again.
        // Nothing is saved.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.translate_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertTrue(TranslationRepository.getInstance().getStarredOrHistoryItems(false).isEmpty());
    }

    @Test
    public void fromTheTextPageTheRecognisedTextGoesBackToItAndIsTranslated() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera button on the text page starts PhotoTranslateActivity for a result with
        // from_tab_text_extra set.
        main.findViewById(R.id.camera_from_button).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(started.getBooleanExtra("from_tab_text_extra", false));
        // the camera's picture is the host's: the test image stands in for it
        PhotoTranslateActivity activity = Robolectric.buildActivity(PhotoTranslateActivity.class,
                new Intent(started).putExtra("uri_extra", imageUri("text.png"))).setup().get();
        // With from_tab_text_extra set, detection finishes the activity with RESULT_OK instead of
        // showing an overlay, and saves no history item.
        activity.findViewById(R.id.detect_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(TranslationRepository.getInstance().getStarredOrHistoryItems(false).isEmpty());

        // The recognised text travels back in the result intent. MainActivity puts the lines,
        // joined by a newline, into from_txt.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        waitFor(() -> "good morning\nhello world".equals(((TextView) main.findViewById(R.id.from_txt)).getText().toString()));
    }

    @Test
    public void cropResultReplacesTheImage() throws Exception {
        PhotoTranslateActivity activity = open("text.png");
        // Cropping is started for a result with CropImageActivity's intent, so the cropper built
        // below gets the same image and options.
        activity.findViewById(R.id.crop_button).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        // The cropper's Crop control is found by its visible text.
        cropper.getWindow().getDecorView().findViewsWithText(buttons, "Crop", View.FIND_VIEWS_WITH_TEXT);
        // The old bitmap is kept so the test can check, by identity, that the crop result put in a
        // new one.
        Bitmap before = activity.image;
        buttons.get(0).performClick();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(activity.image != before);
        // The image layout is expected to hold exactly one child after the crop, so the old image
        // view is replaced, not stacked.
        assertEquals(1, activity.imageLayout.getChildCount());
    }

    @Test
    public void backWhileDetectingCancelsIt() throws Exception {
        PhotoTranslateActivity activity = open("text.png");
        activity.findViewById(R.id.detect_button).performClick();
        // Back during detection cancels it: the translate controls return at once and the activity
        // stays open.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.translate_layout).getVisibility());
        // Keeps waiting for three seconds of wall time, so a detection that was not cancelled
        // would have had time to add an overlay or save an item.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }
        assertEquals(0, activity.textLayout.getChildCount());
        assertTrue(TranslationRepository.getInstance().getStarredOrHistoryItems(false).isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void starPersistsAndMoreOptionsHideTranslateAgainAndShare() throws Exception {
        // Saves language id "3" as the target before opening, as the offline tests do.
        TranslationRepository.getInstance().saveLanguage(new LanguageChangedEvent("3", LanguageSide.TO.toString()));
        PhotoTranslateActivity activity = open("text.png");
        activity.findViewById(R.id.detect_button).performClick();
        // activity.translation is set once the result is saved. The star button acts on its id.
        waitFor(() -> activity.textLayout.getChildCount() == 1 && activity.translation != null);
        activity.findViewById(R.id.star_button).performClick();
        assertTrue(TranslationRepository.getInstance().findItemById(activity.translation.getId()).isStarred());

        activity.findViewById(R.id.show_more_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hide_translation_button).performClick();
        // Hiding the translation makes the overlay INVISIBLE while it keeps its place.
        assertEquals(View.INVISIBLE, activity.textLayout.getVisibility());

        activity.findViewById(R.id.show_more_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_target_lang_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Picking id "4" as the target translates the photo again, and the first block now reads
        // "[fr] doog gninrom".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("language_id_extra", "4").putExtra("type_language_extra", LanguageSide.TO));
        // Waiting for two history items shows that the new target produced a second saved item
        // rather than changing the first one.
        waitFor(() -> TranslationRepository.getInstance().getStarredOrHistoryItems(false).size() == 2);
        assertEquals("French", ((TextView) activity.findViewById(R.id.language_to_name_text_view)).getText().toString());
        assertEquals("[fr] doog gninrom", activity.translation.getTextBlocks().get(0).getTranslation());

        activity.findViewById(R.id.show_more_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_button).performClick();
        // Share starts a chooser that wraps an intent whose EXTRA_STREAM is a URI under the app's
        // own provider authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("solmenia.app.translatez.provider", shared.getAuthority());
        // The overlay that was hidden earlier is visible again by this point.
        assertEquals(View.VISIBLE, activity.textLayout.getVisibility());
    }
}
