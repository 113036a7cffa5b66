// Stand-in for Play Billing's SkuDetailsResponseListener (see c_2).
package c.c.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface q {
    /** onSkuDetailsResponse */
    void d(h billingResult, List<SkuDetails> skuDetails);
}
