// Stand-in for anjlab's android-inapp-billing-v3 BillingProcessor (no Google Play here). It reports
// itself ready and owns nothing; a purchase request ends as an unpaid one does (user-canceled error).
// The only way to own a product is a test's own call to recordPurchaseForTest. Products and
// subscriptions share one record of owned ids.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final Map<String, TransactionDetails> OWNED = new LinkedHashMap<>();
    private static final List<BillingProcessor> LIVE = new ArrayList<>();

    private final IBillingHandler handler;
    private boolean initialized;

    /** Like the library's, this constructor also initializes. */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        synchronized (LIVE) {
            LIVE.add(this);
        }
        initialize();
    }

    public static boolean isIabServiceAvailable(Context context) {
        // Always true here, whatever the device; the library checks whether the Google Play
        // billing service can be bound.
        return true;
    }

    /** Reports onBillingInitialized once, posted on the main looper. */
    public void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        post(() -> handler.onBillingInitialized());
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        // Returns true without asking any store; OWNED changes only through recordPurchaseForTest.
        return true;
    }

    public List<String> listOwnedProducts() {
        synchronized (OWNED) {
            return new ArrayList<>(OWNED.keySet());
        }
    }

    public List<String> listOwnedSubscriptions() {
        return listOwnedProducts();
    }

    public boolean isPurchased(String productId) {
        synchronized (OWNED) {
            return OWNED.containsKey(productId);
        }
    }

    public boolean isSubscribed(String productId) {
        return isPurchased(productId);
    }

    public TransactionDetails getPurchaseTransactionDetails(String productId) {
        synchronized (OWNED) {
            return OWNED.get(productId);
        }
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return getPurchaseTransactionDetails(productId);
    }

    /** The purchase is never paid: the handler gets the user-canceled error and nothing is owned. */
    public boolean purchase(Activity activity, String productId) {
        post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
        // Returns true though no purchase flow is started.
        return true;
    }

    public boolean subscribe(Activity activity, String productId) {
        return purchase(activity, productId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here, so every result is left to the caller; the library returns true for
        // its own purchase request code.
        return false;
    }

    public void release() {
        synchronized (LIVE) {
            LIVE.remove(this);
        }
    }

    /**
     * TEST ONLY (no app code may call this): records productId as owned, process-wide, and tells
     * every live (not released) processor's handler through onProductPurchased, on the calling thread.
     */
    public static void recordPurchaseForTest(String productId) {
        TransactionDetails details = new TransactionDetails(productId);
        synchronized (OWNED) {
            OWNED.put(productId, details);
        }
        List<BillingProcessor> live;
        synchronized (LIVE) {
            live = new ArrayList<>(LIVE);
        }
        for (BillingProcessor processor : live) {
            if (processor.handler != null) {
                processor.handler.onProductPurchased(productId, details);
            }
        }
    }

    /** TEST ONLY: forgets every recorded purchase and every live processor. */
    public static void resetForTest() {
        synchronized (OWNED) {
            OWNED.clear();
        }
        synchronized (LIVE) {
            LIVE.clear();
        }
    }

    private void post(Runnable call) {
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
