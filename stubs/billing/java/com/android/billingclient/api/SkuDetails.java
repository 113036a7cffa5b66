// Stand-in for Play Billing's SkuDetails (see BillingClient): built from the SKU id a query asks for,
// and nothing else.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * Takes the SKU id; Play Billing's parses the details JSON.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
