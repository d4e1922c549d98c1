// Stand-in for Google Play Billing's ProductDetails (Play Billing cannot be had here): a product
// on sale, with its subscription offers, each a list of pricing phases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public ProductDetails(String productId, String productType, SubscriptionOfferDetails... offers) {
        this.productId = productId;
        this.productType = productType;
        this.subscriptionOfferDetails = new ArrayList<>(Arrays.asList(offers));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Gives a list for every product type, empty when no offers were passed; Play Billing gives
     * null for one-time products.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(PricingPhase... phases) {
            this.pricingPhases = new PricingPhases(new ArrayList<>(Arrays.asList(phases)));
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final int billingCycleCount;

        public PricingPhase(long priceAmountMicros, int billingCycleCount) {
            this.priceAmountMicros = priceAmountMicros;
            this.billingCycleCount = billingCycleCount;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }
    }
}
