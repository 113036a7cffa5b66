/*
 * Result of a chapter purchase: remaining coin and coupon balances plus the list of
 * PurchaseChapter entries that succeeded, using the PurchaseChapter type from the request package.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.request.PurchaseChapter;

public class PurchaseChapterData {

    private int remainingBookCoin;

    private int remainingBookCoupon;

    /**
     * Starts empty, so a result with no successful purchases still gives an iterable list unless
     * the setter stores null.
     */
    private List<PurchaseChapter> successPurchaseChapters = new ArrayList<>();

    public int getRemainingBookCoin() {
        return remainingBookCoin;
    }

    public int getRemainingBookCoupon() {
        return remainingBookCoupon;
    }

    public List<PurchaseChapter> getSuccessPurchaseChapters() {
        return successPurchaseChapters;
    }

    public void setRemainingBookCoin(int remainingBookCoin) {
        this.remainingBookCoin = remainingBookCoin;
    }

    public void setRemainingBookCoupon(int remainingBookCoupon) {
        this.remainingBookCoupon = remainingBookCoupon;
    }

    public void setSuccessPurchaseChapters(List<PurchaseChapter> successPurchaseChapters) {
        this.successPurchaseChapters = successPurchaseChapters;
    }
}
