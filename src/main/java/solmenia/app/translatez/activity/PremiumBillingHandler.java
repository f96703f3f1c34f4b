package solmenia.app.translatez.activity;

import android.widget.Toast;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.d_2;

import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.ads.PreferencesHelper;

/**
 * Billing callbacks shared by all screens. They set premium state only for premium products.
 */
class PremiumBillingHandler implements d_2.b_2 {
    final BaseActivity activity;

    PremiumBillingHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        // Billing is marked ready before checkPurchases runs.
        BaseActivity.setBillingInitialized(true);
        activity.checkPurchases();
    }

    /**
     * Billing errors are ignored.
     */
    @Override
    public void a(int errorCode, Throwable error) {
    }

    @Override
    public void a() {
        // Each owned premium product that has not expired turns premium on and saves the flag.
        // onPremiumPurchased runs once per match.
        for (String productId : BaseActivity.billingProcessor.e()) {
            if (activity.isPremiumProduct(productId) && !activity.isPurchaseExpired(productId)) {
                PremiumState.getInstance().setPremium(true);
                PreferencesHelper.setUpdatedPremium(true);
                activity.onPremiumPurchased();
            }
        }
    }

    @Override
    public void a(String productId, TransactionDetails details) {
        // Other products are ignored. For premium ones, the processor's f() runs before premium
        // state is set.
        if (activity.isPremiumProduct(productId)) {
            BaseActivity.billingProcessor.f();
            PremiumState.getInstance().setPremium(true);
            activity.onPremiumPurchased();
            Toast.makeText(activity, "You have successfully upgraded to Premium!", Toast.LENGTH_LONG).show();
        }
    }
}
