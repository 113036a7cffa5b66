/*
 * Treats a null, finishing or destroyed activity as gone.
 */
package app.util;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
