// Stand-in for AdMob's RewardedAdLoadCallback (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike AdMob, where this class extends AdLoadCallback<RewardedAd>, this stub has no superclass.
 */
public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
