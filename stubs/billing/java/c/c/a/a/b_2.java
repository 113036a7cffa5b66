// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (see c_2).
package c.c.a.a;

public interface b_2 {
    /** onAcknowledgePurchaseResponse */
    void i(h billingResult);
}
