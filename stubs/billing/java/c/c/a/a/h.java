// Stand-in for Play Billing's BillingResult (see c_2).
package c.c.a.a;

public class h {
    private final int responseCode;
    private final String debugMessage;

    h(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** getDebugMessage */
    public String a() {
        return debugMessage;
    }

    /** getResponseCode */
    public int b() {
        return responseCode;
    }
}
