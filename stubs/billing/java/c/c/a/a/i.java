// Stand-in for Play Billing's ConsumeParams (see c_2).
package c.c.a.a;

public class i {
    final String purchaseToken;

    private i(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** newBuilder */
    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        /** setPurchaseToken */
        public a_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** build */
        public i a() {
            return new i(purchaseToken);
        }
    }
}
