/*
 * Sets the reader window's own brightness override, either back to the system value or to a fixed
 * level.
 */
package app.novel.reader.read.display;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The reader window's brightness, 0 to 255 like the system setting.
 */
public class BrightnessUtils {

    // 跟随系统
    public static void setAutoBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Means no override, so the window follows the system brightness.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps the value to 1..255 and then scales it to 0..1: 0 becomes 1/255, 40 about 0.157,
        // and 300 becomes 1.0.
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
