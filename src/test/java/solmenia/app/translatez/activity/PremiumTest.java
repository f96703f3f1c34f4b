/*
 * Checks how premium state drives billing, ads and offline downloads.
 * BillingProcessor.recordPurchaseForTest records a purchase, which PremiumState reflects at once,
 * and resetForTest clears the recorded purchases between starts. The first test takes a
 * non-premium user from the missing-model prompt to the models screen and then turns premium on
 * while that screen is open. The second checks that only the premium product ids count and that an
 * owned subscription is restored when MainActivity starts.
 */
package solmenia.app.translatez.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import solmenia.app.translatez.AppTestSupport;
import solmenia.app.translatez.R;
import solmenia.app.translatez.ads.AdManager;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.application.MainApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solmenia.app.translatez.activity.OfflineModelsTest.tapStatus;

/** Premium, billing (the unpaid stand-in) and ads. */
@Config(qualifiers = "h1200dp")
public class PremiumTest extends AppTestSupport {

    private static String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void upgradeEndsUnpaidUntilATestRecordedPurchaseTurnsPremiumOn() {
        OfflineModelsTest.englishToSpanishWithoutNetwork();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.adView);
        boolean[] completed = {false};
        // Without premium, showInterstitial still runs its completion callback before it returns.
        AdManager.getInstance().showInterstitial(true, () -> completed[0] = true);
        assertTrue(completed[0]);

        OfflineModelsTest.typeText(main, "good day");
        // The missing-model prompt carries no native ad container.
        assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.native_ad_container));
        // Confirming the prompt opens the offline-models screen for a result.
        answerLatestDialog(true);
        Intent models = shadowOf(main).getNextStartedActivityForResult().intent;
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, models).setup().get();
        tapStatus(screen, "Spanish");
        // A non-premium tap on a model gets the upsell dialog titled "Offline translation" instead
        // of the language's own dialog.
        assertEquals("Offline translation", latestDialogTitle());
        answerLatestDialog(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming the upsell shows no toast and leaves premium off, since no purchase is
        // recorded.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumState.getInstance().isEnabled());

        // Recording the yearly product while the screen is open enables premium at once and hides
        // the screen's ads. The same tap then gets the dialog titled with the language.
        BillingProcessor.recordPurchaseForTest(BaseActivity.PREMIUM_YEARLY);
        assertTrue(PremiumState.getInstance().isEnabled());
        assertEquals(View.GONE, screen.adsLayout.getVisibility());
        tapStatus(screen, "Spanish");
        assertEquals("Spanish", latestDialogTitle());
    }

    @Test
    public void otherProductsChangeNothingAndAnOwnedSubscriptionIsRestoredAtStart() {
        // Products other than the premium ids, recorded before and after start, leave premium off
        // and the ads shown.
        BillingProcessor.recordPurchaseForTest("translatez_coins");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BillingProcessor.recordPurchaseForTest("translatez_gems");
        assertFalse(PremiumState.getInstance().isEnabled());
        assertEquals(View.VISIBLE, main.adsLayout.getVisibility());

        // Clears the recorded purchases, so that only the monthly subscription is owned when the
        // next MainActivity starts.
        BillingProcessor.resetForTest();
        BillingProcessor.recordPurchaseForTest(BaseActivity.PREMIUM_MONTHLY);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(PremiumState.getInstance().isEnabled());
        // The restored subscription is also noted in the preferences under updated_premium.
        assertTrue(MainApplication.getPreferences().optBoolean("updated_premium"));
        assertEquals(View.GONE, again.adsLayout.getVisibility());
    }
}
