/*
 * Shows the novels of one author, whose id and name arrive as intent extras, and opens a novel's
 * details on tap. BaseActivity runs initData, initViews, bindListeners and loadData in order, so
 * the extras are read before the title uses authorName and the request is sent. onSuccess turns
 * the response into NovelBean rows on the UI thread; a null or empty result goes to onFailure,
 * which swaps the spinner for a retry button that hides itself and sends the same request again.
 */
package net.zennotia.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.callback.ValueListener;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.AuthorNovelParam;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.AuthorNovelData;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.ui.adapter.SearchAuthorNovelAdapter;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class AuthorNovelListActivity extends BaseActivity implements ValueListener, Callback {
    public ImageView backButton;
    public LottieAnimationView progressBar;
    public LinearLayout retryContainer;
    public Button retryButton;
    public RecyclerView novelList;

    /**
     * Defaults to 0 when the extra is missing; the request is still sent with it.
     */
    public long authorId;
    public String authorName;
    /**
     * The same list object the adapter was built with, so rows are added in place before
     * notifyDataSetChanged; replacing it would leave the adapter on the old list.
     */
    public List<NovelBean> novels = new ArrayList<>();
    public SearchAuthorNovelAdapter adapter;
    public LinearLayoutManager layoutManager;

    @Override
    public void initData() {
        Intent i = getIntent();
        authorId = i.getLongExtra("author_id", 0);
        authorName = i.getStringExtra("author_name");
    }
    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        retryButton.setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void initViews() {
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(),0,0);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.author_novel_title,authorName));
        backButton = findViewById(R.id.back);
        progressBar = findViewById(R.id.progress_bar);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);

        novelList = findViewById(R.id.novel_list);
        adapter = new SearchAuthorNovelAdapter(this, novels);
        adapter.setListener(this);
        novelList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        novelList.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        loadNovels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_novel_list;
    }

    @Override
    public void onValue(int position) {
        // Adapter positions map straight onto novels because both use this list.
        NovelBean novel = novels.get(position);
        Intent i = new Intent(this, NovelDetailsActivity.class);
        i.putExtra("novel_id", novel.getNovelId());
        startActivity(i);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRetryClicked(View v) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadNovels();
    }

    public final void loadNovels() {
        AuthorNovelParam param = new AuthorNovelParam(authorId);
        // token was read by BaseActivity before loadData, so it is set by the time the first
        // request goes out.
        HttpService.getNovelsByAuthor(new BaseReq(this,param), token ,this,0);
    }

    private void showNovelList() {
        progressBar.setVisibility(View.GONE);
        novelList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void showRetry() {
        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int code) {
        // onSuccess also calls this, so the view change is posted to the UI thread whatever thread
        // delivers the callback.
        runOnUiThread(() -> showRetry());
    }

    @Override
    public void onSuccess(String response, int code) {
        AuthorNovelData authorNovels = BaseResp.getData(this, response, AuthorNovelData.class);
        // A null parse result is handled as a failed request.
        if (authorNovels == null) {
            onFailure(code);
            return;
        }
        List<Novel> novels = authorNovels.getNovels();
        // An author with no novels also gets the retry view, not an empty list.
        if (novels.isEmpty()) {
            onFailure(code);
            return;
        }
        // The shared list is filled in the UI post that notifies the adapter.
        runOnUiThread(() -> {
            for (Novel novel : novels)
                this.novels.add(new NovelBean(novel));
            showNovelList();
        });
    }
}
