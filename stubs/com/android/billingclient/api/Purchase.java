// Stand-in for Google Play Billing's Purchase (Play Billing cannot be had here): a purchase of
// one or more product ids.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Purchase {
    private final List<String> products;

    public Purchase(String... productIds) {
        this.products = new ArrayList<>(Arrays.asList(productIds));
    }

    public List<String> getProducts() {
        return products;
    }
}
