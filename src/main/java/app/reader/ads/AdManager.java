/*
 * Starts the Google Mobile Ads SDK and loads and shows rewarded ads for callers through one
 * process-wide instance. loadRewardAd races a 15-second timeout against the ad load, and a
 * per-call lock and flag let only the first of timeout, failure or load reach the listener. The
 * network is chosen by comparing the AdBean's name with the enum codes, and only the admob code
 * starts a load.
 */
package app.reader.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import net.zennotia.reader.ui.bean.AdBean;

/**
 * 聚合广告启动?
 */
public class AdManager {

    public static volatile AdManager instance;
    /**
     * Double-checked lazy creation. The unlocked check skips the lock once the instance exists,
     * the locked check stops two racing threads from each building one, and the volatile field
     * makes the finished object visible to other threads.
     */
    public static AdManager getInstance(){
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null){
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every callback has an empty default, so listeners override only what they need. rewardAmount
     * is passed back unchanged from loadRewardAd.
     */
    public interface AdListener {
        /**
         * 加载成功
         */
        default void onAdLoaded() {

        }

        /**
         * 加载失败
         */
        default void onAdFailedToLoad(int rewardAmount) {

        }

        /**
         * 加载超时
         */
        default void onAdTimeout(int rewardAmount) {

        }

        /**
         * 点击奖励回调
         */
        default void onAdRewarded(String adName, int rewardAmount) {

        }
    }


    /**
     * 聚合所有广告的切入
     * 先简单点 admob appLovin Unity Vungle
     */
    public enum AdNetwork {
        // 谷歌
        ADMOB("admob"),

        UNITY("unity"),

        APPLOVIN("applovin"),

        VUNGLE("vungle");

        public final String code;
        AdNetwork(String code) {
            this.code = code;
        }
        public String getCode() {
            return code;
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {

        // Hands startup to the SDK; nothing here waits for or reads the initialization status.
        MobileAds.initialize(context, initializationStatus -> {

        });
    }

    /**
     * 加载奖励广告
     */
    public void loadRewardAd(Activity activity, final int rewardAmount, @NonNull AdBean adBean,
                             @NonNull final AdListener listener) {
        // lock and done are new for every call, so overlapping loads neither block nor silence
        // each other. They are shared only between this call's timeout and its own load callbacks.
        final Object lock = new Object();
        final AtomicBoolean done = new AtomicBoolean(false);
        final String adNet = adBean.getAdName();
        final String adId = adBean.getAdId();

        //处理超时
        new Handler().postDelayed(() -> {
            // The no-argument Handler posts to the calling thread's Looper, so the caller must be
            // on a thread that has one, such as the main thread. After 15000 ms it reports a
            // timeout unless a load result came first.
            synchronized (lock) {
                if (!done.get()) {
                    done.set(true);
                    listener.onAdTimeout(rewardAmount);
                }
            }
        }, 15 * 1000);


        // Only the admob code starts a request. For the unity, applovin or vungle codes, or any
        // other name, nothing is loaded and the listener hears only the timeout after 15 seconds.
        if (AdNetwork.ADMOB.getCode().equals(adNet)) {
            RewardedAd.load(activity, adId,
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failure that arrives after the timeout finds done already set and
                            // is dropped.
                            synchronized (lock) {
                                if (!done.get()) {
                                    done.set(true);
                                    listener.onAdFailedToLoad(rewardAmount);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            synchronized (lock) {
                                if (!done.get()) {
                                    done.set(true);
                                    listener.onAdLoaded();
                                    // The ad is shown only when the load wins the race, so an ad
                                    // that loads after the timeout is never shown. The reward
                                    // callback runs later, when the SDK reports the earned reward,
                                    // and passes on the network name and the original amount.
                                    rewardedAd.show(activity, rewardItem -> listener.onAdRewarded(adNet, rewardAmount));
                                }
                            }
                        }
                    });
        } else if (AdNetwork.UNITY.getCode().equals(adNet)) {

        } else if (AdNetwork.APPLOVIN.getCode().equals(adNet)) {

        } else if (AdNetwork.VUNGLE.getCode().equals(adNet)) {

        }
    }

}
