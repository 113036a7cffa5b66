/*
 * Keeps a process-wide list of weak references to activities, reached through the lazily created
 * getInstance singleton. Weak references let a finished activity be garbage collected while it is
 * still listed.
 */
package app.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityCache {

    public volatile static ActivityCache instance = null;

    /**
     * Static list that the constructor creates, so it stays null until getInstance first builds
     * the instance.
     */
    public static List<WeakReference<Activity>> activities = null;

    public ActivityCache() {
        activities = new ArrayList<>();
    }

    public static ActivityCache getInstance() {
        if (instance == null) {
            synchronized (ActivityCache.class) {
                if (instance == null)
                    instance = new ActivityCache();
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    public void removeActivity(Activity activity) {
        for (WeakReference<Activity> activityWeakReference : activities) {
            if( activityWeakReference.get() != null && activityWeakReference.get() == activity) {
                activities.remove(activityWeakReference);
                // Leaving the loop right after remove keeps the for-each iterator from moving on
                // over the changed list.
                break;
            }
        }
    }

}
