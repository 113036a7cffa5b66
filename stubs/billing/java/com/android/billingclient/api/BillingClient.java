// Stand-in for Play Billing's BillingClient (com.android.billingclient.api), which can't be had
// here, under its real names: only the members the app calls. It connects, lists the SKUs a
// query asks for, owns no purchases, and every purchase flow ends cancelled by the user: nothing
// is ever paid. Only a test's own call to approveNextPurchase() makes the next flow end in a
// purchase. Replies come on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static boolean approveNext;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase flow ends in a purchase of its SKU. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Setup always finishes with OK. */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /**
     * Releases nothing here; Play Billing's closes its service connection.
     */
    public void endConnection() {
    }

    /** Nothing is owned. */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        // skuType is ignored; Play Billing's lists owned purchases of that type.
        main.post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                new ArrayList<>()));
    }

    /** One SkuDetails for each SKU asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        // Every id gets details, even one the store doesn't sell; Play Billing's leaves unknown
        // ids out.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /** The user cancels, unless a test approved this purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams flowParams) {
        if (approveNext) {
            approveNext = false;
            Purchase purchase = new Purchase(flowParams.skuDetails.getSku(), "stub-token-" + System.nanoTime());
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        }
        // No purchase screen is shown; Play Billing's shows one before replying.
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams ackParams,
            AcknowledgePurchaseResponseListener ackListener) {
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener consumeListener) {
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""),
                consumeParams.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A missing listener or pending-purchase opt-in is not checked; Play Billing's build
         * throws for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
