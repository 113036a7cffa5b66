/*
 * Holds an ad count, a sign-day count and a signed-in-today flag as plain mutable fields; unset
 * values read as zero and false, and no setter checks ranges.
 */
package net.zennotia.reader.api.response;

public class TaskData {

    private int adCount;
    private int signDays;
    private boolean signedInToday;

    public int getAdCount() {
        return adCount;
    }

    public int getSignDays() {
        return signDays;
    }

    public boolean isSignedInToday() {
        return signedInToday;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public void setSignedInToday(boolean signedInToday) {
        this.signedInToday = signedInToday;
    }
}
