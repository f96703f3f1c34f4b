/*
 * Exercises the screen that retranslates a saved photo's text, under Robolectric. Each test saves
 * a photo item with PhotoHistoryTest.savePhoto, starts TextTranslatorActivity with that item's id
 * in the detect_object_id_extra extra, and then works the activity's spinners and buttons. Picking
 * another target language sends a request, and its answer replaces the right side. The network
 * client is swapped through AndroidNetworking.initialize so that requests can be counted or made
 * to fail, and outcomes are read from views, toasts, the clipboard and the intents the activity
 * starts.
 */
package solmenia.app.translatez.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import standin.Redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solmenia.app.translatez.fragment.PhotoHistoryTest.savePhoto;

public class TextTranslatorTest extends AppTestSupport {
    /**
     * Starts the activity straight from an intent holding a fresh item's id, set to English to
     * Spanish as savePhoto stores it; setup() runs create, start and resume before the activity is
     * returned.
     */
    private static TextTranslatorActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextTranslatorActivity.class)
                .putExtra("detect_object_id_extra", savePhoto("good morning", false).getId());
        return Robolectric.buildActivity(TextTranslatorActivity.class, intent).setup().get();
    }

    /** Opens the spinner's list and taps the language of that name. */
    private static void pick(MaterialSpinner spinner, String name) {
        // The list is opened before it is searched, as a user would open it. Items match by
        // toString, so name must be the exact display name, and a name that is not listed fails
        // the test instead of doing nothing.
        spinner.expand();
        ListAdapter items = spinner.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(name)) {
                spinner.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private static String text(TextTranslatorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherTargetLanguageShowsTheStandInTranslation() throws Exception {
        // The intent comes from DetailPhotoActivity's translate button rather than open(), so the
        // translator receives the extras that screen really sends.
        DetailPhotoActivity detail = Robolectric.buildActivity(DetailPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailPhotoActivity.class).putExtra("detect_object_id_extra", savePhoto("good morning", false).getId())).setup().get();
        detail.findViewById(R.id.translate_text_button).performClick();
        TextTranslatorActivity activity = Robolectric.buildActivity(TextTranslatorActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Before any choice is made, the screen shows savePhoto's values: the block text and its
        // saved translation, which is the whole string reversed after "[es] ".
        assertEquals("English", text(activity, R.id.from_spinner));
        assertEquals("Spanish", text(activity, R.id.to_spinner));
        assertEquals("good morning", text(activity, R.id.from_text));
        assertEquals("[es] gninrom doog", text(activity, R.id.to_text));

        pick(activity.findViewById(R.id.to_spinner), "French");
        // The French answer arrives later on the main looper, hence waitFor. Its words are
        // reversed one by one, unlike the saved whole-string reversal, so the check tells fetched
        // text from stored text.
        waitFor(() -> text(activity, R.id.to_text).equals("[fr] doog gninrom"));
    }

    @Test
    public void offlineShowsTheNetworkWarningAndSendsNothing() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        // Every call through the installed client passes this interceptor, so the count shows
        // whether anything was sent.
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), Redirect.client(server.getBaseUrl()).newBuilder()
                .addInterceptor(chain -> { sent.incrementAndGet(); return chain.proceed(chain.request()); }).build());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        TextTranslatorActivity activity = open();
        pick(activity.findViewById(R.id.to_spinner), "French");
        waitFor(() -> true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_available_warning), ShadowToast.getTextOfLatestToast());
        // The saved Spanish text that open() showed is cleared and its copy button hidden. A count
        // of 0 shows that the offline check comes before any request.
        assertEquals("", text(activity, R.id.to_text));
        assertEquals(View.GONE, activity.findViewById(R.id.button_copy_to).getVisibility());
        assertEquals(0, sent.get());
    }

    @Test
    public void errorResponseShowsAToast() throws Exception {
        // Nothing is expected to listen on port 1 of the local host, so the call fails to connect
        // and ANRequest's onFailure path reports a connection error.
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), Redirect.client("http://127.0.0.1:1"));
        TextTranslatorActivity activity = open();
        pick(activity.findViewById(R.id.to_spinner), "French");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("connectionError", ShadowToast.getTextOfLatestToast());
        // The loading indicator is hidden again after a failure.
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void eachSideCopiesSharesAndOpensTheFullView() throws Exception {
        TextTranslatorActivity activity = open();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each side has its own copy, share and view buttons, and both copy buttons write the
        // clipboard's primary clip.
        activity.findViewById(R.id.button_copy_from).performClick();
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.button_copy_to).performClick();
        assertEquals("[es] gninrom doog", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.button_share_from).performClick();
        // Share starts a chooser, so the text is read from the inner intent under EXTRA_INTENT.
        assertEquals("good morning", shadowOf(activity).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.button_share_to).performClick();
        assertEquals("[es] gninrom doog", shadowOf(activity).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.button_view_from).performClick();
        assertEquals("Scanned Text", shadowOf(activity).getNextStartedActivity().getStringExtra("text_title_extra"));
        activity.findViewById(R.id.button_view_to).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals("Translated Text", full.getStringExtra("text_title_extra"));

        // the full view: its menu copies and shares the edited text, its up arrow closes it
        TextActivity view = Robolectric.buildActivity(TextActivity.class, full).setup().get();
        assertEquals("Translated Text", view.getTitle().toString());
        TextView edit = view.findViewById(R.id.edit_text);
        assertEquals("[es] gninrom doog", edit.getText().toString());
        // The surrounding spaces show that the full view trims before copying and sharing: "
        // edited " comes back as "edited".
        edit.setText(" edited ");
        view.onOptionsItemSelected(new RoboMenuItem(R.id.action_copy));
        assertEquals("edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        view.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals("edited", shadowOf(view).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        view.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(view.isFinishing());
    }
}
