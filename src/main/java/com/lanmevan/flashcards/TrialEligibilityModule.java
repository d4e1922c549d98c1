/*
 * Gives React Native one async call that reports, for each requested subscription product ID,
 * whether a free trial should be offered. Each call builds its own BillingClient and works through
 * nested callbacks: connect, query the user's subscription purchases, then query product details
 * for the requested IDs. A product maps to true only when one of its offers has a free pricing
 * phase with a positive billing cycle count and its ID is not among the returned purchases. The
 * promise resolves with that map, and the connection is ended afterwards.
 */
package com.lanmevan.flashcards;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrialEligibilityModule extends ReactContextBaseJavaModule {
    private static final String TAG = "TrialEligibility";

    public TrialEligibilityModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * JavaScript looks up the native module by this exact string, so renaming it breaks callers.
     */
    @Override public String getName() { return "TrialEligibilityModule"; }

    @ReactMethod
    public void checkEligibility(ReadableArray productIds, Promise promise) {
        // The client is local to this call and ended on each resolving path. No purchase flow is
        // started here, so the purchase update listener has nothing to handle.
        BillingClient billingClient = BillingClient.newBuilder(getReactApplicationContext())
            .setListener((billingResult, purchases) -> { /* no-op */ })
            .enablePendingPurchases()
            .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A setup failure resolves with an empty map instead of rejecting, so the
                // JavaScript side sees no product as eligible and needs no error handling.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.w(TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                    promise.resolve(Arguments.createMap());
                    billingClient.endConnection();
                    return;
                }

                // The IDs are copied into a plain list before the nested async queries run.
                List<String> skuList = new ArrayList<>();
                for (int i = 0; i < productIds.size(); i++) {
                    skuList.add(productIds.getString(i));
                }

                // 1. Query the user's subscription purchases
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();

                // Only subscriptions are queried. A non-OK result or a null list leaves the set
                // empty, so eligibility then rests on the trial offer alone. For example,
                // purchases carrying products a and b give the set {a, b}.
                billingClient.queryPurchasesAsync(queryPurchasesParams, (purchaseResult, purchases) -> {
                    // Collect all product IDs contained in the returned purchases.
                    Set<String> purchasedProductIds = new HashSet<>();
                    if (purchaseResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            purchasedProductIds.addAll(purchase.getProducts());
                        }
                    }
                    Log.d(TAG, "User has purchased products: " + purchasedProductIds);

                    // 2. Query product details to check promotional pricing phases
                    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    for (String sku : skuList) {
                        productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                    }

                    // Empty input resolves with an empty map before any details query. The
                    // purchase query above has still run at this point.
                    if (productList.isEmpty()) {
                        promise.resolve(Arguments.createMap());
                        billingClient.endConnection();
                        return;
                    }

                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, (detailsResult, productDetailsList) -> {
                        WritableMap result = Arguments.createMap();

                        // If the details query fails, the map stays empty. An ID that Play does
                        // not return is left out of the map rather than set to false.
                        if (detailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                            for (ProductDetails productDetails : productDetailsList) {
                                String productId = productDetails.getProductId();
                                boolean hasPurchased = purchasedProductIds.contains(productId);

                                boolean hasTrialOffer = false;
                                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList =
                                    productDetails.getSubscriptionOfferDetails();

                                if (offerDetailsList != null) {
                                    for (ProductDetails.SubscriptionOfferDetails offerDetails : offerDetailsList) {
                                        List<ProductDetails.PricingPhase> pricingPhases =
                                            offerDetails.getPricingPhases().getPricingPhaseList();
                                        // Example: phases of 0 micros for 1 cycle and then 9990000
                                        // micros for 0 cycles count as a trial. A 0-micros phase
                                        // with a count of 0 does not.
                                        for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
                                            // Free phase (priceAmountMicros == 0) with a defined cycle = free trial
                                            if (pricingPhase.getPriceAmountMicros() == 0
                                                && pricingPhase.getBillingCycleCount() > 0) {
                                                hasTrialOffer = true;
                                                break;
                                            }
                                        }
                                        // The first matching phase settles the product, so the
                                        // remaining offers are skipped.
                                        if (hasTrialOffer) break;
                                    }
                                }

                                // Only eligible if there IS a trial offer AND the product is not
                                // among the returned purchases
                                boolean eligible = hasTrialOffer && !hasPurchased;
                                Log.d(TAG, productId + " \u2192 hasTrialOffer=" + hasTrialOffer + ", hasPurchased=" + hasPurchased + ", eligible=" + eligible);
                                result.putBoolean(productId, eligible);
                            }
                        }

                        // The map is resolved before the connection ends, since the result has
                        // already been built from the callback data.
                        promise.resolve(result);
                        billingClient.endConnection();
                    });
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; this listener makes no reconnect attempt.
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }
}
