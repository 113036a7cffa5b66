/*
 * Displays the user's bookshelf as a three-column grid backed by the local Room database, and
 * keeps it in step with the server. Each resume reads all shelf rows on the primary executor,
 * converts the text to traditional script when that setting is on, and posts the rebuilt list to
 * the UI thread. The first load on each instance also queries the server shelf. Responses reach
 * onSuccess keyed by identify: 1 inserts rows for novels not yet stored and then requests details
 * for unfinished ones, and 2 writes those details back and reloads from the database. The list is
 * replaced inside runOnUiThread blocks, followed by an adapter notify.
 */
package net.zennotia.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ReaderBehaviorPrefs;
import app.reader.threads.ThreadPools;
import app.util.JsonUtils;
import app.util.StringChecks;
import app.util.TextFormatter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.BookshelfNovel;
import net.zennotia.reader.api.request.NovelDetailsParam;
import net.zennotia.reader.api.request.RemoveBookshelfNovelParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.api.response.NovelDetailsData;
import net.zennotia.reader.api.response.QueryBookshelfNovelData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;
import net.zennotia.reader.cache.sqlite.entity.NovelRecordEntity;
import net.zennotia.reader.core.readactivity.ReadActivity;
import net.zennotia.reader.ui.adapter.BookshelfAdapter;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.dialog.NormalDialog;

import novel.kuaikan.webnovel.ireader.R;

import java.util.ArrayList;
import java.util.List;

public class BookshelfFragment extends BaseFragment implements Callback, OnRefreshListener {

    /**
     * This is set on the first sync attempt even when token is empty. Later loads on this
     * instance then stay local.
     */
    public boolean requested = false;
    /**
     * The same list instance is given to BookshelfAdapter, so it is changed in place with clear,
     * addAll and remove, never reassigned, and each change is followed by a notify call.
     */
    public List<NovelBean> novelBeans = new ArrayList<>();

    public BookshelfAdapter adapter;

    public LinearLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView bookList;

    /**
     * Used after a server shelf query. The first time the shelf is non-empty, a one-time hint
     * about removing novels is shown. The flag is saved in ReaderBehaviorPrefs before the dialog
     * opens, so the hint is not shown again.
     */
    private void updateBookshelfView() {
        if (novelBeans.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            bookList.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            bookList.setVisibility(View.VISIBLE);
            if (!ReaderBehaviorPrefs.isRemoveNovelTip(activity)) {
                ReaderBehaviorPrefs.setRemoveNovelTip(activity);
                NormalDialog.Builder builder = new NormalDialog.Builder();
                builder.setTitleRes(R.string.remove_novel_tip_title);
                builder.setTitleCenter(true);
                builder.setPositiveButton(R.string.remove_novel_tip_confirm, null);
                builder.build().showNow(getChildFragmentManager(), "NormalDialog2");
            }
        }
    }

    /**
     * finishRefresh runs only while a pull-to-refresh is in progress, so calling this after a load
     * the user did not start has no effect.
     */
    private void stopRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Same steps as updateBookshelfView, including the one-time removal hint. It is called from
     * the local load path.
     */
    private void updateBookshelfViewWithTip() {
        if (novelBeans.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            bookList.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            bookList.setVisibility(View.VISIBLE);
            if (!ReaderBehaviorPrefs.isRemoveNovelTip(activity)) {
                ReaderBehaviorPrefs.setRemoveNovelTip(activity);
                NormalDialog.Builder builder = new NormalDialog.Builder();
                builder.setTitleRes(R.string.remove_novel_tip_title);
                builder.setTitleCenter(true);
                builder.setPositiveButton(R.string.remove_novel_tip_confirm, null);
                builder.build().showNow(getChildFragmentManager(), "NormalDialog2");
            }
        }
    }

    private void loadBookshelfAndSync() {
        // Room rejects queries on the main thread by default, which is why this method runs
        // through loadBookshelfAsync on the primary executor.
        List<BookshelfEntity> bookshelfEntities = ReaderRoom.getInstance(activity).bookshelfDao().getAll();

        // When isTraditional holds, the entities are round-tripped through JSON so toLocalChinese
        // converts all their text fields in one pass.
        if (TextFormatter.isTraditional(activity)) {
            String json = JsonUtils.toJson(bookshelfEntities);
            json = TextFormatter.toLocalChinese(activity, json);
            bookshelfEntities = JsonUtils.parseList(json, BookshelfEntity.class);
        }

        // This runs on the executor thread. The list is cleared and refilled in the posted UI
        // update.
        List<NovelBean> beans = new ArrayList<>();

        for (BookshelfEntity entity : bookshelfEntities) {
            beans.add(new NovelBean(entity));
        }

        // The adapter's list is touched only inside this UI-thread block. For example, three
        // stored rows give three beans, which replace whatever was shown before.
        activity.runOnUiThread(() -> {
            novelBeans.clear();
            novelBeans.addAll(beans);
            updateBookshelfViewWithTip();
        });

        // Sync with the server only once per fragment instance
        if (!requested) {
            requested = true;
            if (StringChecks.isNotEmpty(token)) {
                // identify 1 routes the response to the shelf-merge branch of onSuccess.
                HttpService.queryBookshelfNovel(new BaseReq(activity), token, this, 1);
            }
        }
    }

    private void recordNovelRead(long novelId) {
        long now = System.currentTimeMillis();
        // Stamps the row with the current time, then calls the DAO's updateLatestChapterIdOnClick
        // for the same id. This runs on the executor, submitted from openNovel.
        ReaderRoom.getInstance(activity).bookshelfDao().updateTime(novelId, now);
        ReaderRoom.getInstance(activity).bookshelfDao().updateLatestChapterIdOnClick(novelId);
    }

    private void openNovel(int position) {
        // The id is read on the UI thread before submitting, so the background task does not read
        // novelBeans. The bean at the same position is passed to ReadActivity under
        // extra_novel_bean.
        long novelId = novelBeans.get(position).getNovelId();
        ThreadPools.getPrimaryExecutor().submit(() -> {
            recordNovelRead(novelId);
        });
        Intent intent = new Intent(getContext(), ReadActivity.class);
        intent.putExtra("extra_novel_bean", novelBeans.get(position));
        startActivity(intent);

        // Reports the read event with the novel id as text. The token may be empty here.
        HttpService.uploadEventStat(activity, "start_read_3", String.valueOf(novelId), token);
    }

    public final void loadBookshelfAsync() {
        ThreadPools.getPrimaryExecutor().submit(this::loadBookshelfAndSync);
    }

    /**
     * Local state changes first: the list and views, then the database row, then the server when a
     * token exists.
     */
    private void removeNovel(int position, NormalDialog dialog) {
        // The id is captured before removal because the bean at position is gone afterwards.
        long novelId = novelBeans.get(position).getNovelId();

        // The list and grid change first, so the user sees the removal at once. The database
        // delete then runs on the calling thread.
        novelBeans.remove(position);
        adapter.notifyDataSetChanged();

        if (novelBeans.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            bookList.setVisibility(View.GONE);
        }

        ReaderRoom.getInstance(activity).bookshelfDao().deleteByNovelId(novelId);

        if (StringChecks.isNotEmpty(token)) {
            RemoveBookshelfNovelParam param = new RemoveBookshelfNovelParam();
            param.getRemoveNovelIds().add(novelId);
            // Integer.MIN_VALUE matches neither branch in onSuccess, so a successful removal
            // response is dropped. A failure only ends a running refresh through onFailure.
            HttpService.removeBookshelfNovel(new BaseReq(activity, param), token, this, Integer.MIN_VALUE);
        }

        HttpService.uploadEventStat(activity, "remove_from_bookshelf_2", String.valueOf(novelId), token);
    }

    private boolean showRemoveDialog(int position) {
        NormalDialog.Builder builder = new NormalDialog.Builder();
        builder.setTitleRes(R.string.remove_novel_title);
        builder.setTitleCenter(true);
        // position is captured when the dialog opens and used when the confirm button is pressed.
        // Cancel has no action.
        builder.setPositiveButton(R.string.remove_novel_confirm, (dialog) -> {
            removeNovel(position, dialog);
        });
        builder.setNegativeButton(R.string.remove_novel_cancel, null);
        builder.build().showNow(getChildFragmentManager(), "NormalDialog1");
        // Always returns true to the adapter's long-click listener.
        return true;
    }

    public static BookshelfFragment newInstance() {
        return new BookshelfFragment();
    }

    private void stopRefreshWithFailure() {
        if (refreshLayout.isRefreshing()) {
            // finishRefresh(false) marks the pull-to-refresh as failed, unlike the plain
            // finishRefresh in stopRefresh.
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        root.findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);

        emptyView = root.findViewById(R.id.no_book);

        refreshLayout = root.findViewById(R.id.refresh_layout);
        bookList = root.findViewById(R.id.book_list);
        adapter = new BookshelfAdapter(getContext(), novelBeans);
        adapter.setClickListener(this::openNovel);
        adapter.setLongClickListener(this::showRemoveDialog);
        bookList.setAdapter(adapter);
        // Three columns, so seven books lay out as rows of 3, 3 and 1.
        bookList.setLayoutManager(new GridLayoutManager(getContext(), 3));

        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Sends the shelf query with identify 1. Unlike the first sync, it ignores requested and does
     * not check token.
     */
    @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        HttpService.queryBookshelfNovel(new BaseReq(activity), token, this, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from ReadActivity reloads the local shelf. The server
        // query still happens only on the first call.
        loadBookshelfAsync();
    }

    @Override
    public void onSuccess(String resp, int identify) {
        if (identify == 1) {
            QueryBookshelfNovelData data = BaseResp.getData(resp, QueryBookshelfNovelData.class);
            // A null result means the response gave no shelf data. It is handled as a failure, so
            // a running refresh ends as failed.
            if (data == null) {
                onFailure(identify);
            } else {
                List<BookshelfNovel> bookshelfNovels = data.getBookshelfNovels();
                List<BookshelfEntity> bookshelfEntities = new ArrayList<>();
                List<NovelRecordEntity> recordEntities = new ArrayList<>();
                // Only novels with no local row are added, each with a reading record built from
                // the server's chapter and page positions. Rows already stored keep their own
                // state, and local rows absent from the server list are not deleted.
                for (BookshelfNovel bookshelfNovel : bookshelfNovels) {
                    BookshelfEntity exist = ReaderRoom.getInstance(activity).bookshelfDao().getByNovelId(bookshelfNovel.getNovelId());
                    if (exist == null) {
                        bookshelfEntities.add(BookshelfEntity.newInstance(bookshelfNovel));
                        recordEntities.add(NovelRecordEntity.newInstance(bookshelfNovel.getNovelId(), bookshelfNovel.getChapterPosition(), bookshelfNovel.getPagePosition()));
                    }
                }
                ReaderRoom.getInstance(activity).bookshelfDao().insertAll(bookshelfEntities);
                ReaderRoom.getInstance(activity).novelRecordDao().insertAll(recordEntities);

                // The full table is read after inserting, so the shelf shows old and new novels
                // together. For example, 4 local rows plus 2 new ones give 6 beans.
                List<BookshelfEntity> allEntities = ReaderRoom.getInstance(activity).bookshelfDao().getAll();

                if (TextFormatter.isTraditional(activity)) {
                    String json = JsonUtils.toJson(allEntities);
                    json = TextFormatter.toLocalChinese(activity, json);
                    allEntities = JsonUtils.parseList(json, BookshelfEntity.class);
                }

                List<NovelBean> beans = new ArrayList<>();

                for (BookshelfEntity bookshelfEntity : allEntities) {
                    beans.add(new NovelBean(bookshelfEntity));
                }

                activity.runOnUiThread(() -> {
                    novelBeans.clear();
                    novelBeans.addAll(beans);
                    updateBookshelfView();
                });

                // Only unfinished novels need their details refreshed
                List<Long> queryNovelIds = new ArrayList<>();
                // With statuses finish, serial and finish, only the middle id is queried. If every
                // novel is finished, no details request is sent and the refresh ends here as
                // successful.
                for (NovelBean novel : beans) {
                    if (!"finish".equals(novel.getStatus())) {
                        queryNovelIds.add(novel.getNovelId());
                    }
                }
                if (!queryNovelIds.isEmpty()) {
                    NovelDetailsParam param = new NovelDetailsParam();
                    param.setNovelId(queryNovelIds);
                    HttpService.getNovelDetails(new BaseReq(activity, param), token, this, 2);
                } else {
                    activity.runOnUiThread(this::stopRefresh);
                }
            }
        } else if (identify == 2) {
            NovelDetailsData data = BaseResp.getData(resp, NovelDetailsData.class);
            // An empty novels list is also treated as a failure, so the refresh ends as failed.
            if (data == null || data.getNovels().isEmpty()) {
                onFailure(identify);
            } else {
                List<Novel> novels = data.getNovels();
                List<BookshelfEntity> bookshelfEntities = new ArrayList<>();
                for (Novel novel : novels) {
                    // Novels with no matching local row, such as one removed in the meantime, are
                    // skipped.
                    BookshelfEntity entity = ReaderRoom.getInstance(activity).bookshelfDao().getByNovelId(novel.getNovelId());
                    if (entity != null) {
                        entity.setLatestChapterId(novel.getLatestChapterId());
                        entity.setLatestChapterTitle(novel.getLatestChapterTitle());
                        entity.setChapterCount(novel.getChapterCount());
                        entity.setWordCount(novel.getWordCount());
                        entity.setFree(novel.isFree());
                        entity.setFreeChapters(novel.getFreeChapters());
                        ReaderRoom.getInstance(activity).bookshelfDao().update(entity);
                    }
                }

                // The reload ends the refresh through updateAfterReload once the updated rows are
                // shown.
                reloadBookshelfAsync();
            }
        }
    }

    @Override
    public void onFailure(int identify) {
        // Receives failures from every request kind, including removal. It only has a visible
        // effect while a refresh is running.
        activity.runOnUiThread(this::stopRefreshWithFailure);
    }

    public final void reloadBookshelfAsync() {
        ThreadPools.getPrimaryExecutor().submit(this::reloadBookshelfFromDb);
    }

    private void reloadBookshelfFromDb() {
        // Same read and conversion as loadBookshelfAndSync, but it never contacts the server and
        // shows no hint.
        List<BookshelfEntity> bookshelfEntities = ReaderRoom.getInstance(activity).bookshelfDao().getAll();

        if (TextFormatter.isTraditional(activity)) {
            String json = JsonUtils.toJson(bookshelfEntities);
            json = TextFormatter.toLocalChinese(activity, json);
            bookshelfEntities = JsonUtils.parseList(json, BookshelfEntity.class);
        }

        List<NovelBean> beans = new ArrayList<>();

        for (BookshelfEntity bookshelfEntity : bookshelfEntities) {
            beans.add(new NovelBean(bookshelfEntity));
        }
        activity.runOnUiThread(() -> {
            novelBeans.clear();
            novelBeans.addAll(beans);
            updateAfterReload();
        });
    }

    private void updateAfterReload() {
        // Finishes the refresh as successful before the visibility update.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (novelBeans.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            bookList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            bookList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }
}
