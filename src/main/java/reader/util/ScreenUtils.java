/*
 * Converts dp and sp to pixels with the application's display metrics. System bar sizes are read
 * from the platform's own dimen resources, which are looked up by name. getNavigationBarHeight
 * reports a height only when the resource exists and hasNavigationBar says a bar is shown;
 * otherwise it returns 0.
 */
package reader.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.lang.reflect.Method;

import net.zennotia.reader.ReaderApp;

public class ScreenUtils
{
    /**
     * dip和px转换
     */
    public static int dpToPx(int dpValue)
    {
        // The cast truncates. For example, 10 dp at density 1.5 gives 15.0 and then 15, while 3 dp
        // gives 4.5 and then 4.
        return (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        return ReaderApp.getInstance().getResources()
            .getDisplayMetrics();
    }

    public static int getNavigationBarHeight()
    {
        final Resources resources = ReaderApp.getInstance().getResources();
        final int identifier = resources
            .getIdentifier( "navigation_bar_height", "dimen", "android" );

        int real  = 0;

        if ( identifier > 0 && hasNavigationBar() )
        {
            real = resources.getDimensionPixelSize(identifier) ;
        }

        return real;
    }

    public static int getStatusBarHeight()
    {
        final Resources resources = ReaderApp.getInstance().getResources();

        final int identifier = resources
            .getIdentifier( "status_bar_height", "dimen", "android" );

        return resources.getDimensionPixelSize(identifier) ;
    }

    public static boolean hasNavigationBar()
    {
        final Resources resources = ReaderApp.getInstance().getResources();

        boolean hasNavigationBar = false;

        // Starts from the framework's config_showNavigationBar flag, or false if that resource is
        // absent.
        int id = resources.getIdentifier( "config_showNavigationBar", "bool", "android" );
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }

        // Reads the hidden SystemProperties class by reflection. A qemu.hw.mainkeys value of "1"
        // forces no bar and "0" forces a bar. Any other value keeps the resource's answer, and any
        // reflection failure is ignored.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        }
        catch (Exception e) {
        }

        return hasNavigationBar;
    }


    /**
     * sp和px转换
     */
    public static int spToPx(int scaledValue)
    {
        return (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_SP, scaledValue, getDisplayMetrics());
    }
}
