// Stand-in for Play Billing's SkuDetails (see c.c.a.a.c_2): built from the SKU id a query asks for,
// and nothing else.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    /** getSku under its short name. */
    public String a() {
        return sku;
    }

    public String getSku() {
        return sku;
    }
}
