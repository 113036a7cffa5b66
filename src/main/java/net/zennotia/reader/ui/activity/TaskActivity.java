/*
 * Shows a daily sign-in and rewarded-ad task page and keeps a local coupon balance in step with
 * the server. loadData starts a chain of requests: login (code 1) only when no usable token is
 * held, then task config (code 2), then task info (code 3). Each onSuccess branch issues the next
 * call, and the last one renders the page. Taps on sign and watch-ad start work guarded by the
 * shared mBusy flag, and results return through Callback code 4 or the AdManager listener methods.
 * Any failed load shows the retry container, whose button restarts the chain.
 */
package net.zennotia.reader.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import app.device.AdRepository;
import app.device.ReaderUserPrefs;
import app.reader.ads.AdManager;
import app.util.NetworkUtils;

import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.Ad;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.api.response.SignData;
import net.zennotia.reader.api.response.TaskConfigData;
import net.zennotia.reader.api.response.TaskData;
import net.zennotia.reader.ui.bean.AdBean;
import net.zennotia.reader.ui.view.StepBar;

import novel.kuaikan.webnovel.ireader.R;

/**
 * Acts as the Callback for every HttpService call it makes and tells requests apart by the integer
 * code passed as the last argument. It is also the listener for rewarded ads.
 */
public class TaskActivity extends BaseActivity implements Callback, AdManager.AdListener {
    public LinearLayout mPageContainer;
    public LottieAnimationView mProgressBar;
    public LinearLayout mRetryContainer;
    public Button mRetry;
    public ImageView mBack;
    /**
     * Shows mBookCoupon; every path that changes the balance rewrites this text.
     */
    public TextView mMyBookCoupon;
    /**
     * The seven day slots are separate Reward, Box and label fields numbered 1 to 7.
     * renderTaskInfo matches them to sign configs 0 to 6.
     */
    public TextView mD1Reward;
    public TextView mD2Reward;
    public TextView mD3Reward;
    public TextView mD4Reward;
    public TextView mD5Reward;
    public TextView mD6Reward;
    public TextView mD7Reward;
    public ImageView mD1Box;
    public ImageView mD2Box;
    public ImageView mD3Box;
    public ImageView mD4Box;
    public ImageView mD5Box;
    public ImageView mD6Box;
    public ImageView mD7Box;
    public TextView mD1;
    public TextView mD2;
    public TextView mD3;
    public TextView mD4;
    public TextView mD5;
    public TextView mD6;
    public TextView mD7;
    public TextView mSign;
    public TextView mWatchAd;
    public TextView mWatchedCount;
    public StepBar mStepBar;

    /**
     * Local coupon balance, seeded from prefs in initData. It is replaced by the login data or the
     * sign response, and raised by the reward after each finished ad round.
     */
    public int mBookCoupon;

    public boolean mSigned = false;
    /**
     * Set while a sign request or ad load is in flight, so repeated taps are ignored. It is
     * cleared by hideProgress, hideProgressOnAdLoaded, showSignFailed, renderSignSuccess and
     * onAdRewarded.
     */
    public boolean mBusy = false;
    /**
     * Number of signed days; renderTaskInfo and renderSignSuccess draw every slot up to this
     * number as opened.
     */
    public int mSignedDays = 0;
    public int mWatchAdCount = 0;
    /**
     * Stays 0 until the task config arrives. Until then watchAd's limit check (0 >= 0) stops any
     * ad from loading.
     */
    public int mMaxAdCount = 0;

    public TaskConfigData mTaskConfigData;
    /**
     * Ads from the task config. mWatchingAdQueue holds the order AdRepository.sortAdsByShowCount
     * returned for the current attempt and is nulled when a round ends.
     */
    public List<Ad> mAdQueue;
    public List<Ad> mWatchingAdQueue;
    /**
     * Failed attempts in the current ad round. watchAd uses it modulo the queue size to pick the
     * ad, and it returns to 0 whenever a reward is granted.
     */
    public int mIndex = 0;

    private void onWatchAdClicked(View v) {
        watchAd();
    }

    /**
     * When already signed, only a toast is shown. Otherwise the spinner appears and the sign
     * request goes out with code 4, and its answer lands in onSuccess or onFailure.
     */
    private void sign() {
        if (mBusy) {
            return;
        }
        if (mSigned) {
            Toast.makeText(TaskActivity.this, R.string.signed_2, Toast.LENGTH_SHORT).show();
        } else {
            mBusy = true;
            mProgressBar.setVisibility(View.VISIBLE);
            HttpService.sign(new BaseReq(TaskActivity.this), token, TaskActivity.this, 4);
            HttpService.uploadEventStat(TaskActivity.this, "sign", "", token);
        }
    }

    /**
     * Checks busy, the daily ad limit and connectivity in that order, then loads one rewarded ad,
     * which reports back through the AdListener methods.
     */
    private void watchAd() {
        if (mBusy) {
            return;
        }
        if (mWatchAdCount >= mMaxAdCount) {
            Toast.makeText(TaskActivity.this, R.string.ad_upper_limit, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        mBusy = true;
        mProgressBar.setVisibility(View.VISIBLE);
        HttpService.uploadEventStat(this, "watch_ad_3", "", token);
        // The list is re-sorted on every attempt, so the ad picked at mIndex comes from the order
        // at that moment. The modulo below divides by the size, so this list must not be empty.
        mWatchingAdQueue = AdRepository.sortAdsByShowCount(this, mAdQueue);
        int rewardAmount = mTaskConfigData.getBookCouponRewardedAmount();
        Ad ad = mWatchingAdQueue.get(mIndex % mWatchingAdQueue.size());
        // The reward amount travels as the listener's index, as in MeFragment and the reader.
        AdManager.getInstance().loadRewardAd(this, rewardAmount, new AdBean(ad.getAdName(), ad.getAdId()), this);
    }

    /**
     * Shared by load failure and timeout. With three ads, the first failure makes mIndex 1 (1 != 3
     * and 1 < 2), so only a tip is shown and the next tap tries the ad at index 1. The second
     * failure makes mIndex 2, fails the < 2 test and grants the reward. With a single ad, mIndex 1
     * equals the size, so the first failure already grants it.
     */
    private void onAdResult(int reward) {
        // hideProgress also clears mBusy, which lets the user tap watch-ad again after the failure
        // tip.
        runOnUiThread(this::hideProgress);
        // Moves on to the next ad; after the queue ends or two failures the reward is granted anyway
        if (++mIndex != mWatchingAdQueue.size() && mIndex < 2) {
            runOnUiThread(this::showAdFailTip);
        } else {
            mIndex = 0;
            mWatchingAdQueue = null;
            // The server report uses code 5, which onSuccess and onFailure ignore. The local
            // balance and count rise without waiting for its answer.
            HttpService.watchAd(new BaseReq(TaskActivity.this), token, TaskActivity.this, 5);
            mBookCoupon += reward;
            ++mWatchAdCount;
            runOnUiThread(() -> onAdFailedReward(reward));
        }
    }

    @Override
    public void onAdLoaded() {
        runOnUiThread(this::hideProgressOnAdLoaded);
    }

    @Override
    public void onAdFailedToLoad(int reward) {
        onAdResult(reward);
    }

    @Override
    public void onAdTimeout(int reward) {
        onAdResult(reward);
    }

    @Override
    public void onAdRewarded(String adWord, int reward) {
        mBusy = false;
        mIndex = 0;
        mWatchingAdQueue = null;
        HttpService.watchAd(new BaseReq(TaskActivity.this), token, TaskActivity.this, 5);
        mBookCoupon += reward;
        ++mWatchAdCount;
        runOnUiThread(() -> showEarnRewardTip(reward));
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
        mBusy = false;
    }

    private void showAdFailTip() {
        Toast.makeText(this, R.string.ad_fail_tip, Toast.LENGTH_SHORT).show();
    }

    private void hideProgressOnAdLoaded() {
        mProgressBar.setVisibility(View.GONE);
        mBusy = false;
    }

    /**
     * Refreshes the balance, the watched-of-max label and the step bar from the counters raised
     * before this was posted.
     */
    private void showEarnRewardTip(int bookCouponCount) {
        Toast.makeText(this, getString(R.string.earn_reward_point_tip, String.valueOf(bookCouponCount)), Toast.LENGTH_SHORT)
                .show();
        mMyBookCoupon.setText(String.valueOf(mBookCoupon));
        mWatchedCount.setText(getString(R.string.ad_count, String.valueOf(mWatchAdCount), String.valueOf(mMaxAdCount)));
        mStepBar.setFinishedStep(mWatchAdCount);
    }

    /**
     * Shows the same refresh as showEarnRewardTip, with a toast saying the reward was granted even
     * though no ad played to the end.
     */
    private void onAdFailedReward(int reward) {
        mMyBookCoupon.setText(String.valueOf(mBookCoupon));
        Toast.makeText(this, getString(R.string.ad_fail_reward_tip, String.valueOf(reward)), Toast.LENGTH_SHORT).show();
        mWatchedCount
                .setText(getString(R.string.ad_count, String.valueOf(mWatchAdCount), String.valueOf(mMaxAdCount)));
        mStepBar.setFinishedStep(mWatchAdCount);
    }

    /**
     * Login, config and task-info failures all look the same: the spinner is hidden and the retry
     * container is shown. mBusy is untouched because the load chain never sets it.
     */
    private void showLoginFailed() {
        mProgressBar.setVisibility(View.GONE);
        mRetryContainer.setVisibility(View.VISIBLE);
    }

    private void showTaskConfigFailed() {
        mProgressBar.setVisibility(View.GONE);
        mRetryContainer.setVisibility(View.VISIBLE);
    }

    private void showTaskInfoFailed() {
        mProgressBar.setVisibility(View.GONE);
        mRetryContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the load failures, the page stays visible and only mBusy is freed, so the user can
     * tap sign again.
     */
    private void showSignFailed() {
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.sign_fail, Toast.LENGTH_SHORT).show();
        mBusy = false;
    }

    /**
     * Expects at least seven sign configs, read by index 0 to 6; fewer would make get throw. Days
     * are drawn cumulatively: with mSignedDays = 3, slots 1 to 3 get the highlight colour and the
     * opened box, and slots 4 to 7 keep their layout look.
     */
    private void renderTaskInfo() {
        mMyBookCoupon.setText(String.valueOf(mBookCoupon));
        mD1Reward.setText(getString(R.string.sign_reward, String.valueOf(mTaskConfigData.getSignConfigs().get(0).getBookCouponAmount())));
        mD2Reward.setText(getString(R.string.sign_reward, String.valueOf(mTaskConfigData.getSignConfigs().get(1).getBookCouponAmount())));
        mD3Reward.setText(getString(R.string.sign_reward, String.valueOf(mTaskConfigData.getSignConfigs().get(2).getBookCouponAmount())));
        mD4Reward.setText(getString(R.string.sign_reward, String.valueOf(mTaskConfigData.getSignConfigs().get(3).getBookCouponAmount())));
        mD5Reward.setText(getString(R.string.sign_reward, String.valueOf(mTaskConfigData.getSignConfigs().get(4).getBookCouponAmount())));
        mD6Reward.setText(getString(R.string.sign_reward, String.valueOf(mTaskConfigData.getSignConfigs().get(5).getBookCouponAmount())));
        mD7Reward.setText(getString(R.string.sign_reward, String.valueOf(mTaskConfigData.getSignConfigs().get(6).getBookCouponAmount())));

        if (mSignedDays >= 1) {
            mD1Reward.setTextColor(Color.parseColor("#EE9664"));
            mD1Box.setImageResource(R.drawable.ic_box_opened);
            mD1.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 2) {
            mD2Reward.setTextColor(Color.parseColor("#EE9664"));
            mD2Box.setImageResource(R.drawable.ic_box_opened);
            mD2.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 3) {
            mD3Reward.setTextColor(Color.parseColor("#EE9664"));
            mD3Box.setImageResource(R.drawable.ic_box_opened);
            mD3.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 4) {
            mD4Reward.setTextColor(Color.parseColor("#EE9664"));
            mD4Box.setImageResource(R.drawable.ic_box_opened);
            mD4.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 5) {
            mD5Reward.setTextColor(Color.parseColor("#EE9664"));
            mD5Box.setImageResource(R.drawable.ic_box_opened);
            mD5.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 6) {
            mD6Reward.setTextColor(Color.parseColor("#EE9664"));
            mD6Box.setImageResource(R.drawable.ic_box_opened);
            mD6.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 7) {
            mD7Reward.setTextColor(Color.parseColor("#EE9664"));
            mD7Box.setImageResource(R.drawable.ic_box_opened);
            mD7.setTextColor(Color.parseColor("#EE9664"));
        }

        // The button look follows whether today's sign-in has already been done.
        if (mSigned) {
            mSign.setText(R.string.signed_1);
            mSign.setBackgroundResource(R.drawable.bg_sign_disable);
        } else {
            mSign.setText(R.string.sign);
            mSign.setBackgroundResource(R.drawable.bg_sign);
        }

        mWatchedCount
                .setText(getString(R.string.ad_count, String.valueOf(mWatchAdCount), String.valueOf(mMaxAdCount)));
        // The step bar's range comes from the config's maximum, and its progress comes from the
        // server's ad count.
        mStepBar.setMaxStep(mMaxAdCount);
        mStepBar.setFinishedStep(mWatchAdCount);

        // The page only becomes visible here, so until task info arrives the user sees the spinner
        // or the retry container.
        mProgressBar.setVisibility(View.GONE);
        mPageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after onSuccess code 4 has set mSigned and raised mSignedDays, so the newly signed day
     * is included when the slots are redrawn. The button always ends in the signed state.
     */
    private void renderSignSuccess() {
        mProgressBar.setVisibility(View.GONE);
        mBusy = false;

        if (mSignedDays >= 1) {
            mD1Reward.setTextColor(Color.parseColor("#EE9664"));
            mD1Box.setImageResource(R.drawable.ic_box_opened);
            mD1.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 2) {
            mD2Reward.setTextColor(Color.parseColor("#EE9664"));
            mD2Box.setImageResource(R.drawable.ic_box_opened);
            mD2.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 3) {
            mD3Reward.setTextColor(Color.parseColor("#EE9664"));
            mD3Box.setImageResource(R.drawable.ic_box_opened);
            mD3.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 4) {
            mD4Reward.setTextColor(Color.parseColor("#EE9664"));
            mD4Box.setImageResource(R.drawable.ic_box_opened);
            mD4.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 5) {
            mD5Reward.setTextColor(Color.parseColor("#EE9664"));
            mD5Box.setImageResource(R.drawable.ic_box_opened);
            mD5.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 6) {
            mD6Reward.setTextColor(Color.parseColor("#EE9664"));
            mD6Box.setImageResource(R.drawable.ic_box_opened);
            mD6.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSignedDays >= 7) {
            mD7Reward.setTextColor(Color.parseColor("#EE9664"));
            mD7Box.setImageResource(R.drawable.ic_box_opened);
            mD7.setTextColor(Color.parseColor("#EE9664"));
        }
        if (mSigned) {
            mSign.setText(R.string.signed_1);
            mSign.setBackgroundResource(R.drawable.bg_sign_disable);
        } else {
            mSign.setText(R.string.sign);
            mSign.setBackgroundResource(R.drawable.bg_sign);
        }
        mSign.setText(R.string.signed_1);
        mSign.setBackgroundResource(R.drawable.bg_sign_disable);
        mMyBookCoupon.setText(String.valueOf(mBookCoupon));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Restarts from loadTaskConfig, which logs in again only if the token is still empty or equal
     * to the fixed value checked there.
     */
    private void onRetryClick(View v) {
        mRetryContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadTaskConfig();
    }

    private void onSignClick(View v) {
        sign();
    }

    /**
     * Logs in first (code 1) when the token is empty or equal to the fixed string compared here.
     * Otherwise it goes straight to the task config (code 2).
     */
    private void loadTaskConfig() {
        if (TextUtils.isEmpty(token) || "XVpaWFhaXw==".equals(token)) {
            HttpService.login(new BaseReq(TaskActivity.this), TaskActivity.this, 1);
        } else {
            HttpService.getTaskConfig(new BaseReq(TaskActivity.this), token, TaskActivity.this, 2);
        }
    }

    @Override
    public void onFailure(int callbackCode) {
        if (callbackCode == 1) {
            runOnUiThread(this::showLoginFailed);
        } else if (callbackCode == 2) {
            runOnUiThread(this::showTaskConfigFailed);
        } else if (callbackCode == 3) {
            runOnUiThread(this::showTaskInfoFailed);
        } else if (callbackCode == 4) {
            runOnUiThread(this::showSignFailed);
            HttpService.uploadEventStat(this, "sign_fail", "", token);
        }
    }

    @Override
    public void onSuccess(String resp, int callbackCode) {
        if (callbackCode == 1) {
            LoginData loginData = BaseResp.getData(resp, LoginData.class);
            if (loginData == null) {
                onFailure(callbackCode);
                return;
            }
            // The token is stored before the next request reads it. The account, including the
            // balance that replaces the prefs value from initData, is saved through
            // ReaderUserPrefs.
            token = loginData.getToken();
            mBookCoupon = loginData.getBookCoupon();
            ReaderUserPrefs.saveAccount(this, loginData.getToken(), loginData.getMemberId(),
                    loginData.getMemberType(), loginData.getBookCoin(), loginData.getBookCoupon());
            HttpService.getTaskConfig(new BaseReq(TaskActivity.this), token, TaskActivity.this, 2);
        } else if (callbackCode == 2) {
            mTaskConfigData = BaseResp.getData(resp, TaskConfigData.class);
            if (mTaskConfigData == null) {
                onFailure(callbackCode);
                return;
            }
            // These two fields must be set before task info is requested, because renderTaskInfo
            // and watchAd read them.
            mMaxAdCount = mTaskConfigData.getMaxAdCount();
            mAdQueue = mTaskConfigData.getAdQueue();
            HttpService.getTaskInfo(new BaseReq(TaskActivity.this), token, TaskActivity.this, 3);
        } else if (callbackCode == 3) {
            TaskData taskData = BaseResp.getData(resp, TaskData.class);
            if (taskData == null) {
                onFailure(callbackCode);
                return;
            }
            // Server state for today overrides the defaults. The render is posted because it
            // touches views.
            mSigned = taskData.isSignedInToday();
            mSignedDays = taskData.getSignDays();
            mWatchAdCount = taskData.getAdCount();
            runOnUiThread(this::renderTaskInfo);
        } else if (callbackCode == 4) {
            SignData signData = BaseResp.getData(resp, SignData.class);
            if (signData == null || !signData.isSuccess()) {
                onFailure(callbackCode);
                return;
            }
            // The day count is raised locally rather than fetched again, and the balance is taken
            // from the response rather than by adding the day's reward.
            mSigned = true;
            ++mSignedDays;
            mBookCoupon = signData.getRemainingBookCoupon();
            runOnUiThread(this::renderSignSuccess);
            HttpService.uploadEventStat(this, "sign_success", "", token);
        }
    }

    @Override
    public void initData() {
        mBookCoupon = ReaderUserPrefs.getBookCoupon(this);
    }

    @Override
    public void bindListeners() {
        mBack.setOnClickListener(this::onBackClick);
        mRetry.setOnClickListener(this::onRetryClick);
        mSign.setOnClickListener(this::onSignClick);
        mWatchAd.setOnClickListener(this::onWatchAdClicked);
    }

    @Override
    public void initViews() {
        // Top padding equal to the status bar height keeps the content below it.
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        mPageContainer = findViewById(R.id.page_container);
        mProgressBar = findViewById(R.id.progress_bar);
        mRetryContainer = findViewById(R.id.retry_container);
        mRetry = findViewById(R.id.retry);
        mBack = findViewById(R.id.back);
        mMyBookCoupon = findViewById(R.id.my_book_coupon);
        mD1Reward = findViewById(R.id.d1_reward);
        mD2Reward = findViewById(R.id.d2_reward);
        mD3Reward = findViewById(R.id.d3_reward);
        mD4Reward = findViewById(R.id.d4_reward);
        mD5Reward = findViewById(R.id.d5_reward);
        mD6Reward = findViewById(R.id.d6_reward);
        mD7Reward = findViewById(R.id.d7_reward);
        mD1Box = findViewById(R.id.d1_box);
        mD2Box = findViewById(R.id.d2_box);
        mD3Box = findViewById(R.id.d3_box);
        mD4Box = findViewById(R.id.d4_box);
        mD5Box = findViewById(R.id.d5_box);
        mD6Box = findViewById(R.id.d6_box);
        mD7Box = findViewById(R.id.d7_box);
        mD1 = findViewById(R.id.d1);
        mD2 = findViewById(R.id.d2);
        mD3 = findViewById(R.id.d3);
        mD4 = findViewById(R.id.d4);
        mD5 = findViewById(R.id.d5);
        mD6 = findViewById(R.id.d6);
        mD7 = findViewById(R.id.d7);
        mSign = findViewById(R.id.sign);
        mWatchAd = findViewById(R.id.watch_ad);
        mWatchedCount = findViewById(R.id.watched_count);
        mStepBar = findViewById(R.id.step_bar);
    }

    @Override
    public void loadData() {
        loadTaskConfig();
        HttpService.uploadEventStat(this, "enter_task", "", token);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

}
