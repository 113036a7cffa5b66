/*
 * Reads the ad settings kept in the "reader_ad" preference file and orders ad entries so that the
 * ones shown fewest times under the current date key come first. getAdQueue turns the stored queue
 * string into Ad objects, and both sorting methods look up each name's show count from
 * ReaderBehaviorPrefs.getAdCount and sort ascending by it. saveConfig writes the three values that
 * getMaxAdCount, getRewardedAmount and getAdQueue read back later.
 */
package app.device;

import android.content.Context;

import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennotia.reader.api.response.Ad;
import net.zennotia.reader.api.response.AdConfigData;
import net.zennotia.reader.ui.bean.AdBean;

public class AdRepository {

    public static List<AdBean> getSortedAds(Context context) {
        // Keyed by ad name, so entries that share a name share one count; every name in the queue
        // is put here before sorting, so the lookups in the comparator always find a value.
        final Map<String, Integer> mapWeight = new HashMap<>();
        List<Ad> mAdQueue = getAdQueue(context);
        List<AdBean> mSortedAds = new ArrayList<>(mAdQueue.size());
        for (Ad ad : mAdQueue) {
            int count = ReaderBehaviorPrefs.getAdCount(context, ad.getAdName());
            mapWeight.put(ad.getAdName(), count);
            mSortedAds.add(new AdBean(ad.getAdName(), ad.getAdId()));
        }
        // List.sort is stable, so ads with equal counts keep their queue order; for example,
        // counts admob=3 and other=1 put other first.
        mSortedAds.sort((ad1, ad2) -> {
            return mapWeight.get(ad1.getAdName()) - mapWeight.get(ad2.getAdName());
        });
        return mSortedAds;
    }

    public static List<Ad> getAdQueue(Context context) {
        String string = PrefsHelper.getString(context, "reader_ad", "ad_queue", "");
        List<Ad> mAdQueue = JsonUtils.parseList(string, Ad.class);
        // An empty parsed queue gets one default admob entry, so callers always receive at least
        // one ad.
        if (mAdQueue.isEmpty()) {
            mAdQueue.add(new Ad("admob", "YOUR_ADMOB_AD_UNIT_ID"));
        }
        return mAdQueue;
    }

    public static int getMaxAdCount(Context context) {
        // Defaults to 6 until saveConfig has stored a value.
        return PrefsHelper.getInt(context, "reader_ad", "max_ad_count", 6);
    }

    public static int getRewardedAmount(Context context) {
        // Defaults to 10 until saveConfig has stored a value.
        return PrefsHelper.getInt(context, "reader_ad", "rewarded_amount", 10);
    }

    public static List<Ad> sortAdsByShowCount(Context context, List<Ad> adQueue) {
        List<Ad> mSortedAds = new ArrayList<>();
        // A null or empty input yields the same single default admob entry that getAdQueue uses.
        if (adQueue == null || adQueue.isEmpty()) {
            mSortedAds.add(new Ad("admob", "YOUR_ADMOB_AD_UNIT_ID"));
            return mSortedAds;
        }

        final Map<String, Integer> mapWeight = new HashMap<>();
        for (Ad ad : adQueue) {
            int count = ReaderBehaviorPrefs.getAdCount(context, ad.getAdName());
            mapWeight.put(ad.getAdName(), count);
            // Copies go into a new list, so the caller's list keeps its order.
            mSortedAds.add(new Ad(ad.getAdName(), ad.getAdId()));
        }

        mSortedAds.sort((ad1, ad2) -> {
            Integer integer1 = mapWeight.get(ad1.getAdName());
            int count1 = integer1 == null ? 0 : integer1;
            Integer integer2 = mapWeight.get(ad2.getAdName());
            int count2 = integer2 == null ? 0 : integer2;
            return count1 - count2;
        });

        return mSortedAds;
    }

    public static void saveConfig(Context context, AdConfigData config) {
        // A null config leaves all three stored values unchanged; otherwise each value is written
        // with its own apply.
        if (config == null) return;
        PrefsHelper.putInt(context, "reader_ad", "max_ad_count", config.getMaxAdCount());
        PrefsHelper.putInt(context, "reader_ad", "rewarded_amount", config.getRewardedAmount());
        PrefsHelper.putString(context, "reader_ad", "ad_queue", JsonUtils.toJson(config.getAdQueue()));
    }
}
