/*
 * Shows the book-coin recharge screen and runs purchases through either Google Play Billing or
 * Alipay. Loading chains HTTP requests through one Callback keyed by request code: a login (1)
 * when no usable token exists, then the package list (2), then the allowed pay types (3), which
 * decides whether the payment-method selector is shown. A Google Play purchase goes from a SKU
 * details query to the billing flow, then consumption, then an order upload (4) that refreshes the
 * coin balance and reloads the packages. An Alipay purchase requests an order (5) from the server
 * and passes its result URL to the Alipay SDK. The paying flag and the second progress overlay
 * together block a second payment while one is being prepared.
 */
package net.zennotia.reader.ui.activity;

import android.content.Intent;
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

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.callback.ValueListener;
import app.device.ReaderUserPrefs;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.AlipayParam;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.UploadOrderParam;
import net.zennotia.reader.api.response.AlipayData;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.api.response.PayTypeData;
import net.zennotia.reader.api.response.RechargePackage;
import net.zennotia.reader.api.response.RechargePackageData;
import net.zennotia.reader.api.response.UploadOrderData;
import net.zennotia.reader.ui.adapter.RechargePackageAdapter;

import novel.kuaikan.webnovel.ireader.R;

public class RechargeActivity extends BaseActivity implements Callback, ValueListener,
        PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener,
        ConsumeResponseListener, PurchasesResponseListener {

    public LinearLayout pageContainer;
    public RecyclerView packageList;
    public LinearLayout payTypeTitle;
    public LinearLayout payTypeList;
    public LinearLayout alipayButton;

    public LinearLayout googlePayButton;
    public TextView rechargeButton;

    public FrameLayout progressBar;

    public LinearLayout progressBarTwo;

    public LinearLayout retryContainer;

    public TextView retryButton;

    public RechargePackageAdapter packageAdapter;

    /**
     * Created in loadData and ended in onDestroy; every billing callback arrives through the
     * listener interfaces this activity implements.
     */
    public BillingClient billingClient;

    /**
     * Starts true so a purchase can be tried before setup reports back; onBillingSetupFinished
     * sets it false on any non-OK result, and payByGooglePay then shows a not-supported toast
     * instead of querying.
     */
    public boolean googlePayAvailable = true;

    /**
     * Caps the reconnects done in onBillingServiceDisconnected; retryCount is never reset, so at
     * most three reconnects happen for the life of the activity.
     */
    public int maxRetries = 3;
    public int retryCount = 0;

    /**
     * Set while a payment is being prepared so repeated taps on the recharge button are ignored;
     * cleared by launchBillingFlow for Google Play and by hideProgressBarTwo for Alipay.
     */
    public boolean paying = false;

    /**
     * Index into packages of the checked package; set from the server default after each package
     * load and from onValue when the user taps an item.
     */
    public int selectedPackagePos = 0;

    /**
     * Holds either "alipay" or "googlepay"; startPay does nothing for any other value.
     */
    public String payType = "googlepay";

    /**
     * Shared with packageAdapter, which is built on this same list, so loads refill it in place
     * and the adapter is notified rather than replaced.
     */
    public List<RechargePackage> packages;

    /**
     * Keyed by purchase token, not by SKU, because consume callbacks report only the token; the
     * consume handlers look the Purchase back up here.
     */
    public Map<String, Purchase> purchasesBySku;

    /**
     * Maps each package's SKU id to its package so a consumed purchase can be turned into a coin
     * amount; rebuilt on every package load.
     */
    public Map<String, RechargePackage> packagesBySku;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {
        // Must exist before initViews, which hands this list to the adapter.
        packages = new ArrayList<>();
        purchasesBySku = new HashMap<>();
        packagesBySku = new HashMap<>();
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        findViewById(R.id.recharge_record).setOnClickListener(this::onRecordClick);
        alipayButton.setOnClickListener(this::onAlipayClick);
        googlePayButton.setOnClickListener(this::onGooglePayClick);
        rechargeButton.setOnClickListener(this::onRechargeClick);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void initViews() {
        // Pads the root by the status bar height so content starts below it.
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        pageContainer = findViewById(R.id.page_container);
        packageList = findViewById(R.id.recharge_package);
        payTypeTitle = findViewById(R.id.pay_type_title);
        payTypeList = findViewById(R.id.pay_type);
        alipayButton = findViewById(R.id.alipay);
        googlePayButton = findViewById(R.id.google_pay);
        rechargeButton = findViewById(R.id.recharge);
        progressBar = findViewById(R.id.progress_bar);
        progressBarTwo = findViewById(R.id.progress_bar_2);
        retryContainer = findViewById(R.id.retry_container);

        retryButton = findViewById(R.id.retry);

        // The adapter reports item taps back through onValue.
        packageAdapter = new RechargePackageAdapter(this, packages);

        packageAdapter.setItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        packageList.setAdapter(packageAdapter);
        packageList.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        HttpService.uploadEventStat(this, "enter_recharge", "", token);
        // Package loading and billing setup run side by side; neither waits for the other.
        loadPackages();
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // The billing library requires pending purchases to be enabled before build().
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        // The setup result arrives in onBillingSetupFinished.
        billingClient.startConnection(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRecordClick(View view) {
        startActivity(new Intent(this, RechargeRecordActivity.class));
    }

    /**
     * Only records the choice and swaps the highlight; payment starts from the recharge button.
     */
    private void onAlipayClick(View view) {
        payType = "alipay";
        alipayButton.setBackgroundResource(R.drawable.bg_pay_type_checked);
        googlePayButton.setBackgroundResource(R.drawable.bg_pay_type_normal);
        HttpService.uploadEventStat(this, "change_pay_type", "alipay", token);

    }

    private void onGooglePayClick(View view) {
        payType = "googlepay";
        alipayButton.setBackgroundResource(R.drawable.bg_pay_type_normal);
        googlePayButton.setBackgroundResource(R.drawable.bg_pay_type_checked);
        HttpService.uploadEventStat(this, "change_pay_type", "googlepay", token);
    }

    private void onRetryClick(View view) {
        // Swaps the retry panel for the full-page spinner, then repeats the whole load chain from
        // the login check.
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadPackages();
    }

    private void onRechargeClick(View view) {
        startPay();
    }

    public final void startPay() {
        if ("alipay".equals(payType)) {
            payByAlipay();
        } else if ("googlepay".equals(payType)) {
            payByGooglePay();
        }
    }

    public final void loadPackages() {
        // A login (request 1) is made first when the token is empty or equals this fixed value;
        // otherwise packages (request 2) are fetched directly with the stored token.
        if (TextUtils.isEmpty(token) || "XVpaWFhaXw==".equals(token)) {
            BaseReq req = new BaseReq(this);
            HttpService.login(req, this, 1);
        } else {
            BaseReq req = new BaseReq(this);
            HttpService.getRechargePackages(req, token, this, 2);
        }
    }

    public final void payByAlipay() {
        // Ignores taps while an earlier payment is still being prepared.
        if (paying) {
            return;
        }
        paying = true;
        progressBarTwo.setVisibility(View.VISIBLE);
        // The adapter's checked position is kept equal to selectedPackagePos after every load and
        // tap.
        int checkPos = packageAdapter.getCheckedPosition();
        String skuId = packages.get(checkPos).getSkuId();
        HttpService.uploadEventStat(this, "click_recharge", skuId, token);
        AlipayParam param = new AlipayParam();
        param.setAppId("webnovel");
        param.setSkuId(skuId);
        param.setClientTime(System.currentTimeMillis());
        param.setSignType(1);
        BaseReq req = new BaseReq(this, param);
        // The response arrives in onSuccess or onFailure with request code 5.
        HttpService.alipay(req, token, this, 5);
    }

    public final void payByGooglePay() {
        if (paying) {
            return;
        }
        // The click is logged even when Google Play is unavailable, before the availability check.
        int checkPos = packageAdapter.getCheckedPosition();
        String skuId = packages.get(checkPos).getSkuId();
        HttpService.uploadEventStat(this, "click_recharge", skuId, token);
        // paying is set only on this branch, so the unsupported case leaves the button usable.
        if (googlePayAvailable) {
            paying = true;
            progressBarTwo.setVisibility(View.VISIBLE);
            String msg = "即将购买sku为" + skuId + "的商品";
            List<String> ids = new ArrayList<>(1);
            ids.add(skuId);
            SkuDetailsParams.Builder skuParamsBuilder = SkuDetailsParams.newBuilder();
            // A single SKU is queried; onSkuDetailsResponse rereads the checked position to know
            // which id it asked for.
            skuParamsBuilder.setSkusList(ids);
            skuParamsBuilder.setType("inapp");
            SkuDetailsParams params = skuParamsBuilder.build();
            billingClient.querySkuDetailsAsync(params, this);
        } else {
            Toast.makeText(this, R.string.google_pay_not_support, Toast.LENGTH_SHORT).show();
            HttpService.uploadEventStat(this, "gp_not_support", "", token);
        }
    }

    /**
     * Clears paying and the overlay first, so both branches end the preparing state; the purchase
     * result itself comes later in onPurchasesUpdated.
     */
    private void launchBillingFlow(SkuDetails skuDetail, String skuId) {
        progressBarTwo.setVisibility(View.GONE);
        paying = false;
        // Null means the store returned no details matching the checked SKU, which is reported as
        // an order failure.
        if (skuDetail != null) {
            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
            flowParamsBuilder.setSkuDetails(skuDetail);
            BillingFlowParams billFlowParams = flowParamsBuilder.build();
            billingClient.launchBillingFlow(this, billFlowParams);
        } else {
            Toast.makeText(this, R.string.order_fail, Toast.LENGTH_LONG).show();
            HttpService.uploadEventStat(this, "order_fail", skuId, token);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        String msg = "google pay 连接响应码：" + billingResult.getResponseCode();
        msg = "google pay 连接响应信息：" + billingResult.getResponseCode();
        msg = "google pay 连接debug信息：" + billingResult.getDebugMessage();
        // On success, purchases already owned are queried so they can be consumed and uploaded.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            googlePayAvailable = true;
            billingClient.queryPurchasesAsync("inapp", this);
        } else {
            googlePayAvailable = false;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects only while retries remain; after the third, googlePayAvailable keeps its last
        // value.
        if (retryCount < maxRetries && billingClient != null) {
            billingClient.startConnection(this);
            ++retryCount;
        }
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            String msg = "购买list size = " + list.size();
            for (Purchase purchase : list) {
                // Stored before consuming so the anonymous listener can find it by the token it
                // receives.
                purchasesBySku.put(purchase.getPurchaseToken(), purchase);
                ConsumeParams.Builder consumerParams = ConsumeParams.newBuilder();
                consumerParams.setPurchaseToken(purchase.getPurchaseToken());
                ConsumeParams consumerParam = consumerParams.build();
                billingClient.consumeAsync(consumerParam, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                        String msg = "消费旧订单结束:" + s;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Purchase purchase = purchasesBySku.get(s);
                            if (purchase != null) {
                                List<String> orders = new ArrayList<>();
                                orders.add(purchase.getOriginalJson());
                                UploadOrderParam param = new UploadOrderParam(orders);
                                BaseReq req = new BaseReq(RechargeActivity.this, param);
                                HttpService.uploadOrder(req, token, RechargeActivity.this, 4);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
        String msg = "查询产品响应码：" + billingResult.getResponseCode();
        msg = "查询产品信息：" + billingResult.getResponseCode();
        msg = "查询产品debug信息：" + billingResult.getDebugMessage();
        msg = "list size =" + (list == null ? "null" : "" + list.size());
        // The SKU is taken from the current checked position rather than passed along, and the
        // returned list is scanned for an exact id match; the last match wins.
        int pos = packageAdapter.getCheckedPosition();
        String skuId = packages.get(pos).getSkuId();
        SkuDetails skuDetail = null;
        if (list != null) {
            for (SkuDetails detail : list) {
                if (skuId.equals(detail.getSku())) {
                    skuDetail = detail;
                }
            }
        }
        final SkuDetails finalSkuDetail = skuDetail;
        // Posted to the UI thread because launchBillingFlow opens the billing screen and shows
        // toasts.
        runOnUiThread(() -> launchBillingFlow(finalSkuDetail, skuId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when loadData never ran; ending the connection releases the billing service.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onValue(int position) {
        // Keeps the field and the adapter's checked item in step.
        selectedPackagePos = position;
        packageAdapter.setCheckedPosition(selectedPackagePos);
        HttpService.uploadEventStat(this, "change_package", packages.get(position).getSkuId(), token);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        String msg = "google pay 购买响应码：" + billingResult.getResponseCode();
        msg = "google pay 购买响应信息：" + billingResult.getResponseCode();
        msg = "google pay 购买debug信息：" + billingResult.getDebugMessage();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                list != null) {
            for (Purchase purchase : list) {
                purchasesBySku.put(purchase.getPurchaseToken(), purchase);
                ConsumeParams.Builder consumerParams = ConsumeParams.newBuilder();
                consumerParams.setPurchaseToken(purchase.getPurchaseToken());
                ConsumeParams consumerParam = consumerParams.build();
                billingClient.consumeAsync(consumerParam, this);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            HttpService.uploadEventStat(this, "user_cancel", "googlepay", token);
        } else {
            runOnUiThread(this::showRechargeFailError);
            HttpService.uploadEventStat(this, "pay_fail", "googlepay", token);
        }
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
        String msg = "消费结束:" + s;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Purchase purchase = purchasesBySku.get(s);
            RechargePackage rechargePackage;
            if (purchase != null) {
                ArrayList<String> skus = purchase.getSkus();
                msg = "skus = " + skus.toString();
                if (!skus.isEmpty()) {
                    rechargePackage = packagesBySku.get(skus.get(0));
                    if (rechargePackage != null) {
                        ReaderUserPrefs.addBookCoin(this, rechargePackage.getAmount() + rechargePackage.getExtraAmount());
                    }
                }
                rechargePackage = packagesBySku.get(purchase.getSkus().get(0));
                List<String> orders = new ArrayList<>();
                orders.add(purchase.getOriginalJson());
                UploadOrderParam param = new UploadOrderParam(orders);
                BaseReq req = new BaseReq(this, param);
                HttpService.uploadOrder(req, token, this, 4);
                // Success is shown once consumption succeeds, before the upload result is known.
                runOnUiThread(this::showRechargeSuccess);
                HttpService.uploadEventStat(this, "pay_success", "googlepay", token);
            } else {
                // A consumed token with no stored purchase is still shown to the user as a
                // recharge problem.
                runOnUiThread(this::showPayFailToast);
            }
        } else {
            runOnUiThread(this::showPayFailError);
        }
    }

    @Override
    public void onFailure(int requestCode) {
        // 1 and 2 are the login and package loads, which show the retry panel; 3 is the pay-type
        // load, whose failure still shows the packages with Google Play only; 5 is the Alipay
        // order. Failures of 4, the order upload, are not handled here.
        if (requestCode == 1 || requestCode == 2) {
            runOnUiThread(this::showRetry);
        } else if (requestCode == 3) {
            runOnUiThread(this::showPackages);
        } else if (requestCode == 5) {
            int pos = packageAdapter.getCheckedPosition();
            HttpService.uploadEventStat(this, "order_fail", packages.get(pos).getSkuId(), token);
            runOnUiThread(this::showRechargeFailToast);
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // Request codes chain: 1 (login) leads to 2, 2 (packages) leads to 3, 4 (order upload)
        // leads back to 2, 3 (pay types) ends by showing the page, and 5 runs the Alipay payment.
        if (requestCode == 1) {
            LoginData data = BaseResp.getData(response, LoginData.class);
            if (data == null) {
                onFailure(requestCode);
                return;
            }
            // The new token replaces the field so every following request in the chain uses it.
            token = data.getToken();
            ReaderUserPrefs.saveAccount(this, data.getToken(), data.getMemberId(), data.getMemberType(),
                    data.getBookCoin(), data.getBookCoupon());
            BaseReq req = new BaseReq(this);
            HttpService.getRechargePackages(req, token, this, 2);
        } else if (requestCode == 2) {
            // A missing or empty package list counts as a failure, which shows the retry panel.
            RechargePackageData data = BaseResp.getData(this, response, RechargePackageData.class);
            if (data == null || data.getBookCoinPackages() == null || data.getBookCoinPackages().isEmpty()) {
                onFailure(requestCode);
                return;
            }
            selectedPackagePos = data.getDefaultPackagePos();
            // Out-of-range defaults fall back to the first package; e.g. a default of 5 with three
            // packages selects index 0.
            if (selectedPackagePos < 0 || selectedPackagePos >= data.getBookCoinPackages().size()) {
                selectedPackagePos = 0;
            }
            // Refilled in place so the adapter keeps the same list object; the adapter is notified
            // only once the pay-type step shows the page.
            packages.clear();
            packages.addAll(data.getBookCoinPackages());
            packagesBySku.clear();
            for (RechargePackage rechargePackage : packages) {
                packagesBySku.put(rechargePackage.getSkuId(), rechargePackage);
            }
            BaseReq req = new BaseReq(this);
            HttpService.getPayType(req, token, this, 3);
        } else if (requestCode == 4) {
            UploadOrderData data = BaseResp.getData(response, UploadOrderData.class);
            if (data == null) {
                onFailure(requestCode);
                return;
            }
            // The server's remaining balance overwrites any locally credited amount.
            ReaderUserPrefs.setBookCoin(this, data.getRemainingBookCoin());
            BaseReq req = new BaseReq(this);
            HttpService.getRechargePackages(req, token, this, 2);
        } else if (requestCode == 3) {
            PayTypeData data = BaseResp.getData(response, PayTypeData.class);
            if (data == null) {
                onFailure(requestCode);
                return;
            }
            List<String> payTypes = data.getPayTypes();
            runOnUiThread(() -> showPayTypes(payTypes));
        } else if (requestCode == 5) {
            // The overlay and paying flag are cleared before parsing, so a null body also frees
            // the recharge button.
            runOnUiThread(this::hideProgressBarTwo);
            AlipayData data = BaseResp.getData(response, AlipayData.class);
            if (data == null) {
                onFailure(requestCode);
                return;
            }
            String url = data.getFinalResultUrl();
            PayTask task = new PayTask(this);
            // payV2 blocks until the Alipay payment finishes and returns its result as a map; the
            // second argument asks the SDK to show its loading view.
            Map<String, String> map = task.payV2(url, true);
            String info = "支付宝结果：" + JsonUtils.toJson(map);
            // Only resultStatus is checked; any status other than the two handled below, or none
            // at all, counts as a failure.
            String result = map.get("resultStatus");
            if (TextUtils.equals("9000", result)) {
                // 支付成功
                runOnUiThread(this::showAlipaySuccess);
                HttpService.uploadEventStat(this, "pay_success", "alipay", token);
            } else if (TextUtils.equals("6001", result)) {
                // 取消支付
                HttpService.uploadEventStat(this, "user_cancel", "alipay", token);
            } else {
                // 支付失败
                runOnUiThread(this::showAlipayFailure);
                HttpService.uploadEventStat(this, "pay_fail", "alipay", token);
            }
        }
    }

    private void showRetry() {
        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fallback when the pay-type request fails: shows the packages but hides the method selector
     * and forces Google Play.
     */
    private void showPackages() {
        progressBar.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        packageAdapter.notifyDataSetChanged();
        // The checked position is set after notifyDataSetChanged so the default package is
        // highlighted on the fresh data.
        packageAdapter.setCheckedPosition(selectedPackagePos);
        payType = "googlepay";
        payTypeTitle.setVisibility(View.GONE);
        payTypeList.setVisibility(View.GONE);
    }

    private void showPayTypes(List<String> payTypes) {
        progressBar.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        packageAdapter.notifyDataSetChanged();
        packageAdapter.setCheckedPosition(selectedPackagePos);
        // Alipay becomes the default whenever the server lists it; otherwise the selector stays
        // hidden and Google Play is used.
        if (payTypes.contains("alipay")) {
            payType = "alipay";
            payTypeTitle.setVisibility(View.VISIBLE);
            payTypeList.setVisibility(View.VISIBLE);
        } else {
            payType = "googlepay";
            payTypeTitle.setVisibility(View.GONE);
            payTypeList.setVisibility(View.GONE);
        }
    }

    private void showAlipaySuccess() {
        Toast.makeText(this, R.string.recharge_success, Toast.LENGTH_SHORT).show();
    }

    private void showAlipayFailure() {
        Toast.makeText(this, R.string.recharge_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets both the overlay and paying, ending the Alipay preparing state.
     */
    private void hideProgressBarTwo() {
        progressBarTwo.setVisibility(View.GONE);
        paying = false;
    }

    private void showPayFailToast() {
        Toast.makeText(this, R.string.recharge_with_problem, Toast.LENGTH_SHORT).show();
        HttpService.uploadEventStat(this, "pay_fail", "googlepay", token);
    }

    private void showPayFailError() {
        Toast.makeText(this, R.string.recharge_with_problem, Toast.LENGTH_SHORT).show();
        HttpService.uploadEventStat(this, "pay_fail", "googlepay", token);
    }

    private void showRechargeSuccess() {
        Toast.makeText(this, R.string.recharge_success, Toast.LENGTH_SHORT).show();
    }

    private void showRechargeFailToast() {
        Toast.makeText(this, R.string.recharge_fail, Toast.LENGTH_SHORT).show();
    }

    private void showRechargeFailError() {
        Toast.makeText(this, R.string.recharge_fail, Toast.LENGTH_LONG).show();
    }
}
