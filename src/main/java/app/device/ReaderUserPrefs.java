/*
 * Keeps the reader's account and settings in the "reader_user" preference file. These include the
 * token, member id and type, the ad flag, coins and coupons, language choices, a daily upper-limit
 * marker and daily reward points. The two language getters return a stored value if there is one,
 * or else derive a value from the device locale without saving it. The date-scoped values use the
 * date string from DateUtils.formatHoursAgo(4). The upper limit counts as reached only while its
 * stored date equals that string, and reward points read as zero once their date prefix no longer
 * matches.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import app.util.DateUtils;
import app.util.DeviceInfo;

public class ReaderUserPrefs {

    private static final String PREFS_NAME = "reader_user";

    public static boolean hasAd(Context context) {
        // Defaults to true, so ads are on until a save call stores false.
        return PrefsHelper.getBoolean(context, PREFS_NAME, "has_ad", true);
    }

    public static String getGender(Context context) {
        // Defaults to "male" until setGender is called.
        return PrefsHelper.getString(context, PREFS_NAME, "gender", "male");
    }

    public static String getLanguage(Context context) {
        String language = PrefsHelper.getString(context, PREFS_NAME, "language", "");
        if (TextUtils.isEmpty(language)) {
            String locale = DeviceInfo.getLocale(context);
            // Any locale holding both "zh" and "Hans" skips straight to simplified. Otherwise HK
            // or MO gives traditional_hk, TW gives traditional_tw, and anything else falls through
            // to simplified. For example, "zh_Hant_TW" gives traditional_tw, and "zh_Hans_HK"
            // gives simplified. The matches are case-sensitive.
            if ((!locale.contains("zh")) || (!locale.contains("Hans"))) {
                if (!locale.contains("HK") && !locale.contains("MO")) {
                    if (locale.contains("TW")) {
                        return "traditional_tw";
                    }
                } else {
                    return "traditional_hk";
                }
            }
            language = "simplified";
        }
        return language;
    }

    public static String getToken(Context context) {
        // When no token has been saved, a fixed default string is returned.
        return PrefsHelper.getString(context, PREFS_NAME, "token", "XVpaWFhaXw==");
    }

    public static String getNewLanguage(Context context) {
        String language = PrefsHelper.getString(context, PREFS_NAME, "new_language", "");
        if (TextUtils.isEmpty(language)) {
            String locale = DeviceInfo.getLocale(context);
            // TW is checked before HK and MO, both letter cases are matched, and the zh and Hans
            // parts are ignored. So "zh_Hans_HK" gives traditional_hk here but simplified from
            // getLanguage.
            if (locale.contains("TW") || locale.contains("tw")) {
                language = "traditional_tw";
            } else if (locale.contains("HK") || locale.contains("hk") || locale.contains("MO") || locale.contains("mo")) {
                language = "traditional_hk";
            } else {
                language = "simplified";
            }
        }
        return language;
    }

    public static void setGender(Context context, String gender) {
        PrefsHelper.putString(context, PREFS_NAME, "gender", gender);
    }

    public static void setLanguage(Context context, String language) {
        PrefsHelper.putString(context, PREFS_NAME, "language", language);
    }

    public static void setNewLanguage(Context context, String language) {
        PrefsHelper.putString(context, PREFS_NAME, "new_language", language);
    }

    /**
     * Writes the coin and coupon balances but leaves has_ad and due_time untouched.
     */
    public static void saveAccount(Context context, String token, long memberId, String memberType,
                                   int bookCoin, int bookCoupon) {
        PrefsHelper.putString(context, PREFS_NAME, "token", token);
        PrefsHelper.putLong(context, PREFS_NAME, "member_id", memberId);
        PrefsHelper.putString(context, PREFS_NAME, "member_type", memberType);
        PrefsHelper.putInt(context, PREFS_NAME, "book_coin", bookCoin);
        PrefsHelper.putInt(context, PREFS_NAME, "book_coupon", bookCoupon);
    }

    /**
     * Writes has_ad and due_time but leaves the coin and coupon balances untouched.
     */
    public static void saveMemberAccount(Context context, String token, long memberId, String memberType,
                                         boolean hasAd, long dueTime) {
        PrefsHelper.putString(context, PREFS_NAME, "token", token);
        PrefsHelper.putLong(context, PREFS_NAME, "member_id", memberId);
        PrefsHelper.putString(context, PREFS_NAME, "member_type", memberType);
        PrefsHelper.putBoolean(context, PREFS_NAME, "has_ad", hasAd);
        PrefsHelper.putLong(context, PREFS_NAME, "due_time", dueTime);
    }

    public static void saveMemberType(Context context, String memberType, boolean hasAd) {
        PrefsHelper.putString(context, PREFS_NAME, "member_type", memberType);
        PrefsHelper.putBoolean(context, PREFS_NAME, "has_ad", hasAd);
    }

    public static String getMemberType(Context context) {
        // Defaults to "bronze" until one of the save methods stores a type.
        return PrefsHelper.getString(context, PREFS_NAME, "member_type", "bronze");
    }

    public static long getMemberId(Context context) {
        return PrefsHelper.getLong(context, PREFS_NAME, "member_id", 0);
    }

    public static int getBookCoin(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, "book_coin", 0);
    }

    public static int getBookCoupon(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, "book_coupon", 0);
    }

    public static void addBookCoin(Context context, int coin) {
        // Adds to the stored balance, so a negative coin value lowers it.
        int value = getBookCoin(context);
        PrefsHelper.putInt(context, PREFS_NAME, "book_coin", value + coin);
    }

    public static void setBookCoin(Context context, int bookCoin) {
        PrefsHelper.putInt(context, PREFS_NAME, "book_coin", bookCoin);
    }

    public static boolean isUpperLimitReached(Context context) {
        String string = PrefsHelper.getString(context, PREFS_NAME, "upper_limit", "");
        String date = DateUtils.formatHoursAgo(4);
        // Uses an exact match, so this is true only under the same date string that setUpperLimit
        // stored.
        return string.equals(date);
    }

    public static void setUpperLimit(Context context) {
        PrefsHelper.putString(context, PREFS_NAME, "upper_limit", DateUtils.formatHoursAgo(4));
    }

    @Deprecated
    public static void addRewardPoints(Context context, int points) {
        // A stale entry reads as 0, so adding 3 to a stale entry stores 3, while adding 3 to "D:5"
        // under the current date D stores "D:8".
        int value = getRewardPoints(context);
        String date = DateUtils.formatDate(System.currentTimeMillis() - (long) 4 * 3600 * 1000);
        PrefsHelper.putString(context, PREFS_NAME, "reward_points", date + ":" + (value + points));
    }

    public static int getRewardPoints(Context context) {
        String value = PrefsHelper.getString(context, PREFS_NAME, "reward_points", "");
        String date = DateUtils.formatHoursAgo(4);
        // Points saved under an earlier date read as 0.
        if (value.startsWith(date)) {
            String[] split = value.split(":");
            return Integer.parseInt(split[1]);
        }
        return 0;
    }

    public static int consumeRewardPoints(Context context, int points) {
        int value = getRewardPoints(context);
        String date = DateUtils.formatHoursAgo(4);
        // The result is not floored at zero. With 10 points, consuming 4 stores and returns 6, and
        // with a stale entry, consuming 4 stores and returns -4.
        int allPoints = value - points;
        PrefsHelper.putString(context, PREFS_NAME, "reward_points", date + ":" + allPoints);
        return allPoints;
    }
}
