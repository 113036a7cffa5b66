// Stand-in for Play Billing's SkuDetailsParams (see c_2).
package c.c.a.a;

import java.util.ArrayList;
import java.util.List;

public class p {
    final List<String> skus;

    private p(List<String> skus) {
        this.skus = skus;
    }

    /** newBuilder */
    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private final List<String> skus = new ArrayList<>();

        /** setSkusList */
        public a_2 b(List<String> skus) {
            this.skus.clear();
            this.skus.addAll(skus);
            return this;
        }

        /** setType */
        public a_2 c(String type) {
            return this;
        }

        /** build */
        public p a() {
            return new p(skus);
        }
    }
}
