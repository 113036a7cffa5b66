/*
 * Starts the app as a user would under Robolectric: the splash screen, the tag chooser on a first
 * run, MainActivity with its tabs, and the details and upgrade paths around them. The server from
 * TestServer.start is kept so a test can change its upgrade reply, and TestServer.closeStores runs
 * after each test. The helpers next, texts and dialog poll with waitFor until asynchronous work
 * yields a started intent, a text or a fragment. next and texts are public and static so other
 * screen tests can use them.
 */
package net.zennotia.reader.ui;

import static net.zennotia.reader.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.device.ReaderBehaviorPrefs;
import app.device.ReaderUserPrefs;
import app.reader.threads.ThreadPools;
import lib.reader.core.cache.storage.util.CachePaths;
import net.zennotia.reader.TestServer;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.ui.activity.ChooseTagActivity;
import net.zennotia.reader.ui.activity.InvitationActivity;
import net.zennotia.reader.ui.activity.MainActivity;
import net.zennotia.reader.ui.activity.NovelDetailsActivity;
import net.zennotia.reader.ui.activity.RechargeActivity;
import net.zennotia.reader.ui.activity.StartActivity;
import net.zennotia.reader.ui.activity.TaskActivity;
import net.zennotia.reader.ui.adapter.RecommendAdapter;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.fragment.FindFragment;
import novel.kuaikan.webnovel.ireader.R;
import stub.server.NovelServer;

/** The app as its user starts it: splash, chooser, the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set before each test; forcedUpgradeCannotBeDismissed uses it to change the upgrade reply and
     * then restore it.
     */
    private NovelServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @After
    public void closeStores() {
        TestServer.closeStores();
    }


    /** The next screen an activity opens by itself. */
    public static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls each see only
        // an activity started since the previous call.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Collects the text of every shown TextView, depth first with parents before their children;
     * subclasses such as buttons and edit texts count too, and isShown excludes views under a
     * hidden ancestor.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private void login() throws Exception {
        LoginData data = BaseResp.getData(TestServer.call(cb -> HttpService.login(new BaseReq(context), cb, 1)), LoginData.class);
        // Stores the account from a direct login, so screens built afterwards start logged in
        // without going through the splash screen.
        ReaderUserPrefs.saveMemberAccount(context, data.getToken(), data.getMemberId(), data.getMemberType(),
                data.isHasAd(), data.getDueTime());
    }

    /**
     * Builds a fresh MainActivity on every call, then clicks the view with the given id.
     */
    private MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        return main;
    }

    private static DialogFragment dialog(FragmentManager manager, String tag) {
        Fragment[] found = new Fragment[1];
        // Retries until a fragment with the tag has been added; the cast then fails if that
        // fragment is not a DialogFragment.
        waitFor(() -> (found[0] = manager.findFragmentByTag(tag)) != null);
        return (DialogFragment) found[0];
    }

    @Test
    public void firstRunChoosesThenLaterRunsGoStraightToMain() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent toChooser = next(splash);
        assertEquals(ChooseTagActivity.class.getName(), toChooser.getComponent().getClassName());

        ChooseTagActivity chooser = Robolectric.buildActivity(ChooseTagActivity.class, toChooser).setup().get();
        RecyclerView cates = chooser.findViewById(R.id.cate_list);
        waitFor(() -> cates.getChildCount() > 0);
        assertTrue(texts(cates).contains("玄幻"));
        chooser.findViewById(R.id.traditional_tw).performClick();
        // Taps the tag view of the first list item, then starts; afterwards the chooser flag, the
        // chosen script and a male gender are stored.
        cates.getChildAt(0).findViewById(R.id.tag).performClick();
        chooser.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), next(chooser).getComponent().getClassName());
        assertTrue(ReaderBehaviorPrefs.isChooseTag(context));
        assertEquals("traditional_tw", ReaderUserPrefs.getLanguage(context));
        assertEquals("male", ReaderUserPrefs.getGender(context));
        // Kept to show that a later start reuses this account.
        long memberId = ReaderUserPrefs.getMemberId(context);

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals(memberId, ReaderUserPrefs.getMemberId(context));
    }

    @Test
    public void eachTabShowsItsDataFromTheServer() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pager = main.findViewById(R.id.pager);
        waitFor(() -> texts(pager).contains("人气排行"));
        // Ranked entries show as a number, a dot and the novel name.
        assertTrue(texts(pager).contains("2. 星河剑尊"));

        main.findViewById(R.id.rb_category).performClick();
        waitFor(() -> texts(pager).contains("玄幻"));
        // findViewById returns the first tag view in the tree; the tap's result is awaited through
        // the text expected on the next list.
        main.findViewById(R.id.tag).performClick();
        waitFor(() -> texts(pager).contains("修仙"));

        main.findViewById(R.id.rb_bookshelf).performClick();
        waitFor(() -> main.findViewById(R.id.no_book).isShown());

        main.findViewById(R.id.rb_me).performClick();
        waitFor(() -> texts(pager).contains(String.valueOf(ReaderUserPrefs.getMemberId(context))));
    }

    // The Find tab after a start, scrolled until it holds both pages of modules.
    private FindFragment findWithTwoPages() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindFragment find = (FindFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The first page holds 4 modules; scrolling 20000 pixels reaches the end of the list and
        // loads a second page of 3, for 7 in all.
        waitFor(() -> find.modules.size() == 4);
        find.recommendList.smoothScrollBy(0, 20000);
        waitFor(() -> find.modules.size() == 7);
        return find;
    }

    @Test
    public void findPagesToTheEndAndPagesAgainAfterARefresh() throws Exception {
        FindFragment find = findWithTwoPages();
        find.recommendList.smoothScrollBy(0, 20000);
        waitFor(() -> !find.hasMore);

        // The refresh starts over from the first page, as the count drops back to 4, and paging
        // then works again up to 7.
        find.onRefresh(find.refreshLayout);
        waitFor(() -> find.modules.size() == 4);
        find.recommendList.smoothScrollBy(0, 20000);
        waitFor(() -> find.modules.size() == 7);
    }

    // The visibility of a view and of each view inside it.
    private static String visibilities(View view) {
        // Visibility constants are appended depth first (VISIBLE 0, INVISIBLE 4, GONE 8), so two
        // trees give equal strings only if every position matches. For example, a row with two
        // visible children reads 000, and with its second child gone it reads 008.
        StringBuilder shown = new StringBuilder().append(view.getVisibility());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.append(visibilities(((ViewGroup) view).getChildAt(i)));
        }
        return shown.toString();
    }

    // Binds module i into a new row, and into a row last bound while the module had no novels.
    private static void assertReusedRowLooksNew(FindFragment find, int i) {
        RecommendAdapter adapter = find.recommendAdapter;
        // Both holders are created for the view type of position i, so either one can hold module
        // i.
        RecyclerView.ViewHolder fresh = adapter.createViewHolder(find.recommendList, adapter.getItemViewType(i));
        RecyclerView.ViewHolder reused = adapter.createViewHolder(find.recommendList, adapter.getItemViewType(i));
        adapter.bindViewHolder(fresh, i);
        List<NovelBean> novels = find.modules.get(i).getNovels();
        // The reused row is bound while the module has an empty novel list, then bound again after
        // the original list is restored; the restore also leaves the modules unchanged for the
        // next i.
        find.modules.get(i).setNovels(new ArrayList<>());
        adapter.bindViewHolder(reused, i);
        find.modules.get(i).setNovels(novels);
        adapter.bindViewHolder(reused, i);
        // Equal strings mean the second bind undid every visibility change that the empty bind
        // made.
        assertEquals(visibilities(fresh.itemView), visibilities(reused.itemView));
    }

    @Test
    public void aRecommendationRowReusedFromAModuleWithoutNovelsShowsItsNovels() throws Exception {
        FindFragment find = findWithTwoPages();
        // banner, vertical, four columns and single rows, then a single row with its title
        for (int i = 0; i < find.modules.size(); i++) {
            assertReusedRowLooksNew(find, i);
        }
        // Position 6 is checked once more after it becomes the title position, so the row is also
        // bound in its titled form.
        find.recommendAdapter.setTitlePosition(6);
        assertReusedRowLooksNew(find, 6);
    }

    @Test
    public void aStartAfterInvitationsWereOpenedStillRestoresTheSubscription() throws Exception {
        login();
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        waitFor(() -> invitation.pageContainer.getVisibility() == View.VISIBLE);
        // stored as a member without ads; the restore asks the server again
        ReaderUserPrefs.saveMemberType(context, "gold", false);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity makes the restore ask the server, which reports ads and bronze,
        // overwriting the stored gold without ads.
        waitFor(() -> ReaderUserPrefs.hasAd(context));
        assertEquals("bronze", ReaderUserPrefs.getMemberType(context));
    }

    @Test
    public void forcedUpgradeCannotBeDismissed() throws Exception {
        login();
        // The server now answers with a forced upgrade; the finally block puts back a suggest
        // reply with 0 even if an assertion fails.
        server.setUpgrade("force", 2, "");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            DialogFragment force = dialog(main.getSupportFragmentManager(), "force");
            assertTrue(force.getDialog().isShowing());
            force.getDialog().onBackPressed();
            // Back is pressed on the dialog itself, and after the main looper idles the dialog is
            // still showing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(force.getDialog().isShowing());
            assertEquals(main.getString(R.string.force_title), ((TextView) force.getView().findViewById(R.id.title)).getText().toString());
        } finally {
            server.setUpgrade("suggest", 0, "");
        }
    }

    @Test
    public void bookshelfListsANovelAddedFromDetailsAndRemovesItOnLongPress() throws Exception {
        login();
        Intent details = new Intent(context, NovelDetailsActivity.class).putExtra("novel_id", 101L);
        NovelDetailsActivity detailsActivity = Robolectric.buildActivity(NovelDetailsActivity.class, details).setup().get();
        waitFor(() -> texts(detailsActivity.getWindow().getDecorView()).contains("星河剑尊"));
        detailsActivity.findViewById(R.id.add_to_bookshelf).performClick();
        waitFor(() -> ReaderRoom.getInstance(context).bookshelfDao().exists(101));

        MainActivity main = openTab(R.id.rb_bookshelf);
        RecyclerView books = main.findViewById(R.id.book_list);
        waitFor(() -> texts(books).contains("星河剑尊"));
        // The bookshelf fragment is third in the manager's list, and its dialogs live in its child
        // fragment manager.
        Fragment shelf = main.getSupportFragmentManager().getFragments().get(2);
        // NormalDialog2 appears on the shelf without any tap and is confirmed first; the long
        // press then opens NormalDialog1.
        dialog(shelf.getChildFragmentManager(), "NormalDialog2").getView().findViewById(R.id.confirm).performClick();

        books.getChildAt(0).performLongClick();
        dialog(shelf.getChildFragmentManager(), "NormalDialog1").getView().findViewById(R.id.confirm).performClick();
        waitFor(() -> main.findViewById(R.id.no_book).isShown());
        // Confirming NormalDialog1 removes the book from the list, which falls back to its empty
        // view, and from the bookshelf table.
        assertFalse(ReaderRoom.getInstance(context).bookshelfDao().exists(101));
    }

    @Test
    public void mePageOpensRechargeTasksInvitationsAndClearsTheCache() throws Exception {
        login();
        File cached = new File(CachePaths.cacheDirPath, "chapter.txt");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // The 4096 bytes are shown as 4 on the me tab: 4096 / 1024.
            out.write(new byte[4096]);
        }
        MainActivity main = openTab(R.id.rb_me);
        TextView cacheSize = main.findViewById(R.id.cache_size);
        waitFor(() -> "4".equals(cacheSize.getText().toString()));

        main.findViewById(R.id.recharge).performClick();
        // Each click starts one activity; next consumes that intent, so each check sees only the
        // screen its own click opened.
        assertEquals(RechargeActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.task).performClick();
        assertEquals(TaskActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.invitation).performClick();
        assertEquals(InvitationActivity.class.getName(), next(main).getComponent().getClassName());

        main.findViewById(R.id.clear_cache).performClick();
        // The tables are emptied after the files: closing the database under them can deadlock.
        waitFor(() -> !cached.exists() && ThreadPools.getPrimaryExecutor().getActiveCount() == 0);
        assertEquals("0", cacheSize.getText().toString());
    }
}
