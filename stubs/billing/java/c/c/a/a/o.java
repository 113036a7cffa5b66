// Stand-in for Play Billing's PurchasesUpdatedListener (see c_2).
package c.c.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface o {
    /** onPurchasesUpdated */
    void g(h billingResult, List<Purchase> purchases);
}
