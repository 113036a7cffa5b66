package net.zennotia.reader.core.readactivity;

import static net.zennotia.reader.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.novel.reader.core.read.page.PageLoader;
import app.novel.reader.core.read.page.anim.CoverPageAnimation;
import app.novel.reader.read.book.page.PageMode;
import net.zennotia.reader.TestServer;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.SearchParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.api.response.SearchData;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.dialog.AdTaskDialog;
import net.zennotia.reader.ui.bean.NovelRecordBean;
import novel.kuaikan.webnovel.ireader.R;
import reader.store.RecordStore;
import reader.store.SettingsPrefs;
import reader.util.Prefs;

/** The reader as the app opens it, on novels from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String token;
    private ActivityController<ReadActivity> controller;
    private ReadActivity activity;

    @Before
    public void login() throws Exception {
        // Cleared first so the account saved by login goes into a Prefs tied to this test's
        // application, even if an earlier class left one set.
        Prefs.instance = null;
        TestServer.start();
        token = TestServer.login(context);
    }

    @After
    public void closeDatabase() {
        // the reader's loads stop with it, before the database closes
        controller.pause().stop().destroy();
        TestServer.closeStores();
    }

    /**
     * Finds the novel by searching for its name and takes the result with the matching id; if none
     * matches, the test fails with the name.
     */
    private NovelBean novel(String name, long novelId) throws Exception {
        BaseReq req = new BaseReq(context, new SearchParam(name, name));
        SearchData data = BaseResp.getData(call(cb -> HttpService.search(req, token, cb, 2)), SearchData.class);
        for (Novel novel : data.getNovels()) {
            if (novel.getNovelId() == novelId) {
                return new NovelBean(novel);
            }
        }
        throw new AssertionError(name);
    }

    private PageLoader open(NovelBean novel) {
        // The extra key must match the one ReadActivity reads its novel from.
        Intent intent = new Intent(context, ReadActivity.class).putExtra("extra_novel_bean", novel);
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        activity = controller.get();
        // Returns on any status other than loading, error included, which the not-free test
        // depends on.
        waitUntil(() -> activity.mPageController.getPageStatus() != PageLoader.STATUS_LOADING);
        return activity.mPageController;
    }

    private void reopen(NovelBean novel) {
        // The old instance goes through pause, stop and destroy, as when the user leaves, so what
        // it keeps on the way out is there for the new one.
        controller.pause().stop().destroy();
        open(novel);
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Up to 500 rounds, each running the main looper's due tasks, checking, then sleeping 20
        // ms.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String text(PageLoader loader) {
        // The lines carry their own line breaks, so they are joined with nothing between them; a
        // page starts with its chapter title and a newline.
        return String.join("", loader.curPage.lines);
    }

    // A tap on the right third of the page, as a finger does it.
    private void tapNext() {
        // A down and an up at the same point 50 ms apart is a tap, not a drag. It lands at 90% of
        // the width and the middle of the height.
        float x = activity.mPvPage.getWidth() * 0.9f, y = activity.mPvPage.getHeight() * 0.5f;
        long now = SystemClock.uptimeMillis();
        activity.mPvPage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.mPvPage.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the page turn the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPageShowsTheChapterText() throws Exception {
        PageLoader loader = open(novel("星河剑尊", 101));

        // A new novel opens at chapter index 0.
        assertEquals(0, loader.getCurrentPosition());
        assertTrue(text(loader).startsWith("第1章 山村少年\n\u3000\u3000少年持一柄断剑"));
        // the page was drawn: its background, and text inked over it
        Bitmap page = activity.mPvPage.getNextBitmap();
        // The pixel near the top-left corner is taken as background, away from any text, and its
        // red must be within 8 of 0xF5.
        int background = page.getPixel(2, 2), inked = 0;
        assertEquals(0xF5, Color.red(background), 8);
        // Every third pixel is sampled in rows from a quarter to a half of the height. At
        // 1080×1920 px that is 360 columns by 160 rows, 57,600 samples, so over 1000 that differ
        // from the background is under 2%.
        for (int x = 0; x < page.getWidth(); x += 3) {
            for (int y = page.getHeight() / 4; y < page.getHeight() / 2; y += 3) {
                inked += page.getPixel(x, y) != background ? 1 : 0;
            }
        }
        assertTrue(inked > 1000);
    }

    @Test
    public void turningPagesCrossesIntoTheNextChapter() throws Exception {
        PageLoader loader = open(novel("星河剑尊", 101));
        tapNext();
        // One tap moves to page 1 of the same chapter.
        assertEquals(1, loader.getPageProgress());

        // Taps on until the chapter index changes, at most 40 times; a first chapter of more than
        // 40 pages would fail the next assertion.
        for (int i = 0; i < 40 && loader.getCurrentPosition() == 0; i++) {
            tapNext();
        }
        assertEquals(1, loader.getCurrentPosition());
        // The new chapter may still be loading from the server when the index changes.
        waitUntil(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertTrue(text(loader).startsWith("第2章 断剑"));
        // Entering a chapter by turning forward starts at its page 0.
        assertEquals(0, loader.getPageProgress());
    }

    // Runs the view's scroll to its end and draws a frame, as the screen would.
    private void drawFrame() {
        // 60 rounds of 20 ms is 1.2 s of looper time, with computeScroll letting the scroller step
        // each round. The draw then goes onto a throwaway 10×10 bitmap, since only the view's own
        // page bitmaps matter.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.mPvPage.computeScroll();
        }
        activity.mPvPage.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aKeyTurnAfterACancelledDragShowsTheNewPage() throws Exception {
        open(novel("星河剑尊", 101));
        tapNext();
        // a drag one way and back again cancels the turn
        float w = activity.mPvPage.getWidth(), y = activity.mPvPage.getHeight() * 0.8f;
        long now = SystemClock.uptimeMillis();
        // Down at 80% of the width, moves to 60% and 30%, back to 60%, then up at 60%, 16 ms
        // apart, all at 80% of the height.
        float[] xs = {0.8f, 0.6f, 0.3f, 0.6f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            activity.mPvPage.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, action, xs[i] * w, y, 0));
        }
        activity.mPvPage.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 0.6f * w, y, 0));
        drawFrame();

        // A key-style turn made straight after the cancelled drag.
        activity.mPvPage.turnToNextPage();
        drawFrame();
        // The copy is taken before refreshPage redraws the page; matching afterwards means the
        // frame already showed the new page.
        Bitmap shown = activity.mPvPage.getNextBitmap().copy(Bitmap.Config.RGB_565, false);
        activity.mPvPage.refreshPage(false);
        assertTrue(shown.sameAs(activity.mPvPage.getNextBitmap()));
    }

    @Test
    public void drawerListsTheCatalogueAndOpensTheChosenChapter() throws Exception {
        PageLoader loader = open(novel("星河剑尊", 101));
        // Opening the table of contents fills the drawer list; novel 101 has five chapters.
        activity.mLlToc.performClick();
        assertEquals(5, activity.mLvCategory.getCount());
        assertEquals("第5章 问剑台", activity.categoryAdapter.getItem(4).getTitle());

        // Index 1 is the second chapter; the wait covers its loading from the server.
        shadowOf(activity.mLvCategory).performItemClick(1);
        waitUntil(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH && loader.getCurrentPosition() == 1);
        assertTrue(text(loader).startsWith("第2章 断剑"));

        // the menu's previous-chapter button goes back one chapter
        activity.mTvPreChapter.performClick();
        // Checked without waiting, so the chapter index changes as soon as the button is clicked.
        assertEquals(0, loader.getCurrentPosition());
    }

    @Test
    public void readerSettingsAreKept() throws Exception {
        NovelBean novel = novel("星河剑尊", 101);
        open(novel);
        // The clicks change font size, page mode and the keep-screen-on switch, and each is
        // written to SettingsPrefs at once.
        activity.mTvFontPlus.performClick();
        activity.mRbCover.performClick();
        activity.mScreenAlwaysOn.performClick();

        // The stored size is in pixels: the 20 shown after reopening times the density of 3 gives
        // 60.
        assertEquals(60, SettingsPrefs.getInstance().getFontSize());
        assertEquals(PageMode.COVER, SettingsPrefs.getInstance().getPageMode());
        assertTrue(SettingsPrefs.getInstance().isScreenAlwaysOn());
        // The volume-key setting was not touched and stays off.
        assertFalse(SettingsPrefs.getInstance().isVolumeTurnPage());
        // Picking cover mode swaps the page view's animation without a reopen.
        assertTrue(activity.mPvPage.pageDelegate instanceof CoverPageAnimation);

        reopen(novel);
        assertEquals("20", activity.mTvFont.getText().toString());
        assertTrue(activity.mRbCover.isChecked());
        // The reopened page loader takes its text size from the stored value.
        assertEquals(60, activity.mPageController.textSize);
    }

    @Test
    public void progressIsRestoredOnReopening() throws Exception {
        NovelBean novel = novel("星河剑尊", 101);
        open(novel);
        // One tap puts the reader on page 1 of chapter 0 before it is closed.
        tapNext();

        reopen(novel);
        assertEquals(0, activity.mPageController.getCurrentPosition());
        // The new instance resumes at the same chapter and page.
        assertEquals(1, activity.mPageController.getPageProgress());
    }

    @Test
    public void aLockedChapterWithNoPointsAsksForAnAdAndClosingLeaves() throws Exception {
        // ContentActivity opens the reader at a chapter by saving the position first.
        RecordStore.getInstance().saveRecord(new NovelRecordBean(101, 2, 0));
        open(novel("星河剑尊", 101));
        // turned, the screen shows one working dialog and not the one it had lost the settings of
        controller.recreate();
        activity = controller.get();
        // After recreate, the test waits until a fragment with the "AdTaskDialog" tag exists.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("AdTaskDialog") != null);
        // Exactly one AdTaskDialog counts, so the one restored from the old instance has not
        // stayed beside a new one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown instanceof AdTaskDialog).count());

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("AdTaskDialog");
        // Closing the dialog finishes the reader rather than leaving it on a blank page.
        dialog.requireView().findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNovelThatIsNotFreeShowsTheVipWarningAndLeaves() throws Exception {
        // past its one free chapter, the server sends no text, so none is shown
        RecordStore.getInstance().saveRecord(new NovelRecordBean(103, 1, 0));
        PageLoader loader = open(novel("大唐长歌", 103));
        // The load ends in the error status with an empty page.
        assertEquals(PageLoader.STATUS_ERROR, loader.getPageStatus());
        assertTrue(loader.curPage.lines.isEmpty());

        // The warning dialog is found by its "NormalDialog1" tag; confirming it finishes the
        // activity.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("NormalDialog1");
        dialog.requireView().findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
