// Stand-in for AdMob's AdapterStatus (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    enum State {
        NOT_READY, READY
    }

    State getInitializationState();
}
