/*
 * Checks what MainActivity shows at start and that startup seeding can run twice. The first test
 * builds the activity and expects a three-page pager, three tabs and English as the source
 * language. The second counts the stored items of all three LanguageMode types, runs
 * StartupHelper.init again and expects the same count, so a second init must add no language that
 * is already stored.
 */
package solmenia.app.translatez.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.enums.LanguageMode;
import solmenia.app.translatez.utils.StartupHelper;

import static org.junit.Assert.assertEquals;

public class MainScreenTest extends AppTestSupport {
    @Test
    public void startShowsThreePagesWithTheirLanguages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is already true, so this call only gives waitFor its single pass before
        // the pager and tabs are read.
        waitFor(() -> true);

        ViewPager pager = activity.findViewById(R.id.main_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        TextView from = activity.findViewById(R.id.from_lang_txt);
        assertEquals("English", from.getText().toString());
    }

    @Test
    public void secondStartDoesNotStoreTheLanguagesTwice() {
        Integer[] all = {LanguageMode.Translate.getValue(), LanguageMode.Detect.getValue(), LanguageMode.Both.getValue()};
        // This count is the baseline. The init below runs on top of whatever is already stored and
        // must add nothing to it.
        int stored = TranslationRepository.getInstance().getItemsByTypes(all).size();
        StartupHelper.init(applicationContext());
        assertEquals(stored, TranslationRepository.getInstance().getItemsByTypes(all).size());
    }

    private static android.content.Context applicationContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
