// Stand-in for AdMob (com.google.android.gms.ads), which can't be had here: only the members the
// app calls. Initialising completes at once; rewarded ads never fill (see RewardedAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Completes on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes at once with an empty status, where AdMob first starts its adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() { }));
    }
}
