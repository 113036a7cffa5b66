/*
 * Shows the recommended-module feed. A first load fills the list, scrolling near the bottom or
 * tapping the footer fetches the following page, and pull-to-refresh refetches page 1 and replaces
 * the list. Each request goes to HttpService.getRecommend with an int code (1 first load, 2 next
 * page, 3 refresh), and onSuccess and onFailure branch on that same code. The page counter and the
 * hasMore and requesting flags are shared by these three paths. List changes and view updates run
 * inside activity.runOnUiThread, and the modules list is the same instance RecommendAdapter holds,
 * so new rows appear by adding to it and then notifying the adapter.
 */
package net.zennotia.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.callback.Action;
import app.callback.LoadStatus;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.RecommendParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Module;
import net.zennotia.reader.api.response.RecommendData;
import net.zennotia.reader.ui.activity.SearchActivity;
import net.zennotia.reader.ui.adapter.RecommendAdapter;
import net.zennotia.reader.ui.bean.ModuleBean;

import novel.kuaikan.webnovel.ireader.R;

public class FindFragment extends BaseFragment implements Callback, OnRefreshListener, Action {

    public RecyclerView recommendList;

    /**
     * Backing list shared by reference with recommendAdapter. Every add or clear happens inside a
     * runOnUiThread runnable and is followed by a notifyDataSetChanged through showModules,
     * showMoreModules or refreshModules.
     */
    public List<ModuleBean> modules = new ArrayList<>();

    public RecommendAdapter recommendAdapter;

    public SmartRefreshLayout refreshLayout;

    public LottieAnimationView progressBar;

    public LinearLayout retryContainer;

    /**
     * Turned false when a next-page response has no modules, and true again after a successful
     * refresh. While it is false, scrolling to the end requests nothing.
     */
    public boolean hasMore = true;

    /**
     * Next page number to send. It starts at 1, goes up by one after each non-empty first load or
     * next page, and is reset to 2 after a refresh because the refresh fetched page 1.
     */
    public int page = 1;

    public LinearLayoutManager layoutManager;

    /**
     * Holds only the direction of the latest scroll delta. A list that was last moved upward does
     * not page when it settles.
     */
    public boolean scrolledDown = false;

    /**
     * Stops scroll-triggered paging while a next-page request is pending. It starts true, so
     * scrolling cannot page before the first response arrives. requestPage sets it only for code
     * 2, and onSuccess and onFailure clear it for every code.
     */
    public boolean requesting = true;

    public Button retryButton;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    /**
     * The argument 1 is the first-load request code, not a page number; the page sent is whatever
     * the page field holds.
     */
    private void onRetryClick(View view) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        requestPage(1);
    }

    /**
     * type is the request code and the page comes from the field. Only code 2 marks requesting,
     * which keeps the scroll listener from starting another next-page call while one is pending.
     */
    public final void requestPage(int type) {
        if (type == 2) {
            requesting = true;
        }
        BaseReq param = new BaseReq(getContext(), new RecommendParam(page));
        HttpService.getRecommend(param, token, this, type);
    }

    public final void openSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
        HttpService.uploadEventStat(this.activity, "click_search_1", "", token);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        LinearLayout search = view.findViewById(R.id.search);
        search.setOnClickListener(v -> onSearchClick(v));

        progressBar = view.findViewById(R.id.progress_bar);
        retryContainer = view.findViewById(R.id.retry_container);

        retryButton = view.findViewById(R.id.retry);
        retryButton.setOnClickListener(v -> onRetryClick(v));

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recommendList = view.findViewById(R.id.recommend_list);
        recommendAdapter = new RecommendAdapter(getContext(), modules);
        // The fragment is registered as the adapter's retry Action; perform then shows the loading
        // footer and asks for the next page.
        recommendAdapter.setRetryListener(this);
        recommendList.setAdapter(recommendAdapter);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recommendList.setLayoutManager(layoutManager);

        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    HttpService.uploadEventStat(activity, "drag_find", "", token);
                }
                // Paging is checked only when scrolling stops, the last movement was downward, and
                // no next-page request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown && !requesting) {
                    // Example: with 20 items the threshold is 15, so once the last visible
                    // position (0-based) reaches 15 or more, and hasMore holds, page 2 of the code
                    // sequence is requested.
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    int count = layoutManager.getItemCount();
                    // Load the next page when the list is near its end
                    if (lastVisiblePos >= count - 5 && hasMore) {
                        requestPage(2);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Overwritten on every scroll callback, so a zero or upward delta clears it.
                scrolledDown = dy > 0;
            }
        });

    }

    /**
     * Replaces the list with the retry panel after a failed first load; each view is changed only
     * when its visibility differs.
     */
    private void showRetry() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (retryContainer.getVisibility() == View.GONE) {
            retryContainer.setVisibility(View.VISIBLE);
        }
        if (recommendList.getVisibility() == View.VISIBLE) {
            recommendList.setVisibility(View.GONE);
        }
    }

    private void showFooterFail() {
        recommendAdapter.setLoadState(LoadStatus.FAIL);
    }

    private void finishRefreshFail() {
        refreshLayout.finishRefresh(false);
    }

    private void showFooterLoading() {
        recommendAdapter.setLoadState(LoadStatus.LOADING);
    }

    /**
     * Used after a first load: passes modules.size() to setTitlePosition, redraws, and swaps the
     * spinner for the list.
     */
    private void showModules() {
        recommendAdapter.setTitlePosition(modules.size());
        recommendAdapter.notifyDataSetChanged();
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (recommendList.getVisibility() == View.GONE) {
            recommendList.setVisibility(View.VISIBLE);
        }

    }

    private void showNoMoreData() {
        recommendAdapter.setLoadState(LoadStatus.NO_MORE_DATA);
    }

    /**
     * Unlike showModules and refreshModules, this does not call setTitlePosition, so the value
     * from the last first load or refresh stays while pages are appended.
     */
    private void showMoreModules() {
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.setLoadState(LoadStatus.LOADING);
    }

    /**
     * Refresh replaced the whole list, so jump back to the top before redrawing, with the footer
     * loading again.
     */
    private void refreshModules() {
        recommendAdapter.setTitlePosition(modules.size());
        layoutManager.scrollToPosition(0);
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.setLoadState(LoadStatus.LOADING);
        // The pull animation is ended as a success only after the new list has been drawn.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The first load is issued here, and its response finds requesting already true from the
        // field's initial value.
        requestPage(1);
    }

    @Override
    public void onSuccess(String json, int type) {
        // Cleared first for every code, so a later scroll can page again even when the response
        // below is rejected.
        requesting = false;
        // A null parse is handled as a failure of the same code.
        RecommendData data = BaseResp.getData(activity, json, RecommendData.class);
        if (data == null) {
            onFailure(type);
            return;
        }
        List<Module> moduleList = data.getModules();
        // Code 1, first load: an empty module list counts as failure and shows the retry panel;
        // otherwise the modules are appended and the page advances.
        if (type == 1) {
            if (moduleList.isEmpty()) {
                onFailure(type);
            } else {

                // The list is changed and shown together on the UI thread.
                activity.runOnUiThread(() -> {
                    for (Module module : moduleList) {
                        modules.add(new ModuleBean(module));
                    }
                    showModules();
                });
                // Advanced on the callback thread right after posting, not inside the UI runnable.
                page++;
            }

        } else if (type == 2) {
            // Code 2, next page: an empty result is not a failure but the end of the feed, so the
            // footer switches to no more data.
            if (moduleList.isEmpty()) {
                activity.runOnUiThread(() -> {
                    hasMore = false;
                    showNoMoreData();
                });
            } else {
                activity.runOnUiThread(() -> {
                    for (Module module : moduleList) {
                        modules.add(new ModuleBean(module));
                    }
                    showMoreModules();
                });
                page++;
            }
        } else if (type == 3) {
            // Code 3, refresh: an empty result goes to onFailure, which ends the pull with
            // finishRefresh(false).
            if (moduleList.isEmpty()) {
                onFailure(type);
            } else {
                // Refresh fetched page 1, so the next page to ask for is 2 and there is more again.
                // The old list is cleared only after a non-empty result, so a failed refresh keeps it.
                page = 2;
                activity.runOnUiThread(() -> {
                    hasMore = true;
                    modules.clear();
                    for (Module module : moduleList) {
                        modules.add(new ModuleBean(module));
                    }
                    refreshModules();
                });
            }
        }
    }

    @Override
    public void onFailure(int type) {
        // Each code has its own failure view: 1 shows the full retry panel, 2 shows a failed
        // footer, 3 ends the refresh unsuccessfully; any other code only clears requesting.
        requesting = false;
        if (type == 1) {
            activity.runOnUiThread(() -> showRetry());
        } else if (type == 2) {
            activity.runOnUiThread(() -> showFooterFail());
        } else if (type == 3) {
            activity.runOnUiThread(() -> finishRefreshFail());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always asks for page 1, whatever the page field holds, and does not set
        // requesting.
        BaseReq param = new BaseReq(getContext(), new RecommendParam(1));
        HttpService.getRecommend(param, token, this, 3);
    }

    @Override
    public void perform() {
        // Shows the loading footer first, then asks for the next page with code 2.
        activity.runOnUiThread(() -> showFooterLoading());
        requestPage(2);
    }
}
