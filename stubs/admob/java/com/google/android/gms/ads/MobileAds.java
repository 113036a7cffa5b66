// Stand-in for AdMob (com.google.android.gms.ads), which can't be had here: only the members the
// app calls. Initialising reports no adapters; rewarded ads never fill (see RewardedAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    /** Completes on the main thread, with an empty adapter map. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }
}
