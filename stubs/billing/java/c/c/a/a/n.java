// Stand-in for Play Billing's PurchasesResponseListener (see c_2).
package c.c.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface n {
    /** onQueryPurchasesResponse */
    void c(h billingResult, List<Purchase> purchases);
}
