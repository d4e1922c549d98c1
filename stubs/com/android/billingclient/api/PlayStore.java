// Stand-in for Google Play's side of billing (Play Billing cannot be had here): the products
// on sale and this user's purchases, which BillingClient answers from. It starts unpaid (setup
// OK, no products, no purchases); only a test's own call adds products or purchases, or makes
// setup fail. reset() returns it to that start.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStore {
    static final class OwnedPurchase {
        final String productType;
        final Purchase purchase;

        OwnedPurchase(String productType, Purchase purchase) {
            this.productType = productType;
            this.purchase = purchase;
        }
    }

    static final List<ProductDetails> products = new ArrayList<>();
    static final List<OwnedPurchase> purchases = new ArrayList<>();
    static BillingResult setupResult = new BillingResult(BillingClient.BillingResponseCode.OK, "");

    private PlayStore() {}

    public static void addProduct(ProductDetails product) {
        products.add(product);
    }

    public static void addPurchase(String productType, Purchase purchase) {
        purchases.add(new OwnedPurchase(productType, purchase));
    }

    public static void failSetup(int responseCode, String debugMessage) {
        setupResult = new BillingResult(responseCode, debugMessage);
    }

    public static void reset() {
        products.clear();
        purchases.clear();
        setupResult = new BillingResult(BillingClient.BillingResponseCode.OK, "");
    }
}
