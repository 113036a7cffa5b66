/*
 * Formats sizes, ids, book statuses and word counts for display, and converts Chinese text by
 * script. Script choice reads the language preference from ReaderUserPrefs. Both conversion
 * methods are static synchronized, so they share one class-wide lock and never run at the same
 * time.
 */
package app.util;

import android.content.Context;

import java.text.DecimalFormat;

import app.chinese.HkConverter;
import app.chinese.TwConverter;
import app.device.ReaderUserPrefs;
import novel.kuaikan.webnovel.ireader.R;

public class TextFormatter {

    /**
     * 将字节为单位的大小转换成以k，M,G为单位
     *
     * @param size 大小(单位：字节)
     */
    public static String formatSize(long size) {
        // The results carry no unit, so callers must add one. Below 1 MiB the value is whole KiB,
        // truncated, so 1536 gives "1".
        if (size < 1024 * 1024L) {
            return size / 1024 + "";
        } else if (size < 1024 * 1024 * 1024L) {
            // The ".##" pattern gives at most two decimals: 1,572,864 bytes is 1.5 MiB and gives
            // "1.5".
            DecimalFormat decimalFormat = new DecimalFormat(".##");
            String number = decimalFormat.format(size * 1.0f / 1024 / 1024);
            return number;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(".##");
            String number = decimalFormat.format(size * 1.0f / 1024 / 1024 / 1024);
            return number;
        }
    }

    public static String formatMemberId(Context context, long memberId) {
        // Zero is treated as "no member" and shows the login text instead.
        if (memberId == 0) {
            return context.getString(R.string.login);
        } else {
            return String.valueOf(memberId);
        }
    }

    public static String localizeStatus(Context context, String status) {
        // Matching ignores case, and any other status, including null, gives "".
        if ("finish".equalsIgnoreCase(status)) {
            return context.getString(R.string.finish);
        } else if ("serialize".equalsIgnoreCase(status)) {
            return context.getString(R.string.serialize);
        }
        return "";
    }

    public static String formatWordCount(Context context, int count) {
        // Integer division truncates, so 25,000 words shows as "2" followed by the unit text.
        return ((count / 10000) + context.getString(R.string.ten_thousand_words));
    }

    public static boolean isTraditional(Context context) {
        String language = ReaderUserPrefs.getLanguage(context);
        // Any language other than exactly "simplified", including null, counts as traditional.
        return !"simplified".equals(language);
    }

    public static synchronized String toLocalChinese(Context context, String text) {
        if (text == null) return "";

        String language = ReaderUserPrefs.getLanguage(context);
        // Only the two named traditional variants convert, and any other setting returns the text
        // unchanged.
        if ("traditional_hk".equals(language)) {
            return HkConverter.toTraditional(text);
        } else if ("traditional_tw".equals(language)) {
            return TwConverter.toTraditional(text);
        }
        return text;
    }

    public static synchronized String toSimplifiedChinese(String text) {
        if (text == null) return "";
        // The HK check runs first, so text that both converters recognize goes through
        // HkConverter.
        if (HkConverter.containsTraditional(text)) {
            return HkConverter.toSimplified(text);
        } else if (TwConverter.containsTraditional(text)) {
            return TwConverter.toSimplified(text);
        }
        return text;
    }
}
