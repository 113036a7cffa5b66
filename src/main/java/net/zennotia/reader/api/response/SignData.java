/*
 * Pairs a success flag with a remaining book-coupon count; until the setters run, they hold Java's
 * defaults of false and zero.
 */
package net.zennotia.reader.api.response;

public class SignData {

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
