/*
 * Holds a success flag and a remaining book-coupon count, matching SignData field for field,
 * though the two classes share no common type.
 */
package net.zennotia.reader.api.response;

public class WatchAdData {
    private int remainingBookCoupon;
    private boolean success;

    public int getRemainingBookCoupon() {
        return remainingBookCoupon;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setRemainingBookCoupon(int remainingBookCoupon) {
        this.remainingBookCoupon = remainingBookCoupon;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
