/*
 * Returns the status bar height as ScreenUtils reports it.
 */
package app.util;

import android.content.Context;

import reader.util.ScreenUtils;

public class ChannelUtils {

    /** 状态栏高度：沉浸式状态栏下各页面顶部留出的距离。 */
    public static int readStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight();
    }
}
