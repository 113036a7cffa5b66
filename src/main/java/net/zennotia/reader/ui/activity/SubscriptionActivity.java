/*
 * Lets the user pick a subscription package from a server-supplied list and buy it through Google
 * Play Billing, then acknowledges the purchase, marks the member as gold and reports the order to
 * the server. loadData starts two independent paths: loadSubscriptionSets fetches the packages,
 * logging in first if there is no usable token, while the BillingClient connects and records its
 * setup result in billingReady. A purchase runs startPurchase, querySkuDetailsAsync,
 * onSkuDetailsResponse, launchBillingFlow, onPurchasesUpdated, acknowledgePurchase and finally
 * onAcknowledgePurchaseResponse. Server replies come through onSuccess and onFailure and are told
 * apart by tag: 1 for login, 2 for the package list, 3 for the order upload. View changes made
 * from these callbacks are posted with runOnUiThread.
 */
package net.zennotia.reader.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.callback.ValueListener;

import app.device.ReaderUserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.UploadOrderParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.api.response.RemoveAdSet;
import net.zennotia.reader.api.response.RemoveAdSetData;
import net.zennotia.reader.api.response.UploadOrderData;
import net.zennotia.reader.ui.adapter.RemoveAdSetAdapter;

import novel.kuaikan.webnovel.ireader.R;

/**
 * Acts as its own listener for the billing connection, SKU queries, purchase updates and
 * acknowledgements, for HTTP replies through Callback, and for package taps from the adapter
 * through ValueListener.
 */
public class SubscriptionActivity extends BaseActivity implements Callback, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener, AcknowledgePurchaseResponseListener,
        ValueListener {

    public LinearLayout pageContainer;
    public RecyclerView packageList;
    public TextView rechargeButton;
    public FrameLayout progressBar;
    public LinearLayout progressBarSecondary;
    public LinearLayout retryContainer;
    public TextView retryButton;
    public RemoveAdSetAdapter adapter;
    /**
     * The adapter holds this same list instance, so new data is cleared and refilled in place
     * rather than assigned.
     */
    public List<RemoveAdSet> removeAdSets;
    public BillingClient billingClient;//客户端在应用程序中实例化并初始化
    /**
     * Filled in onPurchasesUpdated and keyed by each purchase's token string.
     */
    public Map<String, Purchase> purchasesBySku;
    /**
     * Rebuilt from removeAdSets on every successful package load; onAcknowledgePurchaseResponse
     * looks up the bought SKU here before granting gold locally.
     */
    public Map<String, RemoveAdSet> removeAdSetsBySku;
    /**
     * Holds only the most recent purchase sent for acknowledgement; each new acknowledge request
     * overwrites it.
     */
    public Purchase pendingPurchase;
    /**
     * Until onBillingSetupFinished runs this stays true, so startPurchase does not refuse a click
     * made before setup reports back.
     */
    public boolean billingReady = true;//google billing链接是否正常
    public int maxRetries = 3;//连接google billing 最大重试次数
    /**
     * Never reset in this class, so across the activity's life at most maxRetries (3) reconnects
     * are tried.
     */
    public int retryCount = 0;//连接google billing 重试次数
    /**
     * Set in startPurchase and cleared in launchBillingFlow, so it guards only the SKU query, not
     * the open billing dialog.
     */
    public boolean purchasing = false;//是否正在购买中，防止重复购买

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscription;
    }

    @Override
    public void initData() {
        // initViews hands this list to the adapter, so it must exist before then.
        removeAdSets = new ArrayList<>();
        purchasesBySku = new HashMap<>();
        removeAdSetsBySku = new HashMap<>();
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        rechargeButton.setOnClickListener(this::onRechargeClick);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void initViews() {
        // Pushes the content below the status bar by its height.
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        pageContainer = findViewById(R.id.page_container);
        packageList = findViewById(R.id.recharge_package);
        rechargeButton = findViewById(R.id.recharge);
        progressBar = findViewById(R.id.progress_bar);
        progressBarSecondary = findViewById(R.id.progress_bar_2);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);

        adapter = new RemoveAdSetAdapter(this, removeAdSets);
        // Package taps come back through onValue.
        adapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        packageList.setAdapter(adapter);
        packageList.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        //上传进入购买界面的埋点事件
        HttpService.uploadEventStat(this, "enter_recharge", "", this.token);
        // The package list loads independently of the billing connection; neither waits for the
        // other.
        loadSubscriptionSets();
        //初始化google billing
        BillingClient.Builder clientBuilder = BillingClient.newBuilder(this);
        // The Billing library requires pending purchases to be enabled before build().
        clientBuilder.enablePendingPurchases();
        clientBuilder.setListener(this);
        billingClient = clientBuilder.build();
        //连接google pay
        billingClient.startConnection(this);
    }

    /**
     * 显示充值成功
     */
    private void showRechargeSuccess() {
        Toast.makeText(this, R.string.recharge_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示充值存在问题
     */
    private void showRechargeProblem() {
        // Shown when acknowledgement succeeded but no pendingPurchase was recorded.
        Toast.makeText(this, R.string.recharge_with_problem, Toast.LENGTH_SHORT).show();
        HttpService.uploadEventStat(this, "pay_fail", "googlepay", this.token);
    }

    /**
     * 显示充值存在问题
     */
    private void showPayProblem() {
        // Shown when the acknowledgement itself did not return OK.
        Toast.makeText(this, R.string.recharge_with_problem, Toast.LENGTH_SHORT).show();
        HttpService.uploadEventStat(this, "pay_fail", "googlepay", this.token);
    }

    /**
     * 显示脱离套餐选择界面，提示可以重试
     */
    private void showRetryView() {
        // The page container stays hidden; only the retry button can bring the packages back.
        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View view) {
        finish();
    }

    //开始购买决定购买的商品
    private void onRechargeClick(View view) {
        startPurchase();
    }

    private void onRetryClick(View view) {
        // Retries only the package load; the billing connection is not restarted here.
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadSubscriptionSets();
    }

    /**
     * 开始购买流程，查询产品，开始购买
     */
    public final void startPurchase() {

        // Drops repeated taps while a SKU query is still in flight.
        if (purchasing) {
            return;
        }
        // Requires removeAdSets to hold an entry at the adapter's selected index.
        int selectedIndex = adapter.getSelectedIndex();
        String skuId = removeAdSets.get(selectedIndex).getSkuId();
        HttpService.uploadEventStat(this, "click_recharge", skuId, this.token);
        // With a failed setup the purchase is refused outright; no reconnect is attempted from
        // here.
        if (!billingReady) {
            Toast.makeText(this, R.string.google_pay_not_support, Toast.LENGTH_SHORT).show();
            HttpService.uploadEventStat(this, "gp_not_support", "", this.token);
            return;
        }
        // Set before the async query so a second tap returns early; launchBillingFlow clears it.
        purchasing = true;
        progressBarSecondary.setVisibility(View.VISIBLE);
        String message = "即将购买sku为" + skuId + "的商品";
        List<String> skuList = new ArrayList<>(1);
        skuList.add(skuId);
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList);//设置商品ID
        // Queries subscription products only; a SKU not sold as a subscription yields no match and
        // ends in the order_fail toast.
        paramsBuilder.setType("subs");
        SkuDetailsParams queryParams = paramsBuilder.build();
        //查商品详情
        billingClient.querySkuDetailsAsync(queryParams, this);
    }

    public final void loadSubscriptionSets() {
        // An empty token, or one equal to this fixed string, triggers login first (tag 1);
        // onSuccess then requests the packages with the new token.
        if (TextUtils.isEmpty(token) || "XVpaWFhaXw==".equals(token)) {
            HttpService.login(new BaseReq(this), this, 1);
        } else {
            HttpService.getSubscriptionSets(new BaseReq(this), token, this, 2);
        }
    }

    //切换选中的套餐
    @Override
    public void onValue(int position) {
        // Only the highlight changes here; the SKU is read from the selected index again at
        // purchase time.
        adapter.setSelectedIndex(position);
        HttpService.uploadEventStat(this, "change_package", removeAdSets.get(position).getSkuId(), this.token);
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
        String responseCodeStr = "查询产品响应码：" + billingResult.getResponseCode();
        String responseCodeMessage = "查询产品信息：" + billingResult.getResponseCode();
        String debugMessage = "查询产品debug信息：" + billingResult.getDebugMessage();
        String listSizeMessage = "list size =" + (list == null ? "null" : list.size() + "");
        // Re-reads the selection now instead of reusing startPurchase's SKU, so if the user tapped
        // package 2 while the query for package 0 ran, package 2's SKU is matched and likely not
        // found.
        int selectedIndex = adapter.getSelectedIndex();
        String targetSku = removeAdSets.get(selectedIndex).getSkuId();

        SkuDetails chosenSku = null;
        // A null list or no matching SKU leaves chosenSku null; with duplicate matches the last
        // one wins.
        if (list != null) {
            for (SkuDetails details : list) {
                if (targetSku.equals(details.getSku())) {
                    chosenSku = details;
                }
            }
        }
        SkuDetails finalChosenSku = chosenSku;
        // The billing callback may arrive off the main thread, and both launching the flow and
        // touching views need the UI thread.
        runOnUiThread(() -> {
            launchBillingFlow(finalChosenSku, targetSku);
        });
    }

    /**
     * 启动google pay 购买流程
     *
     * @param chosenSku 选择购买的sku
     */
    private void launchBillingFlow(SkuDetails chosenSku, String targetSku) {
        progressBarSecondary.setVisibility(View.GONE);
        // Cleared before the billing dialog opens, so the user can start another query once it
        // closes.
        purchasing = false;
        if (chosenSku != null) {
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            flowBuilder.setSkuDetails(chosenSku);
            BillingFlowParams flowParams = flowBuilder.build();
            // The outcome is delivered to onPurchasesUpdated.
            billingClient.launchBillingFlow(this, flowParams);
        } else {
            Toast.makeText(this, R.string.order_fail, Toast.LENGTH_LONG).show();
            HttpService.uploadEventStat(this, "order_fail", targetSku, this.token);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        String responseCodeStr = "google pay 连接响应码：" + billingResult.getResponseCode();
        String responseCodeMessage = "google pay 连接响应信息：" + billingResult.getResponseCode();
        String debugMessage = "google pay 连接debug信息：" + billingResult.getDebugMessage();
        // Any code other than OK turns billingReady false, which blocks startPurchase for the rest
        // of the session unless a later setup succeeds.
        billingReady = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // billingReady is left at its last setup value while reconnecting.
        if (retryCount < maxRetries) {
            if (billingClient != null) {
                billingClient.startConnection(this);
                retryCount++;
            }
        }
        return;
    }

    //显示购买结果
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        String responseCodeStr = "google pay 购买响应码：" + billingResult.getResponseCode();
        String responseCodeMessage = "google pay 购买响应信息：" + billingResult.getResponseCode();
        String debugMessage = "google pay 购买debug信息：" + billingResult.getDebugMessage();
        // Only purchases already in PURCHASED state and not yet acknowledged are acknowledged;
        // others, such as pending ones, are only stored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null) {
            for (Purchase purchase : list) {
                purchasesBySku.put(purchase.getPurchaseToken(), purchase);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && !purchase.isAcknowledged()) {
                    // Overwritten per acknowledged purchase, so with two in one update the
                    // callback reports on the second.
                    pendingPurchase = purchase;
                    AcknowledgePurchaseParams.Builder ackBuilder = AcknowledgePurchaseParams.newBuilder();
                    ackBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams ackParams = ackBuilder.build();
                    //确认购买
                    billingClient.acknowledgePurchase(ackParams, this);
                }
            }
        }
        //用户取消
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancellation only logs an event; the user sees no toast.
            HttpService.uploadEventStat(this, "user_cancel", "googlepay", this.token);
        } else {
            //支付失败
            runOnUiThread(this::showRechargeFail);
            HttpService.uploadEventStat(this, "pay_fail", "googlepay", this.token);
        }
    }

    private void showRechargeFail() {
        Toast.makeText(this, R.string.recharge_fail, Toast.LENGTH_LONG).show();
    }

    //确认订单回调
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        // On OK with a recorded purchase: grant gold locally if it matches a package, upload the
        // order, and show success.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (pendingPurchase != null) {
                //添加标识，去广告
                ArrayList<String> skus = pendingPurchase.getSkus();
                String message = "skus = " + skus;

                // Gold is granted here only if the first SKU is a loaded package; for example skus
                // ["a"] with a loaded package whose skuId is "a" saves gold, while an empty list
                // skips it.
                if (!skus.isEmpty() && removeAdSetsBySku.get(skus.get(0)) != null) {
                    ReaderUserPrefs.saveMemberType(this, "gold", false);
                }
                List<String> skuList = new ArrayList<>();
                // The purchase's original JSON is sent as a one-element list; the server's reply
                // arrives as tag 3.
                skuList.add(pendingPurchase.getOriginalJson());
                UploadOrderParam param = new UploadOrderParam(skuList);
                HttpService.uploadSubscriptionOrder(new BaseReq(this, param), this.token, this, 3);

                // Success is shown as soon as the upload is sent, without waiting for the tag 3
                // reply.
                runOnUiThread(this::showRechargeSuccess);
                HttpService.uploadEventStat(this, "pay_success", "googlepay", this.token);
            } else {
                runOnUiThread(this::showRechargeProblem);
            }
            return;
        } else {
            //支付失败
            runOnUiThread(this::showPayProblem);
        }
    }

    @Override
    public void onSuccess(String data, int tag) {
        //处理登录回调成功
        if (tag == 1) {
            // A login reply without data takes the failure path, which shows the retry view.
            LoginData loginData = BaseResp.getData(data, LoginData.class);
            if (loginData == null) {
                onFailure(tag);
                return;
            }
            // The field is updated first so the package request below uses the new token.
            token = loginData.getToken();
            ReaderUserPrefs.saveAccount(this,
                    loginData.getToken(),
                    loginData.getMemberId(),
                    loginData.getMemberType(),
                    loginData.getBookCoin(),
                    loginData.getBookCoupon()
            );
            HttpService.getSubscriptionSets(new BaseReq(this), this.token, this, 2);
        } else if (tag == 2) {
            // A missing or empty package list counts as failure and shows the retry view.
            RemoveAdSetData response = BaseResp.getData(this, data, RemoveAdSetData.class);
            if (response == null
                    || response.getRemoveAdSets() == null
                    || response.getRemoveAdSets().isEmpty()) {
                onFailure(tag);
                return;
            }
            // Refilled in place because the adapter shares this list.
            removeAdSets.clear();
            removeAdSets.addAll(response.getRemoveAdSets());
            removeAdSetsBySku.clear();
            for (RemoveAdSet set : removeAdSets) {
                removeAdSetsBySku.put(set.getSkuId(), set);
            }
            runOnUiThread(this::showPackageList);
        } else if (tag == 3) {
            UploadOrderData response = BaseResp.getData(data, UploadOrderData.class);
            if (response == null) {
                onFailure(tag);
                return;
            }
            // Saves gold whenever the server accepts the order, regardless of the SKU check done
            // at acknowledgement.
            ReaderUserPrefs.saveMemberType(this, "gold", false);
        }
    }

    @Override
    public void onFailure(int tag) {
        // Order-upload failures (tag 3) show nothing; the success toast has already been shown.
        if (tag == 1 || tag == 2) {
            runOnUiThread(this::showRetryView);
        }
    }

    /**
     * 显示套餐选择界面
     */
    private void showPackageList() {
        progressBar.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Selection is reset to the first package so startPurchase always reads a valid index
        // after a reload.
        adapter.setSelectedIndex(0);
    }
}
