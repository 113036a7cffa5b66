/*
 * Formats epoch-millisecond times as date strings in the default locale and time zone. A new
 * SimpleDateFormat is built on each call, so the methods share no formatter state across threads.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatMinute(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String formatSecond(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String formatDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String formatHoursAgo(int hoursAgo) {
        // The 3600L keeps the product in long arithmetic. For example, hoursAgo 24 subtracts
        // 86,400,000 ms, and a negative value gives a future date.
        long time = System.currentTimeMillis() - 3600L * hoursAgo * 1000;
        return formatDate(time);
    }
}
