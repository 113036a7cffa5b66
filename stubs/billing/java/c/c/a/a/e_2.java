// Stand-in for Play Billing's BillingClientStateListener (see c_2).
package c.c.a.a;

public interface e_2 {
    /** onBillingSetupFinished */
    void k(h billingResult);

    /** onBillingServiceDisconnected */
    void l();
}
