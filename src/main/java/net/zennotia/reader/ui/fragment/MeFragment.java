/*
 * Drives the profile tab: it shows the member id, tier, reward points and rewarded-ad progress,
 * and opens subscription, recharge, tasks, invitations, history, settings and the store page.
 * onResume rereads points, watched count, tier and the limit flag from preferences and starts a
 * background job that measures the cache directory. Watching an ad walks a sorted ad list through
 * AdManager, which answers through the AdListener methods. A reward, or a run of failed loads,
 * raises points and counts in preferences and then updates the step bar. Login goes through
 * HttpService with code 1 after a tap on the member id and code 2 after the subscription screen
 * returns, and onSuccess stores the account and redraws it.
 */
package net.zennotia.reader.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import app.device.AdRepository;
import app.device.ReaderBehaviorPrefs;
import app.device.ReaderUserPrefs;
import lib.reader.core.cache.storage.util.CachePaths;
import reader.util.FileUtils;
import app.reader.threads.ThreadPools;
import app.reader.ads.AdManager;
import app.util.DeviceInfo;
import app.util.NetworkUtils;
import app.util.TextFormatter;

import java.io.File;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.ui.activity.BrowsingHistoryActivity;
import net.zennotia.reader.ui.activity.InvitationActivity;
import net.zennotia.reader.ui.activity.RechargeActivity;
import net.zennotia.reader.ui.activity.SettingsActivity;
import net.zennotia.reader.ui.activity.SubscriptionActivity;
import net.zennotia.reader.ui.activity.TaskActivity;
import net.zennotia.reader.ui.bean.AdBean;
import net.zennotia.reader.ui.view.StepBar;

import novel.kuaikan.webnovel.ireader.R;

public class MeFragment extends BaseFragment implements AdManager.AdListener, Callback {

    /**
     * Ad candidates for the current watch attempt. They are fetched sorted from AdRepository on
     * first use and set back to null once a reward is credited, so the next attempt fetches them
     * again.
     */
    public List<AdBean> ads;
    public TextView memberIdText;
    public ImageView vipLabel;
    public TextView bookCouponText;
    public LinearLayout subscriptionContainer;
    public TextView watchedCountText;
    public TextView adMessageText;
    public StepBar stepBar;
    public TextView cacheSizeText;
    public FrameLayout loadingTip;

    public ActivityResultLauncher<Intent> subscribeLauncher;

    /**
     * Position of the next ad to try. It grows by one per failed or timed-out load, indexes ads
     * modulo its size, and is reset to 0 together with ads.
     */
    public int adIndex = 0;

    /**
     * True from the start of watchAd until a load, reward or failure hides the loading tip; while
     * it is true, further taps only show a toast.
     */
    public boolean adLoading = false;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Empty body; the avatar tap routes here, so tapping the avatar has no effect.
     */
    public final void doNothing() {
        // 执行空操作
    }

    private void onMemberIdClick(View view) {
        login();
    }

    private void onAvatarClick(View view) {
        doNothing();
    }

    private void onSubscribeClick(View view) {
        openSubscription();
    }

    private void onWatchAdClick(View view) {
        watchAd();
    }

    private void onBrowsingHistoryClick(View view) {
        openBrowsingHistory();
    }

    private void onClearCacheClick(View view) {
        clearCacheAndRefresh();
    }

    private void onRateUsClick(View view) {
        openMarket();
    }

    private void onSettingsClick(View view) {
        openSettings();
    }

    private void onRechargeClick(View view) {
        startActivity(new Intent(activity, RechargeActivity.class));
    }

    private void onTaskClick(View view) {
        startActivity(new Intent(activity, TaskActivity.class));
    }

    private void onInvitationClick(View view) {
        startActivity(new Intent(activity, InvitationActivity.class));
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        memberIdText = view.findViewById(R.id.member_id);
        vipLabel = view.findViewById(R.id.vip_label);
        bookCouponText = view.findViewById(R.id.book_coupon);
        subscriptionContainer = view.findViewById(R.id.subscription_container);
        watchedCountText = view.findViewById(R.id.watched_count);
        adMessageText = view.findViewById(R.id.ad_message);
        stepBar = view.findViewById(R.id.step_bar);
        cacheSizeText = view.findViewById(R.id.cache_size);
        loadingTip = view.findViewById(R.id.loading_tip);

        // Shows the stored member id at once; a later login response overwrites it in
        // showLoginData.
        long memberId = ReaderUserPrefs.getMemberId(activity);
        memberIdText.setText(TextFormatter.formatMemberId(activity, memberId));

        int maxAdCount = AdRepository.getMaxAdCount(activity);
        int rewardAmount = AdRepository.getRewardedAmount(activity);
        // Built from the reward per ad and the ad cap; see formatAdMessage for how the count word
        // is chosen.
        adMessageText.setText(formatAdMessage(rewardAmount, maxAdCount));

        // The step bar's length is the ad cap; onResume and both reward paths set how many steps
        // are finished.
        stepBar.setMaxStep(maxAdCount);

        memberIdText.setOnClickListener(v -> onMemberIdClick(v));
        view.findViewById(R.id.avatar).setOnClickListener(v -> onAvatarClick(v));
        view.findViewById(R.id.subscribe).setOnClickListener(v -> onSubscribeClick(v));
        view.findViewById(R.id.watch_ad).setOnClickListener(v -> onWatchAdClick(v));
        view.findViewById(R.id.browsing_history).setOnClickListener(v -> onBrowsingHistoryClick(v));
        view.findViewById(R.id.clear_cache).setOnClickListener(v -> onClearCacheClick(v));
        view.findViewById(R.id.rate_us).setOnClickListener(v -> onRateUsClick(v));
        view.findViewById(R.id.settings).setOnClickListener(v -> onSettingsClick(v));
        view.findViewById(R.id.recharge).setOnClickListener(v -> onRechargeClick(v));
        view.findViewById(R.id.task).setOnClickListener(v -> onTaskClick(v));
        view.findViewById(R.id.invitation).setOnClickListener(v -> onInvitationClick(v));
    }

    /**
     * Hides the loading overlay and clears adLoading so that watchAd accepts the next tap;
     * hideLoadingTipOnAdLoaded and hideLoadingTipOnAdRewarded do the same two steps.
     */
    private void hideLoadingTip() {
        loadingTip.setVisibility(View.GONE);
        adLoading = false;
    }

    /**
     * Used when failed or timed-out loads still earn the reward. The toast shows the amount, the
     * counter text is capped by formatAdCount, and a completed step bar stores the upper-limit
     * flag and shows the full text instead of the points.
     */
    private void showAdRewardResult(int rewardAmount, int totalWatchedCount, int maxAdCount, int rewardPoints) {
        Toast.makeText(
                activity,
                activity.getString(R.string.ad_fail_reward_tip, String.valueOf(rewardAmount)),
                Toast.LENGTH_SHORT
        ).show();

        watchedCountText.setText(formatAdCount(totalWatchedCount, maxAdCount));
        stepBar.setFinishedStep(totalWatchedCount);

        if (stepBar.isCompleted()) {
            // 记录已达上限
            ReaderUserPrefs.setUpperLimit(activity);
            // 显示金币
            bookCouponText.setText(R.string.reward_point_full);
        } else {
            bookCouponText.setText(String.valueOf(rewardPoints));
        }

    }

    private void showAdFailTip() {
        Toast.makeText(activity, R.string.ad_fail_tip, Toast.LENGTH_SHORT).show();
    }

    private void hideLoadingTipOnAdLoaded() {
        loadingTip.setVisibility(View.GONE);
        adLoading = false;
    }

    /**
     * The returned result is not inspected; a login with code 2 rereads the account, and onFailure
     * shows nothing for that code.
     */
    private void onSubscribeResult(ActivityResult result) {
        BaseReq param = new BaseReq(activity);
        HttpService.login(param, this, 2);
    }

    private void hideLoadingTipOnAdRewarded() {
        loadingTip.setVisibility(View.GONE);
        adLoading = false;
    }

    /**
     * Unlike showAdRewardResult, this leaves watchedCountText unchanged; only the step bar and the
     * points or full text are updated.
     */
    private void showEarnRewardResult(int rewardAmount, int totalCount, int rewardPoints) {
        Toast.makeText(
                activity,
                activity.getString(R.string.earn_reward_point_tip, String.valueOf(rewardAmount)),
                Toast.LENGTH_SHORT
        ).show();
        stepBar.setFinishedStep(totalCount);

        if (stepBar.isCompleted()) {
            // 记录已达上限
            ReaderUserPrefs.setUpperLimit(activity);
            // 显示金币情况
            bookCouponText.setText(R.string.reward_point_full);
        } else {
            bookCouponText.setText(String.valueOf(rewardPoints));
        }

    }

    private void showLoginFail() {
        Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * The size is computed on the executor thread that calls this, and only the text update is
     * posted to the UI thread.
     */
    private void loadCacheSize() {
        String size = TextFormatter.formatSize(FileUtils.sizeOf(new File(CachePaths.cacheDirPath)));
        activity.runOnUiThread(() -> setCacheSize(size));
    }

    private void setCacheSize(String size) {
        cacheSizeText.setText(size);
    }

    /**
     * Only a gold member changes the coupon text and hides the subscription row; other tiers leave
     * both as they were, and vipLabel is set only in onResume.
     */
    private void showLoginData(LoginData data) {
        long memberId = data.getMemberId();
        String memberType = data.getMemberType();

        memberIdText.setText(TextFormatter.formatMemberId(activity, memberId));
        if (TextUtils.equals("gold", memberType)) {
            bookCouponText.setText(R.string.vip_rights);
            subscriptionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A completed rewarded ad hides the overlay and resets ads and adIndex, so the next attempt
     * starts again from the first sorted ad. It then records the slot, raises the counts and
     * points in preferences, and reads the new totals back before posting the result.
     */
    @Override
    public void onAdRewarded(String slotId, int rewardAmount) {
        activity.runOnUiThread(this::hideLoadingTipOnAdRewarded);
        adIndex = 0;
        ads = null;

        // 累计广告播放次数
        ReaderBehaviorPrefs.incrementCumulativeTimes(activity);
        ReaderBehaviorPrefs.recordAdShown(activity, slotId);
        // 总广告收看次数+1
        ReaderBehaviorPrefs.incrementTotalCount(activity);
        // Read after the increment, so the view receives the new total.
        int totalCount = ReaderBehaviorPrefs.getTotalCount(activity);


        // 累计金币奖励
        ReaderUserPrefs.addRewardPoints(activity, rewardAmount);
        int rewardPoints = ReaderUserPrefs.getRewardPoints(activity);

        // 显示广告播放奖励结果
        activity.runOnUiThread(() -> showEarnRewardResult(rewardAmount, totalCount, rewardPoints));
    }

    /**
     * Shared by load failure and timeout. Each call moves on to the next ad, and once every ad in
     * the list has been tried, or two have, the reward is credited anyway. Example: with three
     * sorted ads, the first failure makes adIndex 1 and shows the fail tip; the second makes it 2,
     * which meets the limit, so points are added and the index and list reset. With one ad, the
     * first failure already equals ads.size().
     */
    public final void handleAdResult(int rewardAmount) {
        activity.runOnUiThread(() -> hideLoadingTip());

        adIndex++;

        if (adIndex == ads.size() || adIndex >= 2) {
            // 所有广告都展示了，或者已展示达2次，则开始奖励
            // 重置展示索引
            adIndex = 0;
            // 重置广告列表
            ads = null;

            // 累计金币
            ReaderUserPrefs.addRewardPoints(activity, rewardAmount);
            int rewardPoints = ReaderUserPrefs.getRewardPoints(activity);

            ReaderBehaviorPrefs.incrementCumulativeTimes(activity);
            ReaderBehaviorPrefs.incrementTotalCount(activity);
            int totalWatchedCount = ReaderBehaviorPrefs.getTotalCount(activity);
            // Reread here because showAdRewardResult caps the counter text with it.
            int maxAdCount = AdRepository.getMaxAdCount(activity);

            activity.runOnUiThread(() -> showAdRewardResult(rewardAmount, totalWatchedCount, maxAdCount, rewardPoints));
        } else {
            // 还可以继续观看广告
            activity.runOnUiThread(() -> showAdFailTip());
        }
    }

    @Override
    public void onAdFailedToLoad(int rewardAmount) {
        handleAdResult(rewardAmount);
    }

    @Override
    public void onAdLoaded() {
        // A loaded ad only hides the overlay; counts and points change later in onAdRewarded.
        activity.runOnUiThread(this::hideLoadingTipOnAdLoaded);
    }

    @Override
    public void onAdTimeout(int rewardAmount) {
        handleAdResult(rewardAmount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because androidx requires activity result launchers to be
        // registered before the fragment is started.
        subscribeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSubscribeResult
        );
    }

    @Override
    public void onFailure(int type) {
        // Only code 1, the member-id login, shows a toast; code 2 and the 0 used for an unparsable
        // response fail without a message.
        if (type == 1) {
            activity.runOnUiThread(() -> showLoginFail());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int rewardPoints = ReaderUserPrefs.getRewardPoints(activity);
        int watchedCount = ReaderBehaviorPrefs.getTotalCount(activity);
        int maxAdCount = AdRepository.getMaxAdCount(activity);
        boolean isUpperLimit = ReaderUserPrefs.isUpperLimitReached(activity);
        String memberType = ReaderUserPrefs.getMemberType(activity);

        // Only "bronze" hides the VIP label. Any other tier, including a null type, is treated as
        // a member here and below.
        if (TextUtils.equals("bronze", memberType)) {
            vipLabel.setVisibility(View.GONE);
        } else {
            vipLabel.setVisibility(View.VISIBLE);
        }

        // Bronze shows points, or the full text once the limit flag is set, plus the subscription
        // row; other tiers show the rights text and hide the row.
        if (TextUtils.equals("bronze", memberType)) {
            if (isUpperLimit) {
                bookCouponText.setText(R.string.reward_point_full);
            } else {
                bookCouponText.setText(String.valueOf(rewardPoints));
            }
            subscriptionContainer.setVisibility(View.VISIBLE);
        } else {
            bookCouponText.setText(R.string.vip_rights);
            subscriptionContainer.setVisibility(View.GONE);
        }

        // formatAdCount caps the shown number at maxAdCount, while the step bar receives the raw
        // count.
        watchedCountText.setText(formatAdCount(watchedCount, maxAdCount));
        stepBar.setFinishedStep(watchedCount);

        // Sizing runs on the primary executor each time the tab resumes; loadCacheSize posts the
        // text back.
        ThreadPools.getPrimaryExecutor().submit(() -> loadCacheSize());

    }

    @Override
    public void onSuccess(String json, int type) {
        LoginData data = BaseResp.getData(json, LoginData.class);
        if (data == null) {
            onFailure(0);
            return;
        }
        // The account is saved to preferences on the callback thread before the view update is
        // posted, so a later onResume reads the new tier.
        ReaderUserPrefs.saveMemberAccount(activity, data.getToken(),
                data.getMemberId(),
                data.getMemberType(),
                data.isHasAd(),
                data.getDueTime());
        activity.runOnUiThread(() -> showLoginData(data));
    }

    public final void openSubscription() {
        Intent intent = new Intent(activity, SubscriptionActivity.class);
        // Launched through the launcher registered in onCreate, so its return calls
        // onSubscribeResult.
        subscribeLauncher.launch(intent);
    }

    public final void watchAd() {
        // Order matters: no network and an ad already loading both stop with a toast before the
        // click event is sent or adLoading is set.
        if(!NetworkUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (adLoading) {
            Toast.makeText(activity, R.string.loading_ad_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        HttpService.uploadEventStat(this.activity, "click_ad_1", "", token);
        adLoading = true;
        loadingTip.setVisibility(View.VISIBLE);

        // The sorted list is kept across attempts until a reward resets it, so successive failures
        // move through the same ordering.
        if (ads == null) {
            ads = AdRepository.getSortedAds(activity);
        }

        int rewardAmount = AdRepository.getRewardedAmount(activity);
        // Example: with three ads and adIndex 1 after one failure, the second sorted ad is loaded.
        AdBean ad = ads.get(adIndex % ads.size());

        AdManager.getInstance().loadRewardAd(activity, rewardAmount, ad,this);
    }

    public final void openBrowsingHistory() {
        Intent intent = new Intent(activity, BrowsingHistoryActivity.class);
        startActivity(intent);
    }

    public final void clearCacheAndRefresh() {
        // The text shows a zero size at once, before the deletion has run on the executor.
        cacheSizeText.setText(TextFormatter.formatSize(0L));
        ThreadPools.getPrimaryExecutor().submit(() -> clearCache());
    }

    /**
     * Besides the cache directory, this also empties the stored chapters and reading records
     * tables.
     */
    private void clearCache() {
        // Files first, then the two tables, all on the executor thread, off the UI thread.
        FileUtils.deleteRecursive(CachePaths.cacheDirPath);
        ReaderRoom.getInstance(activity).contentDao().deleteAll();
        ReaderRoom.getInstance(activity).novelRecordDao().deleteAll();
    }

    public final void openMarket () {
        try {
            Uri uri = Uri.parse("market://details?id=" + DeviceInfo.getPackageName(activity));

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage("com.android.vending");

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

        } catch (Exception e) {
            Log.e("MeFragment", e.getMessage(), e);
        }


    }

    public final void openSettings() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        startActivity(intent);
    }

    public final void login() {
        long memberId = ReaderUserPrefs.getMemberId(activity);
        // A login is requested only when no member id is stored (0); with an id already saved, the
        // tap does nothing.
        if (memberId == 0) {
            HttpService.login(new BaseReq(activity), this, 1);
        }
    }

    /**
     * Caps the watched count at the maximum: 7 watched with a cap of 5 fills ad_count with 5 and
     * 5, while 3 watched gives 3 and 5.
     */
    public final CharSequence formatAdCount(int watchedAdCount, int maxAdCount) {
        CharSequence result;
        if (watchedAdCount > maxAdCount) {
            result = getString(R.string.ad_count, String.valueOf(maxAdCount), String.valueOf(maxAdCount));
        } else {
            result = getString(R.string.ad_count, String.valueOf(watchedAdCount), String.valueOf(maxAdCount));
        }
        return result;
    }

    public final CharSequence formatAdMessage(int rewardAmount, int maxAdCount) {
        // Integer division: 10 gives 2 and the two string, 5 or 7 give 1 and the one string, 20
        // gives "4", and anything under 5 gives "0".
        int rewardCount = rewardAmount / 5;

        String rewardCountString;
        if (rewardCount == 1) {
            rewardCountString = activity.getString(R.string.one);
        } else if (rewardCount == 2) {
            rewardCountString = activity.getString(R.string.two);
        } else {
            rewardCountString = String.valueOf(rewardCount);
        }
        String msg = activity.getString(R.string.ad_message, String.valueOf(rewardAmount), rewardCountString, String.valueOf(maxAdCount));
        // The formatted resource text is parsed as HTML, so markup in it is rendered.
        return Html.fromHtml(msg);
    }
}
