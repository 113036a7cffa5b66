// Stand-in for Play in-app review's manager factory, under its real name (Play services are not
// here).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    /**
     * The context goes unused; Play's manager needs it.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
