/*
 * Response holder for ad settings: a list of Ad items and two integer values, exposed through
 * plain getters and setters.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class AdConfigData {

    /**
     * Starts as an empty list rather than null; setAdQueue replaces the reference outright.
     */
    private List<Ad> adQueue = new ArrayList<>();

    /**
     * Defaults to 0 until set, as rewardedAmount below does.
     */
    private int maxAdCount;

    private int rewardedAmount;

    public List<Ad> getAdQueue() {
        return adQueue;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }

    public int getRewardedAmount() {
        return rewardedAmount;
    }

    public void setAdQueue(List<Ad> adQueue) {
        this.adQueue = adQueue;
    }

    public void setMaxAdCount(int maxAdCount) {
        this.maxAdCount = maxAdCount;
    }

    public void setRewardedAmount(int rewardedAmount) {
        this.rewardedAmount = rewardedAmount;
    }
}
