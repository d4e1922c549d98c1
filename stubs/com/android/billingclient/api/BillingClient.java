// Stand-in for Google Play Billing's BillingClient (Play Billing cannot be had here): answers
// from PlayStore, which starts unpaid (setup OK, no purchases, no products). Answers come at once,
// on the caller's thread.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    public static final class Builder {
        private Builder() {}

        /**
         * The listener is dropped here, so nothing ever calls onPurchasesUpdated; Play Billing
         * keeps it and reports purchase flow results to it.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private BillingClient() {}

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(PlayStore.setupResult);
    }

    /**
     * Does nothing here; in Play Billing it closes the connection to the service.
     */
    public void endConnection() {
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (PlayStore.OwnedPurchase owned : PlayStore.purchases) {
            if (owned.productType.equals(params.productType)) purchases.add(owned.purchase);
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product wanted : params.productList) {
            for (ProductDetails details : PlayStore.products) {
                if (details.getProductId().equals(wanted.productId)
                        && details.getProductType().equals(wanted.productType)) {
                    found.add(details);
                }
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }
}
