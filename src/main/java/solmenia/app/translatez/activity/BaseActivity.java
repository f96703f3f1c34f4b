package solmenia.app.translatez.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import solmenia.app.translatez.ads.AdManager;
import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.utils.ClipboardUtils;

/**
 * Base of every screen: billing (premium subscriptions), the optional toolbar and banner area,
 * the language picker, sharing and copying.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String PREMIUM_MONTHLY = "translatez_premium_monthly";
    public static final String PREMIUM_YEARLY = "translatez_premium_yearly";
    // The Play licence key is not kept in the sources, so purchases are not signature-checked.
    private static final String LICENSE_KEY = null;

    public static BillingProcessor billingProcessor;
    private static boolean billingInitialized = false;

    public Toolbar toolbar;
    public ViewGroup adsLayout;
    public AdView adView;

    private PremiumBillingHandler billingHandler;
    private BillingProcessor processor;

    public static void setBillingInitialized(boolean initialized) {
        billingInitialized = initialized;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHandler = new PremiumBillingHandler(this);
        // The constructor also initializes; onBillingInitialized follows.
        processor = new BillingProcessor(this, LICENSE_KEY, billingHandler);
        billingProcessor = processor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shown screen's processor answers the shared calls; premium bought elsewhere hides ads.
        billingProcessor = processor;
        if (PremiumState.getInstance().isEnabled()) {
            onPremiumPurchased();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!processor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        processor.release();
        super.onDestroy();
    }

    /** Hook for subclasses that wire their views after binding. */
    protected void initViews() {
    }

    /** The page whose rules and colours the language picker follows: 0 text, 1 voice, 2 camera/photo. */
    protected int getPageIndex() {
        return 2;
    }

    /** Reloads the owned subscriptions and applies them as a restored purchase history does. */
    public void checkPurchases() {
        billingProcessor.loadOwnedPurchasesFromGoogle();
        billingHandler.onPurchaseHistoryRestored();
    }

    public boolean isPremiumProduct(String productId) {
        return PREMIUM_MONTHLY.equals(productId) || PREMIUM_YEARLY.equals(productId);
    }

    /** Google Play keeps details only for active subscriptions, so one without them has lapsed. */
    public boolean isPurchaseExpired(String productId) {
        return billingProcessor.getSubscriptionTransactionDetails(productId) == null;
    }

    public void onPremiumPurchased() {
        if (adsLayout != null) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    /** Requests a banner for adsLayout; BannerAdListener puts it there once it has loaded. */
    public void loadAdsIfNeeded() {
        if (adsLayout == null) return;
        if (PremiumState.getInstance().isEnabled()) {
            adsLayout.setVisibility(View.GONE);
            return;
        }
        adView = AdManager.getInstance().createBannerAd(AdSize.BANNER);
        adView.setAdListener(new BannerAdListener(this));
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Copies the text to the clipboard. */
    public void copyText(String text) {
        ClipboardUtils.copyToClipboard(this, text);
        Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
    }

    /** Opens LanguageActivity for one side; the pick comes back to onActivityResult(requestCode). */
    public void openLanguagePicker(String languageId, LanguageSide side, int requestCode, boolean offlineMode) {
        Intent intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("offline_mode_extra", offlineMode);
        intent.putExtra("type_language_extra", side);
        intent.putExtra("language_id_extra", languageId);
        intent.putExtra("from_tab_index_extra", getPageIndex());
        startActivityForResult(intent, requestCode);
    }

    /** Starts the premium subscription purchase, yearly or monthly. */
    public void openUpgradePremium(boolean yearly) {
        if (!billingInitialized) {
            Toast.makeText(this, "Billing is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        billingProcessor.subscribe(this, yearly ? PREMIUM_YEARLY : PREMIUM_MONTHLY);
    }
}
