// Stand-in for Play Billing's BillingResult (see BillingClient).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    /**
     * Play Billing builds results with BillingResult.newBuilder(), which this stub lacks; here
     * only this package-private constructor makes one.
     */
    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
