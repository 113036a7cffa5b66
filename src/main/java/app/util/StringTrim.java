/*
 * Strips leading spaces from text, keeping any trailing ones.
 */
package app.util;

import android.text.TextUtils;

public class StringTrim {

    /**
     * Strips leading ideographic (U+3000) and ASCII spaces.
     */
    public static String trimLeadingSpaces(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int len = str.length();
        int st = 0;
        while (st < len && (str.charAt(st) == 12288 || str.charAt(st) == ' ')) {
            st++;
        }
        // An input of nothing but spaces returns "", just as null or empty does.
        if (st >= len) {
            return "";
        }
        return str.substring(st);
    }
}
