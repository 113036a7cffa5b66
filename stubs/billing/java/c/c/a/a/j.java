// Stand-in for Play Billing's ConsumeResponseListener (see c_2).
package c.c.a.a;

public interface j {
    /** onConsumeResponse */
    void n(h billingResult, String purchaseToken);
}
