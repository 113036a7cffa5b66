/*
 * Configuration holder with a single int, bookCouponAmount, which is 0 until set.
 */
package net.zennotia.reader.api.response;

public class SignConfig {

    private int bookCouponAmount;

    public int getBookCouponAmount() {
        return bookCouponAmount;
    }

    public void setBookCouponAmount(int bookCouponAmount) {
        this.bookCouponAmount = bookCouponAmount;
    }
}
