// Stand-in for AdMob's RewardItem (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.rewarded;

/**
 * Has no amount or type, unlike AdMob's.
 */
public interface RewardItem {
}
