/*
 * Shows the user's recharge history as a paged list of 20 records per request. Request code 1 is
 * the first load, driving the full-screen loading, retry and empty views, while code 2 is a later
 * page, whose state goes to the adapter's load state. Later pages are requested when a downward
 * scroll reaches the last item or through perform(), and the loading flag keeps only one request
 * in flight. Each successful page appends to records, advances pageIndex and takes hasMore from
 * the server.
 */
package net.zennotia.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.callback.Action;
import app.callback.LoadStatus;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.RechargeRecordParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.RechargeRecord;
import net.zennotia.reader.api.response.RechargeRecordData;
import net.zennotia.reader.ui.adapter.RechargeRecordAdapter;

import novel.kuaikan.webnovel.ireader.R;

public class RechargeRecordActivity extends BaseActivity implements Callback, Action {

    public ImageView backButton;

    public LottieAnimationView loadingView;

    public LinearLayout retryContainer;

    public Button retryButton;

    public RecyclerView recordList;

    public LinearLayout noResultView;

    public RechargeRecordAdapter recordAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * Shared with recordAdapter, which is built on this same list, so pages are appended in place.
     */
    public List<RechargeRecord> records;

    // 当前页码
    public int pageIndex = 1;

    // 是否正在获取充值记录
    public boolean loading = false;

    // 记录是否还有更多
    public boolean hasMore = true;

    /**
     * Updated on every scroll delta; only a downward scroll lets a state change request the next
     * page.
     */
    public boolean scrollingDown = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void initData() {
        records = new ArrayList<>();
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        retryButton.setOnClickListener(this::onRetryClick);
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollingDown = dy > 0;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads more when the scroll state changes after a downward scroll while the last
                // item is visible, no request is running and the server reported more data.
                if (scrollingDown) {
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    if (!loading && lastPosition >= itemCount - 1 && hasMore) {
                        loadRecords(2);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        backButton = findViewById(R.id.back);
        loadingView = findViewById(R.id.progress_bar);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);
        recordList = findViewById(R.id.recharge_record_list);
        noResultView = findViewById(R.id.no_result);
        recordAdapter = new RechargeRecordAdapter(this, records);
        recordAdapter.setListener(this);
        recordList.setAdapter(recordAdapter);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recordList.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        loadRecords(1);
    }

    /**
     * Uses the current pageIndex, which advances only on success, so a failed page is requested
     * again with the same index.
     */
    public final void loadRecords(int requestCode) {
        loading = true;
        // Page size is 20 records.
        RechargeRecordParam param = new RechargeRecordParam(pageIndex, 20);
        BaseReq req = new BaseReq(this, param);
        HttpService.getRechargeRecords(req, token, this, requestCode);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Restarts the first load from the full-screen spinner; the failure did not advance pageIndex.
     */
    private void onRetryClick(View view) {
        retryContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadRecords(1);
    }

    @Override
    public void perform() {
        recordAdapter.setLoadState(LoadStatus.LOADING);
        loadRecords(2);
    }

    @Override
    public void onFailure(int requestCode) {
        runOnUiThread(() -> showLoadError(requestCode));
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // A null parse goes through onFailure, giving the retry panel on the first page and a FAIL
        // load state on later pages.
        RechargeRecordData data = BaseResp.getData(this, response, RechargeRecordData.class);
        if (data == null) {
            onFailure(requestCode);
            return;
        }
        List<RechargeRecord> trades = data.getPurchaseRecords();
        // Only an empty first page means no records; an empty later page ends the list below.
        if (trades.isEmpty() && requestCode == 1) {
            runOnUiThread(this::showNoRecords);
            return;
        }
        // State changes run on the UI thread together with the adapter notification, so list
        // contents and hasMore change at once.
        runOnUiThread(() -> {
            hasMore = data.isHasMore();
            records.addAll(trades);
            // Advances even for an empty later page; hasMore from the server then decides whether
            // loading continues.
            ++pageIndex;
            showRecords(requestCode);
        });
    }

    private void showLoadError(int requestCode) {
        if (requestCode == 1) {
            loadingView.setVisibility(View.GONE);
            retryContainer.setVisibility(View.VISIBLE);
        } else if (requestCode == 2) {
            recordAdapter.setLoadState(LoadStatus.FAIL);
        }
        loading = false;
    }

    private void showNoRecords() {
        loadingView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
    }

    private void showRecords(int requestCode) {
        if (requestCode == 1) {
            loadingView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        }
        recordAdapter.notifyDataSetChanged();
        // LOADING is kept while more pages exist; NO_MORE_DATA marks the end of the list.
        if (hasMore) {
            recordAdapter.setLoadState(LoadStatus.LOADING);
        } else {
            recordAdapter.setLoadState(LoadStatus.NO_MORE_DATA);
        }
        // Cleared last, so scrolling or perform can request the next page only after the list is
        // updated.
        loading = false;
    }
}
