/*
 * Shows the chapter list of one novel and opens the reader at the chapter the user taps. Chapters
 * arrive in ascending pages of 500. Each page is stored in the local database and then appended to
 * the shared contents list on the UI thread. The request type says how to show the result: 1 is
 * the first load, which uses the full-screen progress and retry views, and 2 is a later page,
 * which uses the adapter's footer. page, loading and hasMore decide when scrolling asks for more.
 * A tap saves a reading record, forwards entrance and extra to the reader and logs an event.
 */
package net.zennotia.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import reader.store.RecordStore;
import app.callback.LoadStatus;
import app.callback.Action;
import app.callback.ValueListener;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.ContentParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Content;
import net.zennotia.reader.api.response.ContentData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.ContentEntity;
import net.zennotia.reader.core.readactivity.ReadActivity;
import net.zennotia.reader.ui.adapter.ContentAdapter;
import net.zennotia.reader.ui.bean.ContentBean;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.bean.NovelRecordBean;
import net.zennotia.reader.ui.view.CustomFastScroller;

import novel.kuaikan.webnovel.ireader.R;

public class ContentActivity extends BaseActivity implements Callback, ValueListener, Action {
    private Button retryButton;
    private ImageView backButton;
    private LottieAnimationView progressBar;
    private LinearLayout retryContainer;
    private RecyclerView contentList;
    private ContentAdapter adapter;
    /**
     * Given to the adapter in initViews and only appended to, followed by a notify in
     * showContents.
     */
    private List<ContentBean> contents;
    private NovelBean novel;
    /**
     * Next page to request; raised only after a page is received.
     */
    private int page = 1;
    private boolean loading = false;
    private boolean hasMore = true;
    private boolean scrolledDown = false;
    private LinearLayoutManager layoutManager;
    /**
     * Entrance and extra come from the intent, are passed on to the reader and are joined into the
     * analytics event in onValue.
     */
    private String entrance;
    private String extra;

    private void onBackClick(View v) {
        finish();
    }

    private void onRetryClick(View view) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // After a failed first load page is still 1, so this asks for the first page again with
        // the full-screen type.
        loadContents(1);
    }

    /**
     * Type 1 shows the full-screen retry and type 2 marks the footer as failed. Any other type
     * only clears loading.
     */
    private void showError(int type) {
        if (type == 1) {
            progressBar.setVisibility(View.GONE);
            retryContainer.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            adapter.setLoadState(LoadStatus.FAIL);
        }

        loading = false;
    }

    private void showContents(int type) {
        // Only the first load hides the progress view and reveals the list; later pages are
        // already on screen.
        if (type == 1) {
            progressBar.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();

        if (hasMore) {
            adapter.setLoadState(LoadStatus.LOADING);
        } else {
            adapter.setLoadState(LoadStatus.NO_MORE_DATA);
        }

        loading = false;
    }

    private List<ContentEntity> toEntities(List<Content> contents) {
        List<ContentEntity> entities = new ArrayList<>();

        for (Content content : contents) {
            // Each stored row is tied to this novel's id.
            entities.add(ContentEntity.newInstance(novel.getNovelId(), content));
        }

        return entities;
    }

    private void loadContents(int type) {
        loading = true;
        // 500 chapters per page in ascending order.
        ContentParam contentParam = new ContentParam(novel.getNovelId(), page, 500, "asc");
        BaseReq contentReq = new BaseReq(this, contentParam);
        // type travels with the request and comes back in onSuccess or onFailure to pick how the
        // result is shown.
        HttpService.getContents(contentReq, token, this, type);
    }

    @Override
    public void initData() {
        contents = new ArrayList<>();
        Intent intent = getIntent();
        // Required: initViews and loadContents read its id and free-chapter count without a null
        // check.
        novel = intent.getParcelableExtra("novel_bean");
        entrance = intent.getStringExtra("entrance");
        extra = intent.getStringExtra("extra");
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        retryButton.setOnClickListener(this::onRetryClick);
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Load the next page when scrolling down comes within 100 items of the end
                if (scrolledDown
                        && !loading
                        && layoutManager.findLastVisibleItemPosition() >= (layoutManager.getItemCount() - 100)
                        && hasMore) {
                    // For example, with 500 chapters loaded, this fires once the last visible
                    // position reaches 400. The check runs on every scroll-state change, and
                    // loading stops it from starting a second request.
                    loadContents(2);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolledDown = dy > 0;
            }
        });
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "VisibleForTests"})
    public void initViews() {
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);

        backButton = findViewById(R.id.back);
        progressBar = findViewById(R.id.progress_bar);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);
        contentList = findViewById(R.id.content_list);

        // The same thumb and track are used for both the vertical and the horizontal scroller.
        StateListDrawable thumb = (StateListDrawable) getDrawable(R.drawable.sl_fast_scroll_thumb);
        Drawable track = getDrawable(R.drawable.fast_scroll_track);
        // Built only for its effect on contentList; the reference is not kept.
        new CustomFastScroller(contentList,
                thumb, track, thumb, track,
                getResources().getDimensionPixelSize(androidx.recyclerview.R.dimen.fastscroll_default_thickness),
                getResources().getDimensionPixelSize(androidx.recyclerview.R.dimen.fastscroll_minimum_range),
                getResources().getDimensionPixelSize(androidx.recyclerview.R.dimen.fastscroll_margin));

        // The novel's free-chapter count is given to the adapter along with the list.
        adapter = new ContentAdapter(this, contents, novel.getFreeChapters());
        adapter.setClickListener(this);
        adapter.setRetryListener(this);
        contentList.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentList.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        loadContents(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public void onValue(int position) {
        // Records the tapped chapter position with a second value of 0 before the reader is
        // started.
        NovelRecordBean record = new NovelRecordBean(novel.getNovelId(), position, 0);
        RecordStore.getInstance().saveRecord(record);
        Intent intent = new Intent(this, ReadActivity.class);
        intent.putExtra("extra_novel_bean", novel);
        intent.putExtra("entrance", entrance);
        intent.putExtra("extra", extra);
        startActivity(intent);

        // For example, entrance "home" with extra "top" gives "home:top"; with no extra, only the
        // entrance is sent. Nothing is logged when entrance is null.
        if (entrance != null) {
            String eventExtra = entrance;

            if (extra != null) {
                eventExtra = eventExtra + ":" + extra;
            }

            HttpService.uploadEventStat(this,
                    "read:" + novel.getNovelId(), eventExtra, token);
        }
    }

    @Override
    public void perform() {
        // Footer retry: the page that failed is asked for again, because page was not advanced.
        adapter.setLoadState(LoadStatus.LOADING);
        loadContents(2);
    }

    @Override
    public void onFailure(int type) {
        // Errors are shown on the UI thread, where the views and loading are changed.
        runOnUiThread(() -> showError(type));
    }

    @Override
    public void onSuccess(String result, int type) {
        ContentData data = BaseResp.getData(result, ContentData.class);

        // A missing answer or an empty chapter list is handled as a failure of the same type.
        if (data == null || data.getContents().isEmpty()) {
            onFailure(type);
            return;
        }

        // Cache the received chapters locally
        ReaderRoom.getInstance(this).contentDao().insertAll(toEntities(data.getContents()));

        List<Content> received = BaseResp.getData(this, result, ContentData.class).getContents();
        runOnUiThread(() -> {
            // hasMore is set before showContents chooses between the loading and no-more footer.
            hasMore = data.isHasMore();
            for (Content content : received) {
                // Each chapter is wrapped with the novel id before it is appended to the shared
                // list.
                contents.add(new ContentBean(novel.getNovelId(), content));
            }
            // Page is advanced before showContents clears the loading flag that paging waits
            // for, so the next request uses the new page.
            ++page;
            showContents(type);
        });
    }
}
