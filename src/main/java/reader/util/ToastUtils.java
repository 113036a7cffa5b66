/*
 * Shows one centered short toast at a time by cancelling any toast still held in the static field
 * before creating and showing the new one.
 */
package reader.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast = null;

    public static void show(Context context, String message ) {

        if ( toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText( message);
        toast.show();
    }
    
}
