/*
 * Groups an ad queue, a sign-config list, a rewarded book-coupon amount and a maximum ad count in
 * one mutable holder, with no checks between them, so the queue may hold more ads than maxAdCount.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class TaskConfigData {

    /**
     * Both lists start as empty ArrayLists, so getters return non-null until a setter stores null;
     * each getter returns the live list, not a copy.
     */
    private List<Ad> adQueue = new ArrayList<>();
    private int bookCouponRewardedAmount;
    private int maxAdCount;
    private List<SignConfig> signConfigs = new ArrayList<>();

    public List<Ad> getAdQueue() {
        return adQueue;
    }

    public int getBookCouponRewardedAmount() {
        return bookCouponRewardedAmount;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }

    public List<SignConfig> getSignConfigs() {
        return signConfigs;
    }

    public void setAdQueue(List<Ad> adQueue) {
        this.adQueue = adQueue;
    }

    public void setBookCouponRewardedAmount(int bookCouponRewardedAmount) {
        this.bookCouponRewardedAmount = bookCouponRewardedAmount;
    }

    public void setMaxAdCount(int maxAdCount) {
        this.maxAdCount = maxAdCount;
    }

    public void setSignConfigs(List<SignConfig> signConfigs) {
        this.signConfigs = signConfigs;
    }
}
