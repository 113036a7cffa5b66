/*
 * Opens the browsing screens with the intents and extras the app passes: details, contents,
 * search, category, tag and browsing history. A fresh TestServer.start and login run before each
 * test. Each test waits with waitFor for the screen's asynchronous loads. It then checks the
 * screen's lists and views, plus the Room tables, RecordStore and server state that the screen's
 * actions change. The login token lets tests call HttpService directly to read or prepare server
 * state.
 */
package net.zennotia.reader.ui;

import static net.zennotia.reader.TestServer.call;
import static net.zennotia.reader.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yang.flowlayoutlibrary.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import app.device.ReaderUserPrefs;
import app.reader.threads.ThreadPools;
import net.zennotia.reader.TestServer;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.NovelDetailsParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.NovelDetailsData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.core.readactivity.ReadActivity;
import net.zennotia.reader.ui.activity.BrowsingHistoryActivity;
import net.zennotia.reader.ui.activity.CategoryNovelActivity;
import net.zennotia.reader.ui.activity.ContentActivity;
import net.zennotia.reader.ui.activity.NovelDetailsActivity;
import net.zennotia.reader.ui.activity.SearchActivity;
import net.zennotia.reader.ui.activity.TagNovelActivity;
import net.zennotia.reader.ui.adapter.CategoryNovelAdapter;
import net.zennotia.reader.ui.adapter.HotSearchNovelAdapter;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.dialog.NormalDialog;
import novel.kuaikan.webnovel.ireader.R;
import reader.store.RecordStore;

/** The browsing screens against the server stand-in, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Token from the per-test login, passed to direct HttpService calls.
     */
    private String token;

    @Before
    public void login() throws Exception {
        TestServer.start();
        token = TestServer.login(context);
    }

    @After
    public void closeStores() {
        TestServer.closeStores();
    }

    /**
     * Builds the activity with the given intent and runs it through create, start and resume with
     * setup().
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    /**
     * Casts without checking, so the view must be a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheNovelAndAddToBookshelfStoresItHereAndOnTheServer() throws Exception {
        NovelDetailsActivity details = open(NovelDetailsActivity.class,
                new Intent(context, NovelDetailsActivity.class).putExtra("novel_id", 101L));
        waitFor(() -> text(details, R.id.novel_name).equals("星河剑尊"));
        assertEquals("林远山", text(details, R.id.author));

        details.findViewById(R.id.add_to_bookshelf).performClick();
        waitFor(() -> ReaderRoom.getInstance(context).bookshelfDao().exists(101));
        // The server side is polled on its own, by matching the novel id in the raw JSON text of
        // the reply.
        waitFor(() -> call(cb -> HttpService.queryBookshelfNovel(new BaseReq(context), token, cb, 0))
                .contains("\"novelId\":101"));
    }

    @Test
    public void contentsListTheChaptersAndATapOpensTheReaderAtThatChapter() throws Exception {
        NovelDetailsParam param = new NovelDetailsParam();
        param.getNovelId().add(101L);
        // Builds the parcelable novel extra from the server's details reply for novel 101.
        NovelBean novel = new NovelBean(BaseResp.getData(call(cb -> HttpService.getNovelDetails(
                new BaseReq(context, param), token, cb, 0)), NovelDetailsData.class).getNovels().get(0));
        ContentActivity contents = open(ContentActivity.class,
                new Intent(context, ContentActivity.class).putExtra("novel_bean", novel));
        RecyclerView list = contents.findViewById(R.id.content_list);
        // five chapters and the footer
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(2) != null);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(contents).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, ((NovelBean) started.getParcelableExtra("extra_novel_bean")).getNovelId());
        // Position 2 in the list is also the chapter position stored, so list positions count
        // chapters from 0 with no header before them.
        assertEquals(2, RecordStore.getInstance().getRecord(101).getChapterPosition());
    }

    @Test
    public void searchForPartOfANameInTraditionalScriptListsTheNovel() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        EditText box = search.findViewById(R.id.search);
        box.setText("星河劍");
        // Sends the search action to the box, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.search_result).getVisibility() == View.VISIBLE);
        assertEquals(1, search.searchResults.size());
        assertEquals(101, ((NovelBean) search.searchResults.get(0)).getNovelId());
    }

    @Test
    public void aHotSearchRowReusedForALowerRankHidesTheBadge() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        // All five hot searches must have loaded before rows can be bound.
        waitFor(() -> search.hotSearchNovels.size() == 5);
        HotSearchNovelAdapter.HotSearchNovelViewHolder row = search.hotSearchAdapter.createViewHolder(search.hotSearchList, 0);
        search.hotSearchAdapter.bindViewHolder(row, 0);
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.order)).getText().toString());
        // Rebinding the same holder for position 4 checks that binding a lower rank hides a badge
        // that a top rank left showing.
        search.hotSearchAdapter.bindViewHolder(row, 4);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.order).getVisibility());
    }

    @Test
    public void anEmptyKeywordShowsTheHintAndSendsNothing() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        EditText box = search.findViewById(R.id.search);
        // Text made only of spaces counts as empty.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.searching).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.container).getVisibility());
        // The rejected keyword is not saved to the search history table.
        assertTrue(ReaderRoom.getInstance(context).searchHistoryDao().queryLatest(10).isEmpty());
    }

    @Test
    public void searchHistoryKeepsTheKeywordSearchesItAgainAndClears() throws Exception {
        SearchActivity first = open(SearchActivity.class, null);
        ((EditText) first.findViewById(R.id.search)).setText("都市");
        ((EditText) first.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> first.findViewById(R.id.search_result).getVisibility() == View.VISIBLE);

        // A new search screen reads the saved history, and the flow layout gains one child for the
        // one keyword.
        SearchActivity again = open(SearchActivity.class, null);
        FlowLayout history = again.findViewById(R.id.search_history);
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("都市", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        waitFor(() -> again.findViewById(R.id.search_result).getVisibility() == View.VISIBLE);
        assertEquals(102, ((NovelBean) again.searchResults.get(0)).getNovelId());

        again.findViewById(R.id.clear_search_history).performClick();
        // The layout empties on the click itself, with no wait, and the table is empty as well.
        assertEquals(0, history.getChildCount());
        assertTrue(ReaderRoom.getInstance(context).searchHistoryDao().queryLatest(10).isEmpty());
    }

    // Category 现言 showing the filter header, its first page of 20 novels and the footer.
    private CategoryNovelActivity openCategory() {
        CategoryNovelActivity category = open(CategoryNovelActivity.class, new Intent(context, CategoryNovelActivity.class)
                .putExtra("category_id", 12L).putExtra("category_name", "现言"));
        RecyclerView list = category.findViewById(R.id.novel_list);
        // Position 0 is also awaited, because the tests click the filter buttons inside it.
        waitFor(() -> list.getAdapter().getItemCount() == 22 && list.findViewHolderForAdapterPosition(0) != null);
        return category;
    }

    @Test
    public void theFinishedFilterLeavesOnlyFinishedNovelsAndScrollingLoadsTheNextPage() throws Exception {
        CategoryNovelActivity category = openCategory();
        RecyclerView list = category.findViewById(R.id.novel_list);
        CategoryNovelAdapter adapter = (CategoryNovelAdapter) list.getAdapter();
        assertTrue(adapter.novels.stream().anyMatch(novel -> "serialize".equals(novel.getStatus())));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_finish).performClick();
        // The filtered first page again fills 22 items, now starting with novel 111, and the bar
        // names the chosen status.
        waitFor(() -> adapter.getItemCount() == 22 && adapter.novels.get(0).getNovelId() == 111);
        assertEquals("全部 · 已完结", text(category, R.id.filter_bar));

        list.smoothScrollBy(0, 20000);
        // 24 items means the header, the footer and 22 novels: 20 from page 1 and 2 from page 2,
        // the last being novel 132 at index 21.
        waitFor(() -> adapter.getItemCount() == 24);
        assertTrue(adapter.novels.stream().allMatch(novel -> "finish".equals(novel.getStatus())));
        assertEquals(132, adapter.novels.get(21).getNovelId());
    }

    @Test
    public void aFilterChosenWhileTheNextPageLoadsListsOnlyItsOwnNovels() throws Exception {
        CategoryNovelActivity category = openCategory();
        RecyclerView list = category.findViewById(R.id.novel_list);
        CategoryNovelAdapter adapter = (CategoryNovelAdapter) list.getAdapter();

        // scrolling to the end sends for page 2; back at the top, the filter changes before it comes
        ThreadPoolExecutor requests = ThreadPools.getPrimaryExecutor();
        // The executor's task count rises when the page-2 request is submitted; the main looper
        // advances 16 ms at a time until that happens.
        long sent = requests.getTaskCount();
        list.smoothScrollBy(0, 20000);
        while (requests.getTaskCount() == sent) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Scrolls back so that the header holder at position 0 is laid out again for the filter
        // click.
        list.scrollBy(0, -20000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_finish).performClick();
        // Waits until every submitted request, including the earlier page 2, has completed, then
        // runs their posted results on the main thread.
        waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly 20 finished novels means the page-2 reply for the earlier filter was not
        // appended to the new list.
        assertEquals(20, adapter.novels.size());
        assertEquals(111, adapter.novels.get(0).getNovelId());
        assertTrue(adapter.novels.stream().allMatch(novel -> "finish".equals(novel.getStatus())));
    }

    @Test
    public void aTagShownInTraditionalScriptListsItsNovels() throws Exception {
        // Set before the screen opens, so the screen loads with the traditional script.
        ReaderUserPrefs.setLanguage(context, "traditional_tw");
        // the tag as the tag grid shows it in this script
        TagNovelActivity tag = open(TagNovelActivity.class, new Intent(context, TagNovelActivity.class).putExtra("tag_name", "熱血"));
        waitFor(() -> !tag.loading);
        assertEquals(2, tag.novels.size());
        // The title shows the tag name exactly as it was passed in the extra.
        assertEquals("熱血", text(tag, R.id.title));
    }

    @Test
    public void browsingHistoryListsAViewedNovelAndClears() throws Exception {
        NovelDetailsActivity details = open(NovelDetailsActivity.class,
                new Intent(context, NovelDetailsActivity.class).putExtra("novel_id", 102L));
        // Viewing novel 102 is what records the browsing history entry.
        waitFor(() -> text(details, R.id.novel_name).equals("都市神医"));

        BrowsingHistoryActivity history = open(BrowsingHistoryActivity.class, null);
        waitFor(() -> history.historyItems.size() == 1);
        assertEquals(102, history.historyItems.get(0).getNovelId());

        history.findViewById(R.id.clear).performClick();
        // The clear button shows a confirmation dialog, found by its tag, and the confirm button
        // then clears the history.
        NormalDialog dialog = (NormalDialog) history.getSupportFragmentManager().findFragmentByTag("NormalDialog");
        dialog.requireView().findViewById(R.id.confirm).performClick();
        // The empty view shows at once, while the table empties asynchronously and is therefore
        // polled.
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_result).getVisibility());
        waitFor(() -> ReaderRoom.getInstance(context).browsingHistoryDao().getHistoryPage(50, 0).isEmpty());
    }
}
