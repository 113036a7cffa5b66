// Stand-in for Play Billing's BillingClient (com.android.billingclient.api), which can't be had
// here, under the short names the app calls (c.c.a.a.*): only the members the app calls. It
// connects, lists the SKUs a query asks for, owns no purchases, and every purchase flow ends
// cancelled by the user: nothing is ever paid. Only a test's own call to approveNextPurchase()
// makes the next flow end in a purchase. Replies come on the main thread, as the real client's do.
package c.c.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {

    /** BillingResponseCode OK and USER_CANCELED. */
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    private static boolean approveNext;

    private final o listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private c_2(o listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase flow ends in a purchase of its SKU. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    /** newBuilder */
    public static a_2 e(Context context) {
        return new a_2();
    }

    /** startConnection: onBillingSetupFinished with OK. */
    public void h(e_2 stateListener) {
        main.post(() -> stateListener.k(new h(OK, "")));
    }

    /** endConnection */
    public void c() {
    }

    /** queryPurchasesAsync: nothing is owned. */
    public void f(String skuType, n purchasesListener) {
        main.post(() -> purchasesListener.c(new h(OK, ""), new ArrayList<>()));
    }

    /** querySkuDetailsAsync: one SkuDetails for each SKU asked for. */
    public void g(p params, q detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> detailsListener.d(new h(OK, ""), details));
    }

    /** launchBillingFlow: the user cancels, unless a test approved this purchase. */
    public h d(Activity activity, f_2 flowParams) {
        if (approveNext) {
            approveNext = false;
            Purchase purchase = new Purchase(flowParams.skuDetails.getSku(), "stub-token-" + System.nanoTime());
            main.post(() -> listener.g(new h(OK, ""), Collections.singletonList(purchase)));
        } else {
            main.post(() -> listener.g(new h(USER_CANCELED, "User canceled."), null));
        }
        return new h(OK, "");
    }

    /** acknowledgePurchase */
    public void a(c.c.a.a.a_2 ackParams, b_2 ackListener) {
        main.post(() -> ackListener.i(new h(OK, "")));
    }

    /** consumeAsync */
    public void b(i consumeParams, j consumeListener) {
        main.post(() -> consumeListener.n(new h(OK, ""), consumeParams.purchaseToken));
    }

    /** BillingClient.Builder */
    public static class a_2 {
        private o listener;

        /** enablePendingPurchases */
        public a_2 b() {
            return this;
        }

        /** setListener */
        public a_2 c(o listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(listener);
        }
    }
}
