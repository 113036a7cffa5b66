/*
 * Runs the search screen. Before a query it shows up to ten recent keywords from the local
 * database and a ranked hot list from the server. After a query it shows a loading animation, then
 * either mixed author and novel results, an empty state or a retry pane. initData creates the
 * lists that initViews hands to the adapters, and the code changes those lists in place and then
 * refreshes the views. Network replies come back through onSuccess and onFailure, told apart by
 * REQ_HOT_SEARCH and REQ_SEARCH. Pane switches after a query go through showOnly, database reads
 * are submitted to the ThreadPools executor, and view updates are posted with runOnUiThread.
 */
package net.zennotia.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.yang.flowlayoutlibrary.FlowLayout;

import app.reader.threads.ThreadPools;
import app.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.HotSearchParam;
import net.zennotia.reader.api.request.SearchParam;
import net.zennotia.reader.api.response.Author;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.HotSearchData;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.api.response.SearchData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.SearchHistoryEntity;
import net.zennotia.reader.ui.adapter.HotSearchNovelAdapter;
import net.zennotia.reader.ui.adapter.SearchNovelAdapter;
import net.zennotia.reader.ui.bean.AuthorBean;
import net.zennotia.reader.ui.bean.HotSearchNovelBean;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class SearchActivity extends BaseActivity implements Callback, FlowLayout.OnItemClickListener {
    /**
     * Request codes passed to HttpService and handed back as the type argument of onSuccess and
     * onFailure; they are compared only inside this class.
     */
    private static final int REQ_HOT_SEARCH = 1, REQ_SEARCH = 2;
    // 搜索框
    public EditText searchInput;
    // 热门搜索相关
    public List<HotSearchNovelBean> hotSearchNovels;
    // 搜索历史相关
    public List<String> historyKeywords;
    // 搜索结果
    public List<Object> searchResults;
    /**
     * Both adapters are built in initViews over hotSearchNovels and searchResults; after those
     * lists change, notifyDataSetChanged is called to redraw.
     */
    public HotSearchNovelAdapter hotSearchAdapter;
    public SearchNovelAdapter searchAdapter;
    
    // 各容器相关变量
    public LinearLayout containerLayout;
    /**
     * Visible only while the search box holds text; the TextWatcher set up in bindListeners
     * toggles it.
     */
    public ImageView clearTextButton;
    public ImageView backButton;

    public LinearLayout searchHistoryLayout;
    public FlowLayout searchHistoryFlow;
    public TextView clearHistoryButton;
    public LinearLayout hotSearchLayout;
    public RecyclerView hotSearchList;

    /**
     * searchingAnimation, retryLayout, searchResultView, noResultLayout and findBookLayout,
     * together with containerLayout, are the panes showOnly hides before showing one;
     * findBookLayout appears only beside the results list.
     */
    public LottieAnimationView searchingAnimation;
    public LinearLayout retryLayout;
    public Button retryButton;
    public RecyclerView searchResultView;
    public LinearLayout noResultLayout;
    public Button findNovelButton;
    public LinearLayout findBookLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // Must run before initViews, which passes these lists to the adapter constructors.
        historyKeywords = new ArrayList<>();
        hotSearchNovels = new ArrayList<>();
        searchResults = new ArrayList<>();
    }

    @Override
    public void bindListeners() {
        // Needs the views looked up in initViews, since every view field used here is null until
        // then.
        backButton.setOnClickListener(this::onBackClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear button; anything else, even a single space, shows it.
                if(s.length() == 0) {
                    clearTextButton.setVisibility(View.GONE);
                    return;
                }
                clearTextButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchInput.setOnEditorActionListener(this::onEditorAction);
        findNovelButton.setOnClickListener(this::onFindNovelClick);
        findBookLayout.setOnClickListener(this::onFindBookClick);
        clearTextButton.setOnClickListener(this::onClearTextClick);
        clearHistoryButton.setOnClickListener(this::onClearHistoryClick);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void initViews() {
        // Pads the root by the status bar height so the content starts below it.
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
        backButton = findViewById(R.id.back);
        searchInput = findViewById(R.id.search);
        clearTextButton = findViewById(R.id.clear_text);
        containerLayout = findViewById(R.id.container);
        searchHistoryLayout = findViewById(R.id.search_history_container);
        clearHistoryButton = findViewById(R.id.clear_search_history);
        searchHistoryFlow = findViewById(R.id.search_history);
        hotSearchLayout = findViewById(R.id.hot_search_container);
        hotSearchList = findViewById(R.id.hot_search);
        hotSearchAdapter = new HotSearchNovelAdapter(this, hotSearchNovels);
        // The item click callbacks index into the same lists the adapters were given, by position.
        hotSearchAdapter.setItemClickListener(this::onHotSearchItemClick);
        hotSearchList.setAdapter(hotSearchAdapter);
        hotSearchList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchingAnimation = findViewById(R.id.searching);
        retryLayout = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);
        noResultLayout = findViewById(R.id.no_result);
        findNovelButton = findViewById(R.id.find_novel);
        searchResultView = findViewById(R.id.search_result);
        findBookLayout = findViewById(R.id.find_book);
        searchAdapter = new SearchNovelAdapter(this, searchResults);
        searchAdapter.setListener(this::onSearchResultClick);
        searchResultView.setAdapter(searchAdapter);
        searchResultView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void loadData() {
        // History is read on the executor while the hot list request runs at the same time; each
        // fills its own section when it finishes.
        loadSearchHistoryAsync();
        HttpService.getHotSearchList(new BaseReq(this, new HotSearchParam()), token, this, REQ_HOT_SEARCH);
    }

    @Override
    public void onSuccess(String result, int type) {
        if(type == REQ_HOT_SEARCH) {
            HotSearchData data = BaseResp.getData(this, result, HotSearchData.class);
            // A reply that can't be parsed or holds no novels goes to onFailure, which ignores hot
            // list failures, so showHotSearches is never reached and the section is not made
            // visible here.
            if(data == null || data.getNovels().isEmpty()) {
                onFailure(type);
                return;
            }

            List<Novel> novels = data.getNovels();
            // Ranks are 1-based: with three novels the loop pairs rank 1 with index 0, rank 2 with
            // index 1 and rank 3 with index 2, because ++i runs before i - 1 is read.
            int i = 0;
            while(i < novels.size()) {
                hotSearchNovels.add(new HotSearchNovelBean(++i, novels.get(i - 1)));
            }
            runOnUiThread(this::showHotSearches);
            return;
        }
        if(type == REQ_SEARCH) {
            SearchData data = BaseResp.getData(this, result, SearchData.class);
            // An unparsed reply shows the retry pane through onFailure; a parsed reply with no
            // authors and no novels shows the empty state instead.
            if(data == null) {
                onFailure(type);
                return;
            }

            if(data.getAuthors().isEmpty() && data.getNovels().isEmpty()) {
                runOnUiThread(this::showNoResult);
                return;
            }
            // The list is rebuilt on the UI thread together with the adapter refresh, authors
            // first and then novels, which is the order the list shows them in.
            runOnUiThread(() -> {
                searchResults.clear();
                for(Author author : data.getAuthors()) {
                    searchResults.add(new AuthorBean(author));
                }
                for(Novel novel : data.getNovels()) {
                    searchResults.add(new NovelBean(novel));
                }
                showSearchResults();
            });
        }
    }

    @Override
    public void onFailure(int type) {
        if(type == REQ_HOT_SEARCH) {
            return;
        }
        if(type == REQ_SEARCH) {
            runOnUiThread(this::showRetryLayout);
        }     
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Runs for every editor action, but only the search action acts. Empty or whitespace-only text
     * shows a toast; otherwise the untrimmed text is searched. Returning false in every case
     * leaves the action unconsumed, so the editor's default handling still runs.
     */
    private boolean onEditorAction(TextView view, int id, KeyEvent event) {
        String keyword = view.getText().toString();
        if(id == EditorInfo.IME_ACTION_SEARCH) {
            if(!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
                searchNovels(keyword);
                return false;
            }
            Toast.makeText(this, R.string.search_not_blank, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void onFindNovelClick(View view) {
        openFindNovel();
    }

    private void onFindBookClick(View view) {
        openFindNovel();
    }

    /**
     * Returns to the history and hot list pane and reloads history, which may now include keywords
     * saved by earlier searches.
     */
    private void onClearTextClick(View view) {
        searchInput.setText("");
        showOnly(containerLayout);
        loadSearchHistoryAsync();
    }

    private void onClearHistoryClick(View view) {
        // Hides the section, deletes every stored row and rebinds the flow with the emptied list,
        // so the shown tags and the stored history match; the delete runs on the calling thread.
        searchHistoryLayout.setVisibility(View.GONE);
        ReaderRoom.getInstance(this).searchHistoryDao().deleteAll();
        historyKeywords.clear();
        searchHistoryFlow.setFlowLayout(historyKeywords, this);
    }

    private void onRetryClick(View view) {
        // Searches the box's current text, which is the last searched keyword unless it has been
        // edited since.
        String keyword = searchInput.getText().toString();
        searchNovels(keyword);
    }

    private void onHotSearchItemClick(int pos) {
        HotSearchNovelBean novelBean = hotSearchNovels.get(pos);
        openNovelDetails(novelBean.getNovelId(), "hot_search");
    }

    private void onSearchResultClick(int pos) {
        // Items are AuthorBean or NovelBean as built in onSuccess; authors open their novel list,
        // novels open details tagged with the search entrance.
        Object item = searchResults.get(pos);
        if(item instanceof AuthorBean) {
            AuthorBean authorBean = (AuthorBean) item;
            openAuthorNovels(authorBean.getAuthorId(), authorBean.getAuthorName());
            return;
        }
        openNovelDetails(((NovelBean) item).getNovelId(), "search");
    }

    private void showRetryLayout() {
        showOnly(retryLayout);
    }

    private void showHotSearches() {
        hotSearchAdapter.notifyDataSetChanged();
        hotSearchLayout.setVisibility(View.VISIBLE);
    }

    private void showNoResult() {
        showOnly(noResultLayout);
    }

    private void showSearchResults() {
        searchAdapter.notifyDataSetChanged();
        showOnly(searchResultView);
    }

    public final void loadSearchHistoryAsync() {
        // Returns at once; the query and any view update happen later.
        ThreadPools.getPrimaryExecutor().submit(this::loadSearchHistory);
    }

    private void loadSearchHistory() {
        // Reads at most ten latest keywords. If none come back, the list and the section are left
        // as they were.
        List<SearchHistoryEntity> searchHistoryEntities = ReaderRoom.getInstance(this).searchHistoryDao().queryLatest(10);
        List<String> keywords = new ArrayList<>();
        for(SearchHistoryEntity searchHistoryEntity : searchHistoryEntities) {
            keywords.add(searchHistoryEntity.getKeyword());
        }
        if(!keywords.isEmpty()) {
            // The list is replaced on the executor thread, and the flow is then rebound by
            // showSearchHistory on the UI thread.
            historyKeywords.clear();
            historyKeywords.addAll(keywords);
            runOnUiThread(this::showSearchHistory);
        }
    }

    private void showSearchHistory() {
        searchHistoryFlow.setFlowLayout(historyKeywords, this);
        searchHistoryLayout.setVisibility(View.VISIBLE);
    }

    private void saveSearchHistory(String keyword) {
        SearchHistoryEntity searchHistoryEntity = SearchHistoryEntity.newInstance(keyword);
        ReaderRoom.getInstance(this).searchHistoryDao().insert(searchHistoryEntity);
    }

    /**
     * Shows the loading pane, sends the query in both its original and simplified Chinese forms,
     * stores the original keyword in history on the executor and logs a submit_search event. The
     * reply arrives in onSuccess or onFailure under REQ_SEARCH.
     */
    public final void searchNovels(String keyword) {
        showOnly(searchingAnimation);
        String simplifiedKeyword = TextFormatter.toSimplifiedChinese(keyword);
        SearchParam param = new SearchParam(simplifiedKeyword, keyword);
        HttpService.search(new BaseReq(this, param), token, this, REQ_SEARCH);
        // 保存搜索历史
        ThreadPools.getPrimaryExecutor().submit(() -> saveSearchHistory(keyword));
        HttpService.uploadEventStat(this, "submit_search", "", token);
    }

    public final void openFindNovel() {
        Intent intent = new Intent(this, FindNovelActivity.class);
        // Prefills the request with whatever is in the search box, which may be empty.
        intent.putExtra("novel_name", searchInput.getText().toString());
        startActivity(intent);
        HttpService.uploadEventStat(this, "ask_for_service", "", token);
    }

    public final void openAuthorNovels(long authorId, String authorName) {
        Intent intent = new Intent(this, AuthorNovelListActivity.class);
        intent.putExtra("author_id", authorId);
        intent.putExtra("author_name", authorName);
        startActivity(intent);
    }

    /**
     * entrance is both passed as an extra and used as the event label, for example hot_search from
     * the ranked list or search from the results.
     */
    public void openNovelDetails(long novelId, String entrance) {
        Intent intent = new Intent(this, NovelDetailsActivity.class);
        intent.putExtra("novel_id", novelId);
        intent.putExtra("entrance", entrance);
        startActivity(intent);
        HttpService.uploadEventStat(this, "novel_detail", entrance, token);
    }

    @Override
    public void onItemClick(String tag) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchInput.setText(tag);
        searchNovels(tag);
    }

    /**
     * Hides all six panes and shows the given one. Passing searchResultView (R.id.search_result)
     * also shows findBookLayout, so the find-book link appears only under results.
     */
    public final void showOnly(View view) {
        containerLayout.setVisibility(View.GONE);
        searchingAnimation.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        searchResultView.setVisibility(View.GONE);
        findBookLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        if(view.getId() == R.id.search_result) {
            findBookLayout.setVisibility(View.VISIBLE);
        }
    }
}
