/*
 * Lists the saved browsing history from the Room database, opens a novel's details on tap and
 * deletes all history after a confirmation dialog. loadData reads the rows on a ThreadPools
 * executor; the beans go through JSON text converted by TextFormatter.toLocalChinese, are parsed
 * back and appended on the UI thread, or the no-result view is shown if none are left. Clearing
 * empties the list and views at once and leaves the database delete to the executor.
 */
package net.zennotia.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.threads.ThreadPools;
import app.callback.ValueListener;
import app.util.JsonUtils;
import app.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity;
import net.zennotia.reader.ui.adapter.BrowsingHistoryAdapter;
import net.zennotia.reader.ui.bean.BrowsingHistoryNovelBean;
import net.zennotia.reader.ui.dialog.NormalDialog;

import novel.kuaikan.webnovel.ireader.R;

public class BrowsingHistoryActivity extends BaseActivity implements ValueListener {
    public ImageView backButton;
    public TextView clearButton;
    public RecyclerView historyList;
    public LinearLayout noResultView;

    /**
     * Created in initData, which BaseActivity runs before initViews hands it to the adapter; it is
     * then only changed in place.
     */
    public List<BrowsingHistoryNovelBean> historyItems;
    public BrowsingHistoryAdapter adapter;

    @Override
    public void initData() {
        historyItems = new ArrayList<>();
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        clearButton.setOnClickListener(this::onClearClicked);
    }

    @Override
    public void initViews() {
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(),0,0);
        backButton = findViewById(R.id.back);
        clearButton = findViewById(R.id.clear);
        historyList = findViewById(R.id.browsing_history_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new BrowsingHistoryAdapter(this, historyItems);
        adapter.setClickListener(this);
        historyList.setAdapter(adapter);
        historyList.setLayoutManager(layoutManager);
        noResultView = findViewById(R.id.no_result);
    }

    @Override
    public void loadData() {
        // Room disallows queries on the main thread by default, so the read runs on the executor.
        ThreadPools.getPrimaryExecutor().submit(this::loadHistory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    @Override
    public void onValue(int position) {
        // position indexes historyItems, the list the adapter renders.
        BrowsingHistoryNovelBean novel = historyItems.get(position);
        Intent i = new Intent(this, NovelDetailsActivity.class);
        i.putExtra("novel_id", novel.getNovelId());
        startActivity(i);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onClearClicked(View v) {
        showClearDialog();
    }

    /**
     * historyItems is the list the adapter holds; the rows are read here, off the UI thread, and
     * added to it in the posted block that notifies the adapter.
     */
    private void loadHistory() {
        ReaderRoom database = ReaderRoom.getInstance(this);
        List<BrowsingHistoryEntity> history = database.browsingHistoryDao().getHistoryPage(50, 0);
        List<BrowsingHistoryNovelBean> beans = new ArrayList<>();
        for (BrowsingHistoryEntity entity : history)
            beans.add(new BrowsingHistoryNovelBean(entity));

        // The conversion is applied once to the whole serialized text, which reaches every field
        // of every bean; the parsed copies, not the original beans, are what get shown.
        String json = TextFormatter.toLocalChinese(this, JsonUtils.toJson(beans));
        List<BrowsingHistoryNovelBean> items = JsonUtils.parseList(json, BrowsingHistoryNovelBean.class);
        // Only this path makes clearButton visible.
        if (!items.isEmpty())
            runOnUiThread(() -> {
                historyItems.addAll(items);
                showHistory();
            });
        else {
            // runs on a worker thread, so views are only touched on the UI thread
            runOnUiThread(() -> {
                noResultView.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
            });
        }
    }

    private void showHistory() {
        clearButton.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public final void showClearDialog() {
        NormalDialog.Builder builder = new NormalDialog.Builder();
        builder.setTitle("\u5220\u9664\u6240\u6709\u6d4f\u89c8\u8bb0\u5f55\uff1f");
        builder.setTitleCenter(true);
        builder.setPositiveButton("\u5220\u9664", new NormalDialog.OnButtonClickListener() {
            @Override
            public void onClick(NormalDialog dialog) {
                // The screen is cleared before the delete is queued, so it empties at once without
                // waiting for the database.
                historyItems.clear();
                adapter.notifyDataSetChanged();
                clearButton.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                // this here is the anonymous listener, so the method reference is its own
                // deleteAllHistory, which reaches the activity through
                // BrowsingHistoryActivity.this.
                ThreadPools.getPrimaryExecutor().submit(this::deleteAllHistory);
            }

            private void deleteAllHistory() {
                ReaderRoom.getInstance(BrowsingHistoryActivity.this).browsingHistoryDao().deleteAll();
            }
        });
        // The negative listener does nothing itself.
        builder.setNegativeButton("\u70b9\u9519\u4e86", new NormalDialog.OnButtonClickListener() {
            @Override
            public void onClick(NormalDialog dialog) {
            }
        });
        NormalDialog dialog = builder.build();
        // showNow commits the dialog fragment synchronously instead of queueing the transaction.
        dialog.showNow(getSupportFragmentManager(), "NormalDialog");
    }
}
