// Stand-in for Play Billing's Purchase (see c.c.a.a.c_2): one purchased, unacknowledged SKU. Only
// a test's approved flow makes one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    private final String sku;
    private final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    /** getOriginalJson */
    public String a() {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"purchaseState\":0,\"acknowledged\":false}";
    }

    /** getPurchaseState: 1 is PURCHASED. */
    public int b() {
        return 1;
    }

    /** getPurchaseToken under its short name. */
    public String c() {
        return purchaseToken;
    }

    /** getSkus under its short name. */
    public ArrayList<String> e() {
        return getSkus();
    }

    /** isAcknowledged */
    public boolean f() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }
}
