/*
 * Hosts the app's four main pages behind a bottom tab bar, and on load starts several background
 * jobs: activity and upgrade checks, invitation counts, ads, a Play Billing connection and an
 * optional in-app review prompt. Every HttpService reply comes back through onSuccess, which
 * dispatches on the status number passed with each request: 1 is upgrade, 2 is invitation, 3 is
 * order upload and 4 is login. The billing path runs as a chain. startConnection leads to
 * onBillingSetupFinished and a subscription query, and onQueryPurchasesResponse then acknowledges
 * and uploads the purchases. After that, onOrderUploaded logs in again and onLoginData stores the
 * member type. initViews must run before bindListeners, because the listener is attached to the
 * radio group that initViews looks up.
 */
package net.zennotia.reader.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import app.reader.ads.AdManager;
import app.device.ReaderBehaviorPrefs;
import app.device.ReaderUserPrefs;
import app.util.DeviceInfo;
import app.util.StringChecks;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.UploadOrderParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.InvitationInfoData;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.api.response.UpgradeData;
import net.zennotia.reader.ui.adapter.PageAdapter;
import net.zennotia.reader.ui.dialog.NormalDialog;
import net.zennotia.reader.ui.fragment.BookshelfFragment;
import net.zennotia.reader.ui.fragment.FindFragment;
import net.zennotia.reader.ui.fragment.MeFragment;
import net.zennotia.reader.ui.fragment.TypeFragment;

import novel.kuaikan.webnovel.ireader.R;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, Callback,
        PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener,
        AcknowledgePurchaseResponseListener {

    /**
     * The tab bar; its checked button picks the ViewPager2 page in onCheckedChanged.
     */
    public RadioGroup bottomRadioGroup;
    /**
     * Kept so its top drawable can be swapped between the plain icon and the red-dot icon.
     */
    public RadioButton meRadioButton;
    public ViewPager2 viewPager;

    /**
     * This is the upgrade version the user last ignored, read from prefs. A "suggest" upgrade
     * is shown only when the server version differs from it.
     */
    public int ignoredVersion = 0;

    /**
     * Built in loadData; this activity receives all of its listener callbacks.
     */
    public BillingClient billing;

    /**
     * Caps the retries made in onBillingServiceDisconnected(). The shown code only ever increments
     * reconnectCount, so there are at most 3 retries for each activity instance.
     */
    public int maxReconnects = 3;
    public int reconnectCount = 0;

    @Override
    public void initData() {
        ignoredVersion = ReaderBehaviorPrefs.getIgnoreVersion(this);
    }

    @Override
    public void bindListeners() {
        bottomRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initViews() {
        // The list order fixes the page indices used by onCheckedChanged and showMeRedDot: 0 is
        // find, 1 is category, 2 is bookshelf and 3 is me.
        List<Fragment> fragments = new ArrayList<>(4);
        fragments.add(FindFragment.newInstance());
        fragments.add(TypeFragment.newInstance());
        fragments.add(BookshelfFragment.newInstance());
        fragments.add(MeFragment.newInstance());

        viewPager = findViewById(R.id.pager);
        // Swiping is off, so pages change only through the tab bar; an offscreen limit of 4 keeps
        // every page alive once it has been created.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(4);

        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pageAdapter);

        bottomRadioGroup = findViewById(R.id.bottom_radio_group);
        meRadioButton = findViewById(R.id.rb_me);
    }

    @Override
    public void loadData() {
        // Reports activity without a callback, so no reply for it reaches onSuccess.
        HttpService.uploadActiveStat(new BaseReq(this), token);

        // Status 1 routes the reply to onUpgradeInfo.
        HttpService.getUpgradeInfo(new BaseReq(this), token, this, 1);
        // Status 2 routes the reply to onInvitationInfo (invitation counts and the Me red dot).
        HttpService.getInvitationInfo(new BaseReq(this), token, this, 2);

        AdManager.getInstance().init(this);

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billing = builder.build();
        // This activity receives the billing callbacks, including onBillingServiceDisconnected() when
        // a reconnect is needed.
        billing.startConnection(this);

        // This early return also skips the review prompt below. Once the invitation has been
        // opened, it does not run again.
        if (ReaderBehaviorPrefs.getInvitationOpenTimes(this) >= 1) {
            return;
        }

        // A max of 0 turns this check off: with count 3 and max 0 the code falls through to the
        // review check, while count 5 and max 5 returns here.
        int invitationCount = ReaderBehaviorPrefs.getInvitationCount(this);
        int maxInvitationCount = ReaderBehaviorPrefs.getMaxInvitationCount(this);
        if (maxInvitationCount != 0 && invitationCount >= maxInvitationCount) {
            return;
        }
        boolean review = ReaderBehaviorPrefs.isReview(this);
        int times = ReaderBehaviorPrefs.getCumulativeTimes(this);
        // The review request starts only once the cumulative count reaches 10 and no review has
        // been recorded; ReviewRequestListener then records it and shows the prompt.
        if (times >= 10 && !review) {
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(new ReviewRequestListener(this, reviewManager));
        }
    }

    /**
     * Parses the upgrade reply. A "force" type always shows the blocking dialog, while "suggest"
     * shows once per server version. For example, with ignoredVersion 5 and a server version of 6,
     * version 6 is saved and the dialog shows; on the next start ignoredVersion reads 6 and
     * nothing is shown.
     */
    private void onUpgradeInfo(int status, String response) {
        UpgradeData data = BaseResp.getData(this, response, UpgradeData.class);
        if (data == null) {
            onFailure(status);
            return;
        }

        if ("force".equalsIgnoreCase(data.getUpgradeType())) {
            // Dialogs go through runOnUiThread so they are built on the main thread, whichever
            // thread delivers the reply.
            runOnUiThread(this::showForceDialog);
        } else if ("suggest".equalsIgnoreCase(data.getUpgradeType()) && ignoredVersion != data.getCurrentVersion()) {
            // The version is stored before the dialog appears, so closing it with either button
            // still counts as ignoring that version.
            ReaderBehaviorPrefs.setIgnoreVersion(this, data.getCurrentVersion());
            runOnUiThread(() -> showSuggestDialog(data));
        }
    }

    /**
     * Saves the invitation counters that loadData reads for its review gate, and shows the Me red
     * dot while slots remain, for example count 2 of max 5.
     */
    private void onInvitationInfo(String response) {
        InvitationInfoData data = BaseResp.getData(response, InvitationInfoData.class);
        if (data == null) {
            onFailure(2);
            return;
        }

        ReaderBehaviorPrefs.setInvitationCounts(this, data.getInvitationCount(), data.getMaxInvitationCount(), data.getSingleBenefit());
        if (data.getInvitationCount() < data.getMaxInvitationCount()) {
            runOnUiThread(this::showMeRedDot);
        }
    }

    /**
     * Runs after the subscription orders were uploaded (status 3); logging in again with status 4
     * refreshes the member type that onLoginData saves.
     */
    private void onOrderUploaded() {
        HttpService.login(new BaseReq(this), this, 4);
    }

    private void onLoginData(String response) {
        LoginData data = BaseResp.getData(response, LoginData.class);
        if (data == null) {
            onFailure(4);
            return;
        }

        // Stores the member type together with the ad flag that the server returned.
        ReaderUserPrefs.saveMemberType(this, data.getMemberType(), data.isHasAd());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Maps each tab to the page at the same index in the fragment list, jumps there without
     * animation, and reports a click event named after the tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_find) {
            viewPager.setCurrentItem(0, false);
            // Moving to a tab other than Me resets the Me icon to its normal drawable, which
            // clears any red dot.
            updateMeIcon();

            HttpService.uploadEventStat(this, "click_find_tab", "", token);
        } else if (checkedId == R.id.rb_category) {
            viewPager.setCurrentItem(1, false);
            updateMeIcon();

            HttpService.uploadEventStat(this, "click_category_tab", "", token);
        } else if (checkedId == R.id.rb_bookshelf) {
            viewPager.setCurrentItem(2, false);
            updateMeIcon();

            HttpService.uploadEventStat(this, "click_bookshelf_tab", "", token);
        } else if (checkedId == R.id.rb_me) {
            viewPager.setCurrentItem(3, false);
            HttpService.uploadEventStat(this, "click_me_tab", "", token);
        }
    }

    /**
     * Puts the plain Me drawable on top of the label at its intrinsic size, replacing the red-dot
     * version if it was showing.
     */
    public final void updateMeIcon() {
        Drawable meDrawable = AppCompatResources.getDrawable(this, R.drawable.sl_rb_me);
        meRadioButton.setCompoundDrawablesWithIntrinsicBounds(null, meDrawable, null, null);
    }

    /**
     * Skips the red dot while the Me page (index 3) is already showing.
     */
    private void showMeRedDot() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != 3) {
            Drawable meDrawable = AppCompatResources.getDrawable(this, R.drawable.sl_rb_me_red_dot);
            meRadioButton.setCompoundDrawablesWithIntrinsicBounds(null, meDrawable, null, null);
        }
    }

    /**
     * The dialog can't be cancelled, so the user either opens the store or ends the process
     * through System.exit(0) with the negative button.
     */
    private void showForceDialog() {
        NormalDialog.Builder builder = new NormalDialog.Builder();
        builder.setTitleRes(R.string.force_title);
        builder.setTitleCenter(true);
        builder.setMessageRes(R.string.force_message);
        builder.setMessageCenter(true);
        builder.setPositiveButton(R.string.force_confirm, this::onForceConfirmed);
        builder.setNegativeButton(R.string.force_cancel, dialog -> System.exit(0));
        builder.setCancelable(false);
        builder.build().showNow(getSupportFragmentManager(), "force");
    }

    private void onForceConfirmed(NormalDialog dialog) {
        openMarketPage();
    }

    /**
     * The message text comes from the server's upgrade info; the negative button has an empty
     * action.
     */
    private void showSuggestDialog(UpgradeData data) {
        NormalDialog.Builder builder = new NormalDialog.Builder();
        builder.setTitleRes(R.string.suggest_title);
        builder.setMessage(data.getUpgradeInfo());
        builder.setPositiveButton(R.string.suggest_confirm, this::onSuggestConfirmed);
        builder.setNegativeButton(R.string.suggest_cancel, dialog -> {
        });
        builder.build().showNow(getSupportFragmentManager(), "suggest");
    }

    private void onSuggestConfirmed(NormalDialog dialog) {
        openMarketPage();
    }

    /**
     * Opens this app's listing through the market scheme, limited to the Play Store package, with
     * NEW_TASK so it starts in its own task. A failure such as no matching activity is caught and
     * logged instead of crashing.
     */
    public final void openMarketPage() {
        try {
            Uri uri = Uri.parse("market://details?id=" + DeviceInfo.getPackageName(this));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
    }

    /**
     * Dispatches on the status number given to each HttpService call; any other number is ignored.
     */
    @Override
    public void onSuccess(String response, int status) {
        if (status == 1) {
            onUpgradeInfo(status, response);
        } else if (status == 2) {
            onInvitationInfo(response);
        } else if (status == 3) {
            onOrderUploaded();
        } else if (status == 4) {
            onLoginData(response);
        }
    }

    @Override
    public void onFailure(int status) {
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        // The purchase list is processed only when getResponseCode() is OK. billing.endConnection()
        // below runs in every case.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            StringBuilder sb = new StringBuilder();
            sb.append("购买list size = ");
            sb.append(list.size());
            List<String> orderIds = new ArrayList<>();
            for (Purchase purchase : list) {
                // Every purchase's original JSON is uploaded, whatever isAcknowledged() returns.
                orderIds.add(purchase.getOriginalJson());
                // Each unacknowledged purchase is acknowledged one at a time, and each result goes
                // to onAcknowledgePurchaseResponse.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                    paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams params = paramsBuilder.build();
                    billing.acknowledgePurchase(params, this);
                }
            }
            // An empty purchase list is sent as a single "-1" entry, so the upload still carries
            // one element.
            if (orderIds.isEmpty()) {
                orderIds.add("-1");
            }
            UploadOrderParam param = new UploadOrderParam(orderIds);
            BaseReq req = new BaseReq(this, param);
            // Without a token the upload is skipped, and so are the status 3 and 4 follow-ups.
            if (StringChecks.isNotEmpty(token)) {
                HttpService.uploadSubscriptionOrder(req, token, this, 3);
            }
        }
        if (billing != null) {
            // Exceptions from endConnection() are swallowed so this callback always finishes.
            try {
                billing.endConnection();
            } catch (Exception e) {
                //忽略
            }
        }
    }

    /**
     * Only a successful setup triggers the subscription query; any other result does nothing here.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Queries "subs" purchases; the result comes back to onQueryPurchasesResponse, which
            // ends the connection.
            billing.queryPurchasesAsync("subs", this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The null check covers a call made before loadData has built the client; the count rises
        // only when a retry actually starts.
        if (reconnectCount < maxReconnects) {
            if (billing != null) {
                billing.startConnection(this);
                reconnectCount++;
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back is consumed and the home screen is launched instead, so this activity goes behind
        // the launcher rather than finishing; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
