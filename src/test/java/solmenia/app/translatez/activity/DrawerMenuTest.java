/*
 * Each test builds MainActivity after arranging repository or preference state. It then triggers
 * drawer items through the NavigationView's menu and checks the effect on the repository, the
 * started intents or the NotificationManager. Confirm dialogs are answered with
 * answerLatestDialog. Started activities are taken from the shadow's queue one at a time, so each
 * tap is checked before the next. The settings tests find the sheet by its fragment tag and toggle
 * its switch.
 */
package solmenia.app.translatez.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.PreferencesHelper;
import solmenia.app.translatez.ads.TranslationRepository;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.model.StarredTranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's actions, the settings sheet and the quick-open notification. */
public class DrawerMenuTest extends AppTestSupport {
    private final TranslationRepository repository = TranslationRepository.getInstance();

    /**
     * Runs the item's action directly on the menu rather than opening the drawer, then advances
     * the looper 300 ms so that delayed work posted by the tap runs.
     */
    private static void tapDrawerItem(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }


    /**
     * Two history records of different types and one starred text translation, so clearing one
     * kind can be checked against the other.
     */
    private void saveRecords() {
        Language en = repository.findLanguageByKey("en");
        Language es = repository.findLanguageByKey("es");
        repository.saveRecord(new FavoriteItem("good day", "[es] doog yad", en, es, "text"));
        repository.saveRecord(new FavoriteItem("hello", "[es] olleh", en, es, "voice"));
        repository.saveTranslation(new StarredTranslation("hello", "[es] olleh", en, es, "text"));
    }

    @Test
    public void clearHistoryEmptiesTheRecordsAndShareStartsAChooser() {
        saveRecords();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        tapDrawerItem(activity, R.id.nav_clear_history);
        answerLatestDialog(true);
        // Clearing history empties both record types.
        assertTrue(repository.getRecordsByType("text").isEmpty());
        assertTrue(repository.getRecordsByType("voice").isEmpty());

        tapDrawerItem(activity, R.id.nav_share);
        // Share is wrapped in a chooser; the inner send intent sits in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void clearStarredKeepsHistoryAndEachOtherItemStartsItsScreen() {
        saveRecords();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        tapDrawerItem(activity, R.id.nav_clear_starred);
        // Cancelling leaves the single starred entry in place.
        answerLatestDialog(false);
        assertEquals(1, repository.getTranslationsByType("text").size());
        tapDrawerItem(activity, R.id.nav_clear_starred);
        answerLatestDialog(true);
        assertTrue(repository.getTranslationsByType("text").isEmpty());
        // The history record survives clearing the starred entries.
        assertEquals(1, repository.getRecordsByType("text").size());

        tapDrawerItem(activity, R.id.nav_rate);
        // getNextStartedActivity removes the intent from the queue, so each later check sees only
        // the next start.
        assertEquals("market://details?id=solmenia.app.translatez", shadowOf(activity).getNextStartedActivity().getDataString());
        tapDrawerItem(activity, R.id.nav_contact);
        // Contact also goes through a chooser, so the mail intent is unwrapped from EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        tapDrawerItem(activity, R.id.nav_dict_sharp);
        assertEquals("market://details?id=solmenia.app.dictsharp", shadowOf(activity).getNextStartedActivity().getDataString());
        // Both photo items must start PhotoTranslateActivity for a result with from_tab_text_extra
        // set to false. Because getBooleanExtra is given true as its default, a missing extra also
        // fails.
        for (int item : new int[]{R.id.nav_photo_translate, R.id.nav_camera_translate}) {
            tapDrawerItem(activity, item);
            Intent photo = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(PhotoTranslateActivity.class.getName(), photo.getComponent().getClassName());
            assertFalse(photo.getBooleanExtra("from_tab_text_extra", true));
        }
    }

    @Test
    public void settingsSwitchPostsAndCancelsTheQuickOpenNotification() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        tapDrawerItem(activity, R.id.nav_settings);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
        Switch quickOpen = sheet.getDialog().findViewById(R.id.notification_switch);
        // The test expects the switch to be off when nothing has been stored.
        assertFalse(quickOpen.isChecked());

        // Turning the switch on must both store the preference and post exactly one notification
        // whose content intent opens MainActivity.
        quickOpen.performClick();
        assertTrue(PreferencesHelper.isQuickOpenApp());
        assertEquals(1, shadowOf(notifications).size());
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // Turning it off clears the preference and cancels the notification, leaving zero.
        quickOpen.performClick();
        assertFalse(PreferencesHelper.isQuickOpenApp());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void settingsSheetShowsTheStoredPreferenceWithoutPostingAgain() {
        // Stored before the activity starts, so the sheet has to read it when shown.
        PreferencesHelper.setQuickOpenApp(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDrawerItem(activity, R.id.nav_settings);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
        assertTrue(((Switch) sheet.getDialog().findViewById(R.id.notification_switch)).isChecked());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Showing the checked state must not post anything; only toggling the switch does.
        assertEquals(0, shadowOf(notifications).size());
    }
}
