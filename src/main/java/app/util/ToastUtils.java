package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a toast from a string resource id, centered on screen with no offset.
 */
public class ToastUtils {
    public static void showCenteredToast(Context context, int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
