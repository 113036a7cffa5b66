// Stand-in for AdMob's LoadAdError (see MobileAds).
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        // Gives "domain code: message" as plain text; AdMob's own toString gives a JSON text.
        return domain + " " + code + ": " + message;
    }
}
