// Stand-in for anjlab's TransactionDetails: what BillingProcessor records for an owned product.
package com.anjlab.android.iab.v3;

import java.util.Date;
import java.util.UUID;

public class TransactionDetails {
    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final Date purchaseTime;
    /** The store's signed receipt; there is none here. */
    public final PurchaseInfo purchaseInfo;

    TransactionDetails(String productId) {
        this.productId = productId;
        // Made-up ids here; the library copies them from the store's receipt.
        this.orderId = "standin-" + productId;
        this.purchaseToken = UUID.randomUUID().toString();
        this.purchaseTime = new Date();
        this.purchaseInfo = null;
    }
}
