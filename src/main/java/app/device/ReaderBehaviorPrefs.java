/*
 * Records reader activity in the "reader_behavior" preference file. It holds one-way flags, ad
 * show counters, a running event number, an ignored version number and invitation figures. The
 * per-ad and total ad counters use the date-prefixed format, and the getters treat a value without
 * the current date prefix as zero, so these counts start over when the date string changes. The
 * cumulative and event counters are plain ints that are never reset here. AdRepository reads
 * getAdCount to order its ads.
 */
package app.device;

import android.content.Context;

import app.util.DateUtils;

public class ReaderBehaviorPrefs {
    /**
     * The date-keyed string values below share one format. The date part comes from
     * DateUtils.formatHoursAgo(4), the colon is a separator, and the number after the colon is the
     * count.
     */
    public static final String PREFS_NAME = "reader_behavior";

    public static boolean isRemoveNovelTip(Context context) {
        return PrefsHelper.getBoolean(context, PREFS_NAME, "remove_novel_tip", false);
    }

    public static boolean isChooseTag(Context context) {
        return PrefsHelper.getBoolean(context, PREFS_NAME, "choose_tag", false);
    }

    public static boolean isReview(Context context) {
        return PrefsHelper.getBoolean(context, PREFS_NAME, "review", false);
    }

    /**
     * These setters only ever store true, and nothing in this class sets the flags back to false.
     */
    public static void setRemoveNovelTip(Context context) {
        PrefsHelper.putBoolean(context, PREFS_NAME, "remove_novel_tip", true);
    }

    public static void setChooseTag(Context context) {
        PrefsHelper.putBoolean(context, PREFS_NAME, "choose_tag", true);
    }

    public static void setReview(Context context) {
        PrefsHelper.putBoolean(context, PREFS_NAME, "review", true);
    }

    public static void recordAdShown(Context context, String adName) {
        // Stored as "<date>:<count>"; a new date restarts the count
        String value = PrefsHelper.getString(context, PREFS_NAME, "ad_count_" + adName, "");
        String date = DateUtils.formatHoursAgo(4);
        // A missing entry, or one written under an earlier date, starts over at 1.
        if (!value.startsWith(date)) {
            PrefsHelper.putString(context, PREFS_NAME, "ad_count_" + adName, date + ":1");
        } else {
            // The part after the colon is the count. Stored "D:2" under the current date D becomes
            // "D:3".
            int count = Integer.parseInt(value.split(":")[1]);
            PrefsHelper.putString(context, PREFS_NAME, "ad_count_" + adName, date + ":" + (count + 1));
        }
    }

    public static int getAdCount(Context context, String adName) {
        String value = PrefsHelper.getString(context, PREFS_NAME, "ad_count_" + adName, "");
        String date = DateUtils.formatHoursAgo(4);
        // Counts saved under another date read as 0, so callers see only the current date's shows.
        if (!value.startsWith(date)) {
            return 0;
        }
        String[] split = value.split(":");
        return Integer.parseInt(split[1]);
    }

    public static void incrementCumulativeTimes(Context context) {
        // Unlike the date-keyed counters, this value is never reset.
        int value = PrefsHelper.getInt(context, PREFS_NAME, "ad_cumulative_times", 0);
        PrefsHelper.putInt(context, PREFS_NAME, "ad_cumulative_times", value + 1);
    }

    public static int getCumulativeTimes(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, "ad_cumulative_times", 0);
    }

    /**
     * Uses the same date-prefixed scheme as recordAdShown, but on one key for all ads together.
     */
    public static void incrementTotalCount(Context context) {
        String value = PrefsHelper.getString(context, PREFS_NAME, "ad_total_count", "");
        String date = DateUtils.formatHoursAgo(4);
        if (!value.startsWith(date)) {
            PrefsHelper.putString(context, PREFS_NAME, "ad_total_count", date + ":1");
        } else {
            int count = Integer.parseInt(value.split(":")[1]);
            PrefsHelper.putString(context, PREFS_NAME, "ad_total_count", date + ":" + (count + 1));
        }
    }

    public static int getTotalCount(Context context) {
        String value = PrefsHelper.getString(context, PREFS_NAME, "ad_total_count", "");
        String date = DateUtils.formatHoursAgo(4);
        if (!value.startsWith(date)) {
            return 0;
        }
        String[] split = value.split(":");
        return Integer.parseInt(split[1]);
    }

    /**
     * Synchronized on the class, so concurrent callers in the same process get distinct,
     * increasing numbers. The first call returns 1, and the value stored is the same as the value
     * returned.
     */
    public static synchronized int nextEventCount(Context context) {
        int count = PrefsHelper.getInt(context, PREFS_NAME, "event_count", 0);
        PrefsHelper.putInt(context, PREFS_NAME, "event_count", ++count);
        return count;
    }

    public static void setIgnoreVersion(Context context, int version) {
        PrefsHelper.putInt(context, PREFS_NAME, "ignore_version", version);
    }

    public static int getIgnoreVersion(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, "ignore_version", 0);
    }

    /**
     * Each of the three values is written with its own apply.
     */
    public static void setInvitationCounts(Context context, int invitationCount, int maxInvitationCount, int singleInvitationBenefit) {
        PrefsHelper.putInt(context, PREFS_NAME, "INVITATION_COUNT", invitationCount);
        PrefsHelper.putInt(context, PREFS_NAME, "MAX_INVITATION_COUNT", maxInvitationCount);
        PrefsHelper.putInt(context, PREFS_NAME, "single_invitation_benefit", singleInvitationBenefit);
    }

    public static int getInvitationCount(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, "INVITATION_COUNT", 0);
    }

    public static int getMaxInvitationCount(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, "MAX_INVITATION_COUNT", 0);
    }

    public static void incrementInvitationOpenTimes(Context context) {
        // Reads the current count through the getter and then stores that count plus one.
        PrefsHelper.putInt(context, PREFS_NAME, "invitation_page_open_times", getInvitationOpenTimes(context) + 1);
    }

    public static int getInvitationOpenTimes(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, "invitation_page_open_times", 0);
    }
}
