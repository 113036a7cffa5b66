/*
 * True only for a non-null string with at least one character.
 */
package app.util;

import android.text.TextUtils;

public class StringChecks {
    public static boolean isNotEmpty(String nullableString) {
        return !TextUtils.isEmpty(nullableString) && !"".equals(nullableString);
    }
}
