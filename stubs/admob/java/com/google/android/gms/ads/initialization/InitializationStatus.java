// Stand-in for AdMob's InitializationStatus (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.initialization;

/**
 * Has no adapter status map, unlike AdMob's.
 */
public interface InitializationStatus {
}
