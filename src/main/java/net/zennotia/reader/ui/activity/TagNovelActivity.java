/*
 * Shows a paged list of novels for the tag name passed in the launching intent, with optional
 * word-count and completion-status filters. requestNovels sends the current page, a page size of
 * 20 and the filters, numbering each request through requestId; onSuccess and onFailure ignore any
 * reply whose number is no longer the latest. Page 1 replaces the list and later pages append,
 * after which showNovels advances page. Scrolling down and stopping near the end loads the next
 * page, and a filter bar appears once the first item has scrolled out of view.
 */
package net.zennotia.reader.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.LoadStatus;
import app.callback.RangeListener;
import app.callback.Action;
import app.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.NovelByTagParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.api.response.NovelByTagData;
import net.zennotia.reader.ui.adapter.TagNovelAdapter;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class TagNovelActivity extends BaseActivity implements Callback, RangeListener, Action {

    /**
     * Read from the "tag_name" intent extra; shown as the title and converted to simplified
     * Chinese for requests.
     */
    public String tagName;

    public FrameLayout progressBar;
    public LinearLayout retryContainer;
    public Button retryButton;
    public RecyclerView novelList;
    public TextView filterBar;

    public LinearLayoutManager layoutManager;
    public TagNovelAdapter adapter;
    public List<NovelBean> novels;
    /**
     * Starts true so the scroll listener cannot start a second request before the first load ends;
     * showNovels and showLoadError clear it.
     */
    public boolean loading = true;
    /**
     * The next page to request; advanced only after a page is shown, so a failed page is requested
     * again with the same number.
     */
    public int page = 1;
    /** Numbers each request; an answer to one sent before the filter changed is dropped. */
    public int requestId;
    public boolean hasMore = true;
    /**
     * Direction of the latest scroll event, read when scrolling stops.
     */
    public boolean scrolledDown = false;
    /**
     * Null means no word-count limit, while the status filter uses "all" for none.
     */
    public String wordCountFilter;
    public String statusFilter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_novel;
    }

    @Override
    public void initData() {
        novels = new ArrayList<>();
        wordCountFilter = null;
        statusFilter = "all";
        tagName = getIntent().getStringExtra("tag_name");
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        retryButton.setOnClickListener(this::onRetryClick);
        novelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolledDown = dy > 0;
                // The bar is visible whenever any item before the first visible one has scrolled
                // away.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    if (filterBar.getVisibility() == View.GONE) {
                        filterBar.setVisibility(View.VISIBLE);
                    }
                } else if (filterBar.getVisibility() == View.VISIBLE) {
                    filterBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    HttpService.uploadEventStat(TagNovelActivity.this, "drag_tag_novel", "", token);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 40 items, a last visible position of 30 meets 30 >= 40 - 10 and loads
                    // more; an upward scroll or a pending request skips it.
                    if (scrolledDown && !loading) {
                        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 10 && hasMore) {
                            requestNovels();
                        }
                    }
                }
            }
        });
        // Filter choices arrive in onRange and footer retry taps in perform.
        adapter.setFilterListener(this);
        adapter.setRetryListener(this);
        filterBar.setOnClickListener(this::onScrollToTopClick);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        ((TextView) findViewById(R.id.title)).setText(tagName);
        progressBar = findViewById(R.id.progress_bar);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);
        novelList = findViewById(R.id.novel_list);
        adapter = new TagNovelAdapter(this, novels);
        novelList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        novelList.setLayoutManager(layoutManager);
        filterBar = findViewById(R.id.filter_bar);
        filterBar.setText(getText(R.string.filter_all) + " · " + getText(R.string.filter_all));
    }

    @Override
    public void loadData() {
        requestNovels();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRetryClick(View view) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        requestNovels();
    }

    private void onScrollToTopClick(View view) {
        // The bar hides at once; onScrolled would hide it anyway on reaching position 0.
        view.setVisibility(View.GONE);
        novelList.smoothScrollToPosition(0);
    }

    public final List<NovelBean> toNovelBeans(List<Novel> novels) {
        List<NovelBean> novelBeans = new ArrayList<>();
        for (Novel novel : novels) {
            novelBeans.add(new NovelBean(novel));
        }
        return novelBeans;
    }

    public final void requestNovels() {
        loading = true;
        NovelByTagParam param = new NovelByTagParam(
                TextFormatter.toSimplifiedChinese(tagName),
                page,
                20,
                statusFilter,
                wordCountFilter
        );
        // Incrementing first makes this the latest request, so replies to earlier ones are
        // dropped.
        HttpService.getNovelsByTag(new BaseReq(this, param), this.token, this, ++requestId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRange(int wordCount, int status) {
        progressBar.setVisibility(View.VISIBLE);

        int wordCountTitle = R.string.filter_all;
        int statusTitle = R.string.filter_all;
        String targetWordCountFilter = null;
        String targetStatusFilter = "all";

        // Any id not matched keeps no word-count filter; only the finished status is recognized,
        // everything else means "all".
        if (wordCount == R.id.below_50w) {
            wordCountTitle = R.string.word_count_0_50;
            targetWordCountFilter = "0_50";
        } else if (wordCount == R.id.between_50w_and_100w) {
            wordCountTitle = R.string.word_count_50_100;
            targetWordCountFilter = "50_100";
        } else if (wordCount == R.id.between_100w_and_200w) {
            wordCountTitle = R.string.word_count_100_200;
            targetWordCountFilter = "100_200";
        } else if (wordCount == R.id.more_than_200w) {
            wordCountTitle = R.string.word_count_200_;
            targetWordCountFilter = "200_max";
        }

        if (status == R.id.status_finish) {
            statusTitle = R.string.status_finish;
            targetStatusFilter = "finish";
        }

        filterBar.setText(getText(wordCountTitle) + " · " + getText(statusTitle));
        this.wordCountFilter = targetWordCountFilter;
        this.statusFilter = targetStatusFilter;
        // Back to page 1 so the reply replaces the list instead of appending.
        page = 1;
        requestNovels();
    }

    @Override
    public void perform() {
        // Footer retry: shows loading and requests the same page again.
        adapter.setLoadState(LoadStatus.LOADING);
        requestNovels();
    }

    @Override
    public void onSuccess(String response, int requestNumber) {
        NovelByTagData data = BaseResp.getData(this, response, NovelByTagData.class);

        if (data == null) {
            onFailure(requestNumber);
            return;
        }

        List<NovelBean> novelBeans = toNovelBeans(data.getNovels());
        runOnUiThread(() -> {
            // Checked on the UI thread, where requestId is also changed, so a reply from before a
            // filter change is ignored.
            if (requestNumber != requestId) {
                return;
            }
            if (page == 1) {
                novels.clear();
            }

            hasMore = data.isHasMore();

            novels.addAll(novelBeans);
            showNovels();
        });
    }

    @Override
    public void onFailure(int requestNumber) {
        runOnUiThread(() -> {
            if (requestNumber == requestId) {
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        // A failed first page hides the list and shows the retry screen; a failed later page only
        // marks the footer failed.
        if (page == 1) {
            progressBar.setVisibility(View.GONE);
            novelList.setVisibility(View.GONE);
            retryContainer.setVisibility(View.VISIBLE);
        } else {
            adapter.setLoadState(LoadStatus.FAIL);
        }
        loading = false;
    }

    private void showNovels() {
        progressBar.setVisibility(View.GONE);
        novelList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // A fresh first page starts from the top.
        if (page == 1) {
            layoutManager.scrollToPosition(0);
        }
        adapter.setLoadState(hasMore ? LoadStatus.LOADING : LoadStatus.NO_MORE_DATA);
        page++;
        loading = false;
    }
}
