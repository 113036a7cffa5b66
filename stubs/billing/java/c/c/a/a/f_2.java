// Stand-in for Play Billing's BillingFlowParams (see c_2).
package c.c.a.a;

import com.android.billingclient.api.SkuDetails;

public class f_2 {
    final SkuDetails skuDetails;

    private f_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** newBuilder */
    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private SkuDetails skuDetails;

        /** setSkuDetails */
        public a_2 b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** build */
        public f_2 a() {
            return new f_2(skuDetails);
        }
    }
}
