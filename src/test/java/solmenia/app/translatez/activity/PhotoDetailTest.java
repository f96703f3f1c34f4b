/*
 * Covers DetailPhotoActivity, which shows a saved photo translation looked up by the id in
 * detect_object_id_extra. Items are created with PhotoHistoryTest.savePhoto. The screen is then
 * opened either directly or by tapping the history list on MainActivity's camera page. The tests
 * check starring through TranslationRepository, finishing on an unknown id, the info dialog for a
 * tapped text block, and the more-options sheet and buttons.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.DetectedTextItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solmenia.app.translatez.fragment.PhotoHistoryTest.savePhoto;

public class PhotoDetailTest extends AppTestSupport {
    /**
     * Builds the activity straight from an intent that carries only the item id, without going
     * through MainActivity.
     */
    private static DetailPhotoActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPhotoActivity.class)
                .putExtra("detect_object_id_extra", id);
        return Robolectric.buildActivity(DetailPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void openSavedItemFromCameraPageAndStarIt() throws Exception {
        // The first star tap below must turn starring on, so the item is expected to start
        // unstarred.
        DetectedTextItem item = savePhoto("good morning", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_container)).setCurrentItem(2);
        // Page 2 was selected above. The wait gives its list a chance to bind the saved row before
        // the first child is clicked.
        waitFor(() -> true);
        ((RecyclerView) main.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The row click starts the detail screen without a result. The started intent is reused so
        // that its real extras reach the activity built next.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPhotoActivity.class.getName(), started.getComponent().getClassName());

        DetailPhotoActivity detail = Robolectric.buildActivity(DetailPhotoActivity.class, started).setup().get();
        detail.findViewById(R.id.star_button).performClick();
        // Starring is read back from the repository, not from the button, so the click must have
        // saved it.
        assertTrue(TranslationRepository.getInstance().findItemById(item.getId()).isStarred());
        detail.findViewById(R.id.star_button).performClick();
        assertFalse(TranslationRepository.getInstance().findItemById(item.getId()).isStarred());
    }

    @Test
    public void unknownIdFinishesAtOnce() {
        // An id with no stored item makes the activity finish during setup.
        assertTrue(open("no-such-id").isFinishing());
    }

    @Test
    public void tappedBlockShowsItsInfoWithTheSourceRowOnlyForTwoLanguages() throws Exception {
        DetailPhotoActivity detail = open(savePhoto("good morning", false).getId());
        // The overlay appears later, so the test waits until textLayout has its single child
        // before tapping it.
        waitFor(() -> detail.textLayout.getChildCount() == 1);
        PhotoTranslateTest.tapFirstLine(detail.textLayout.getChildAt(0));
        // The dialog's root view is reached through one of its known children, so that all the
        // info fields can be read from it.
        View info = ShadowDialog.getLatestDialog().findViewById(R.id.source_layout).getRootView();
        assertEquals("good morning", ((TextView) info.findViewById(R.id.source_text)).getText().toString());
        assertEquals("[es] gninrom doog", ((TextView) info.findViewById(R.id.target_text)).getText().toString());
        assertEquals("Spanish", ((TextView) info.findViewById(R.id.target_language_text)).getText().toString());
        // The source row shows here because the saved item's source and target languages differ.
        assertEquals(View.VISIBLE, info.findViewById(R.id.source_layout).getVisibility());

        // This overload names "English" for the item. With the languages then the same, the source
        // row is expected to be GONE.
        DetailPhotoActivity same = open(savePhoto("good morning", "English", false).getId());
        waitFor(() -> same.textLayout.getChildCount() == 1);
        PhotoTranslateTest.tapFirstLine(same.textLayout.getChildAt(0));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.source_layout).getVisibility());
    }

    @Test
    public void moreOptionsAndTextButton() throws Exception {
        DetectedTextItem item = savePhoto("good morning", false);
        DetailPhotoActivity detail = open(item.getId());
        detail.findViewById(R.id.more_button).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.share_button).getRootView();
        // The sheet opened from the detail screen has no change-target option, unlike the sheet on
        // PhotoTranslateActivity.
        assertEquals(View.GONE, sheet.findViewById(R.id.change_target_lang_button).getVisibility());
        sheet.findViewById(R.id.hide_translation_button).performClick();
        // Hiding uses INVISIBLE rather than GONE, so the overlay keeps its place in the layout.
        assertEquals(View.INVISIBLE, detail.textLayout.getVisibility());

        detail.findViewById(R.id.translate_text_button).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(TextTranslatorActivity.class.getName(), started.getComponent().getClassName());
        // The text button passes the same item id on to TextTranslatorActivity.
        assertEquals(item.getId(), started.getStringExtra("detect_object_id_extra"));
        detail.findViewById(R.id.close_button).performClick();
        assertTrue(detail.isFinishing());
    }
}
