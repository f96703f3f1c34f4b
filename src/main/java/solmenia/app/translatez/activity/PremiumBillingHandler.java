/*
 * Billing callbacks that keep premium status in step with the store. When billing initialises, the
 * static flag is set and checkPurchases runs. On history restore, each owned subscription that is
 * a premium product and not expired marks premium both in PremiumState and in the saved
 * preference. A new premium purchase sets PremiumState and notifies the activity, and billing
 * errors are ignored.
 */
package solmenia.app.translatez.activity;

import android.widget.Toast;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.BillingProcessor;

import solmenia.app.translatez.ads.PremiumState;
import solmenia.app.translatez.ads.PreferencesHelper;

class PremiumBillingHandler implements BillingProcessor.IBillingHandler {
    final BaseActivity activity;

    PremiumBillingHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingInitialized() {
        BaseActivity.setBillingInitialized(true);
        activity.checkPurchases();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // onPremiumPurchased runs once for each qualifying subscription, and nothing here clears
        // premium when none qualifies.
        for (String productId : BaseActivity.billingProcessor.listOwnedSubscriptions()) {
            if (activity.isPremiumProduct(productId) && !activity.isPurchaseExpired(productId)) {
                PremiumState.getInstance().setPremium(true);
                PreferencesHelper.setUpdatedPremium(true);
                activity.onPremiumPurchased();
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Other products are ignored. For premium ones, the processor reloads its owned purchases before premium
        // state is set.
        if (activity.isPremiumProduct(productId)) {
            BaseActivity.billingProcessor.loadOwnedPurchasesFromGoogle();
            PremiumState.getInstance().setPremium(true);
            activity.onPremiumPurchased();
            Toast.makeText(activity, "You have successfully upgraded to Premium!", Toast.LENGTH_LONG).show();
        }
    }
}
