/*
 * Shows one category's novels in a list that loads more as it scrolls, filtered by word count and
 * finish status. initData reads the category from the intent, and loadData asks for the first
 * page. Each answer returns to onSuccess or onFailure and is applied on the UI thread. Answers are
 * applied only if they carry the latest request number, so changing the filter drops replies still
 * in flight. Page 1 replaces the shared novelBeans list and later pages append to it. The page,
 * loading and hasMore fields decide when the scroll listener may ask for the next page.
 */
package net.zennotia.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.NovelByCategoryParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.api.response.NovelByCategoryData;
import net.zennotia.reader.ui.adapter.CategoryNovelAdapter;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class CategoryNovelActivity extends BaseActivity implements Callback, RangeListener, Action {
    private Button retryButton;
    private FrameLayout progressBar;
    private LinearLayout retryContainer;
    private RecyclerView novelList;
    private TextView filterBar;
    private CategoryNovelAdapter adapter;
    /**
     * Handed to the adapter in initViews and changed only in place with clear and addAll, after
     * which the adapter is notified.
     */
    private List<NovelBean> novelBeans;
    private String categoryName;
    private long categoryId;
    private String wordCount;
    private String status;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true so the idle-scroll check cannot ask for a page before loadData has sent the
     * first request.
     */
    private boolean loading = true;
    /**
     * Next page to request. It rises only in showNovels, so a failed page is asked for again with
     * the same number; page 1 means the answer replaces the list.
     */
    private int page = 1;
    /**
     * Numbers each request; an answer to an earlier one, still in flight when the filter changed,
     * is dropped.
     */
    private int requestId;
    private boolean hasMore = true;
    /**
     * Direction of the latest onScrolled event; paging only starts after a downward scroll.
     */
    private boolean scrolledDown = false;

    private void onBackClick(View view) {
        finish();
    }

    private void onRetryClick(View v) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadNovels();
    }

    private void onBackToTopClick(View v) {
        v.setVisibility(View.GONE);
        novelList.smoothScrollToPosition(0);
    }

    private void showError() {
        // A failed first page, including the first page after a filter change, swaps the whole
        // list for the retry view; a failed later page only marks the footer, whose retry calls
        // perform.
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

        if (page == 1) {
            // Page 1 has just replaced the old list, for example after a filter change, so the
            // view returns to the top.
            layoutManager.scrollToPosition(0);
        }

        adapter.setLoadState(hasMore ? LoadStatus.LOADING : LoadStatus.NO_MORE_DATA);
        // Advanced only after a page has been shown, so the next request asks for the following
        // page.
        ++page;
        loading = false;
    }

    private List<NovelBean> toNovelBeans(List<Novel> novels) {
        List<NovelBean> novelBeans = new ArrayList<>();

        for (Novel novel : novels) {
            novelBeans.add(new NovelBean(novel));
        }

        return novelBeans;
    }

    /**
     * Uses the current page and filters. The answer comes back through onSuccess or onFailure with
     * the request's number as type.
     */
    private void loadNovels() {
        loading = true;

        // Pages hold 20 novels. status and wordCount hold the values last set by initData or
        // onRange, with null meaning no word-count limit.
        NovelByCategoryParam param = new NovelByCategoryParam(categoryId, page, 20, status, wordCount);
        BaseReq req = new BaseReq(this, param);
        // The number is raised before sending and passed as the type. For example, if request 4
        // for page 3 is in flight and the filter changes, request 5 asks for page 1; when the
        // answer to 4 arrives it fails the type == requestId check and is dropped.
        HttpService.getNovelsByCategory(req, token, this, ++requestId);
    }

    @Override
    public void initData() {
        novelBeans = new ArrayList<>();
        // These defaults match onRange when nothing is chosen, and the "all · all" text set on the
        // filter bar in initViews.
        wordCount = null;
        status = "all";

        Intent intent = getIntent();
        // A missing extra gives category id 0.
        categoryId = intent.getLongExtra("category_id", 0L);
        categoryName = intent.getStringExtra("category_name");
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        retryButton.setOnClickListener(this::onRetryClick);
        novelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolledDown = dy > 0;

                // The filter bar is shown once the list has scrolled past its first item
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    if (filterBar.getVisibility() == View.GONE) {
                        filterBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (filterBar.getVisibility() == View.VISIBLE) {
                        filterBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Logs an analytics event each time the user starts dragging the list.
                    HttpService.uploadEventStat(CategoryNovelActivity.this,
                            "drag_category_novel", "", token);
                }

                // Load the next page when scrolling down comes to rest near the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 40 items, for example, a load starts once the last visible position is
                    // 30 or more, provided no load is running and more pages exist.
                    if (scrolledDown
                            && !loading
                            && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 10
                            && hasMore) {
                        loadNovels();
                    }
                }
            }
        });
        // The adapter reports a filter choice through onRange and a footer retry through perform.
        adapter.setFilterListener(this);
        adapter.setRetryListener(this);
        // A tap scrolls to the top and hides the bar at once; onScrolled then shows or hides it
        // again as the list moves.
        filterBar.setOnClickListener(this::onBackToTopClick);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);

        ((TextView) findViewById(R.id.title)).setText(categoryName);
        progressBar = findViewById(R.id.progress_bar);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);
        novelList = findViewById(R.id.novel_list);

        adapter = new CategoryNovelAdapter(this, novelBeans);
        novelList.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        novelList.setLayoutManager(layoutManager);

        filterBar = findViewById(R.id.filter_bar);
        filterBar.setText(getText(R.string.filter_all) + " · " + getText(R.string.filter_all));
    }

    @Override
    public void loadData() {
        loadNovels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_novel;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onRange(int wordCountId, int statusId) {
        // The progress view stays up until showNovels hides it; a failed page 1 hides it in
        // showError. Ids that match no branch keep the defaults: no word-count limit, status
        // "all", and "all" hints.
        progressBar.setVisibility(View.VISIBLE);
        String wordCount = null;
        String status = "all";
        int wordCountHintId = R.string.filter_all;
        int statusHintId = R.string.filter_all;

        if (wordCountId == R.id.below_50w) {
            wordCount = "0_50";
            wordCountHintId = R.string.word_count_0_50;
        } else if (wordCountId == R.id.between_50w_and_100w) {
            wordCount = "50_100";
            wordCountHintId = R.string.word_count_50_100;
        } else if (wordCountId == R.id.between_100w_and_200w) {
            wordCount = "100_200";
            wordCountHintId = R.string.word_count_100_200;
        } else if (wordCountId == R.id.more_than_200w) {
            wordCount = "200_max";
            wordCountHintId = R.string.word_count_200_;
        }

        if (statusId == R.id.status_finish) {
            status = "finish";
            statusHintId = R.string.status_finish;
        }

        // The bar shows the chosen word-count range and status, such as the 50_100 hint followed
        // by the finished hint.
        filterBar.setText(getText(wordCountHintId) + " · " + getText(statusHintId));

        // The fields are set before loadNovels, which reads them to build the request.
        this.wordCount = wordCount;
        this.status = status;
        // Restarting at page 1 makes the answer replace the current list. loadNovels also raises
        // requestId, so any older answer is ignored.
        page = 1;
        loadNovels();
    }

    @Override
    public void perform() {
        // Retry for a failed later page; page was not advanced, so the same page is asked for
        // again.
        adapter.setLoadState(LoadStatus.LOADING);
        loadNovels();
    }

    @Override
    public void onFailure(int type) {
        // The check against requestId runs on the UI thread, where requestId is changed.
        runOnUiThread(() -> {
            if (type == requestId) {
                showError();
            }
        });
    }

    @Override
    public void onSuccess(String result, int type) {
        // An answer that cannot be parsed is handled as a failure with the same type, so the
        // stale-request check still applies to it.
        NovelByCategoryData data = BaseResp.getData(this, result, NovelByCategoryData.class);

        if (null == data) {
            onFailure(type);
            return;
        }

        // Converted before posting to the UI thread; only the list changes and showNovels run
        // there.
        List<NovelBean> novelBeans = toNovelBeans(data.getNovels());
        runOnUiThread(() -> {
            if (type != requestId) {
                return;
            }
            // The first page replaces the novels from an earlier filter or load rather than adding
            // to them.
            if (page == 1) {
                this.novelBeans.clear();
            }

            hasMore = data.isHasMore();
            this.novelBeans.addAll(novelBeans);
            showNovels();
        });
    }
}
