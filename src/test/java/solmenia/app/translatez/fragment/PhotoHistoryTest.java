/*
 * Tests the photo list on MainActivity's third pager page, which shows saved photo translations
 * newest first, split into history and starred tabs. savePhoto stores items that each have their
 * own image file, and the translator tests use it too. Swipes are replayed as raw touch events and
 * the confirm dialogs are answered through AppTestSupport. The tests then check the adapter count,
 * the store and the image files: an item leaves the store, with its file, only once it is in
 * neither list.
 */
package solmenia.app.translatez.fragment;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import io.realm.RealmList;
import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.activity.MainActivity;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.model.TextBlock2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoHistoryTest extends AppTestSupport {
    /** A photo translation as PhotoTranslateActivity saves it: its image file and one text block. */
    public static DetectedTextItem savePhoto(String text, boolean starred) throws Exception {
        return savePhoto(text, "Spanish", starred);
    }

    public static DetectedTextItem savePhoto(String text, String target, boolean starred) throws Exception {
        // A random name gives every item its own copy of the test image, so deleting one item's
        // file never touches another's.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), UUID.randomUUID() + ".png");
        try (InputStream in = PhotoHistoryTest.class.getResourceAsStream("/images/text.png")) {
            Files.copy(in, file.toPath());
        }
        RealmList<TextBlock2> blocks = new RealmList<>();
        // The saved translation is always "[es] " plus the whole text reversed, which is the value
        // the translator tests expect on first view.
        blocks.add(new TextBlock2(text, "[es] " + new StringBuilder(text).reverse(), 32, 42, 334, 84));
        DetectedTextItem item = new DetectedTextItem("English", target, file.getPath(), blocks, text);
        item.setStarred(starred);
        TranslationRepository.getInstance().saveItem(item);
        // Keeps consecutive saves at least 5 ms apart; the list tests count on the later of two
        // saves showing in the first row.
        Thread.sleep(5);
        return item;
    }

    private static RecyclerView cameraPage(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.main_container)).setCurrentItem(2);
        waitFor(() -> true);
        return activity.findViewById(R.id.recycler);
    }

    /** A left swipe over the list's first row, as a finger does it. */
    private static void swipeFirstRowLeft(RecyclerView list) {
        View row = list.getChildAt(0);
        // Worked through for a row 1000 px wide: the finger goes down at x 990, ten moves of 100
        // px each 10 ms apart reach -10, and the up at 110 ms ends past the left edge, so the
        // gesture reads as a full left swipe.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    row.getWidth() - 10 - i * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, -10, y, 0));
        // Two seconds of idle main looper let the swipe and the work it triggers run before the
        // dialog is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void swipeAndConfirmRemovesTheItemFromListAndStore() throws Exception {
        DetectedTextItem older = savePhoto("good morning", false);
        DetectedTextItem newer = savePhoto("hello world", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = cameraPage(activity);
        assertEquals(2, list.getAdapter().getItemCount());

        // The first row is the newer item, so confirming removes it and leaves the older one.
        swipeFirstRowLeft(list);
        answerLatestDialog(true);

        assertEquals(1, list.getAdapter().getItemCount());
        // getStarredOrHistoryItems(false) gives the history list here, which is the tab the page
        // opens on.
        ArrayList<DetectedTextItem> stored = TranslationRepository.getInstance().getStarredOrHistoryItems(false);
        assertEquals(1, stored.size());
        assertEquals(older.getId(), stored.get(0).getId());
        // The removed item's image file is deleted along with it.
        assertFalse(new File(newer.getFilePath()).exists());
    }

    @Test
    public void removingFromOneListKeepsAnItemStillInTheOther() throws Exception {
        savePhoto("hello world", false);
        DetectedTextItem bothSelected = savePhoto("good night", true);
        DetectedTextItem bothSwiped = savePhoto("good morning", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows run newest first: good morning, good night, hello world. The first swipe takes good
        // morning out of history, and the second, cancelled, leaves good night in place.
        RecyclerView list = cameraPage(activity);

        // history: the starred item swiped away stays as a starred one; a cancelled swipe keeps its row
        swipeFirstRowLeft(list);
        answerLatestDialog(true);
        swipeFirstRowLeft(list);
        answerLatestDialog(false);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, TranslationRepository.getInstance().getStarredOrHistoryItems(false).size());
        DetectedTextItem kept = TranslationRepository.getInstance().findItemById(bothSwiped.getId());
        assertTrue(kept.isStarred() && !kept.isHistory() && new File(kept.getFilePath()).exists());

        // starred: swiped away, the item in neither list goes with its file
        ((TabLayout) activity.findViewById(R.id.camera_tabs)).getTabAt(1).select();
        waitFor(() -> true);
        // Tab index 1 shows the starred list in the same recycler; it now holds good morning and
        // good night.
        assertEquals(2, list.getAdapter().getItemCount());
        swipeFirstRowLeft(list);
        answerLatestDialog(true);
        assertEquals(null, TranslationRepository.getInstance().findItemById(bothSwiped.getId()));
        assertFalse(new File(bothSwiped.getFilePath()).exists());

        // starred: selected and removed, the item still in history stays there
        list.getChildAt(0).performLongClick();
        // A long press starts selection mode and shows the controller bar with select all and
        // remove.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controller_layout).getVisibility());
        activity.findViewById(R.id.select_all_layout).performClick();
        activity.findViewById(R.id.remove_layout).performClick();
        answerLatestDialog(true);
        waitFor(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows left, the tab shows its empty message, worded for starred photos.
        assertEquals("No starred photos yet", ((TextView) activity.findViewById(R.id.empty_txt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_txt).getVisibility());
        kept = TranslationRepository.getInstance().findItemById(bothSelected.getId());
        assertTrue(kept.isHistory() && !kept.isStarred() && new File(kept.getFilePath()).exists());
    }

    @Test
    public void aNewPhotoTranslationAppearsWhenThePageShowsAgain() throws Exception {
        savePhoto("good morning", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = cameraPage(controller.get());
        assertEquals(1, list.getAdapter().getItemCount());

        controller.pause().stop();
        savePhoto("hello world", false);
        // The list reloads as the activity comes back, so an item saved while it was stopped
        // appears without rebuilding the activity.
        controller.restart().start().resume();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
