// Stand-in for AdMob's AdRequest: an empty request (see MobileAds).
package com.google.android.gms.ads;

public class AdRequest {

    /** AdMob's error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
