package net.zennotia.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import app.reader.ads.ChapterRepository;
import app.reader.core.ui.chapter.model.CategoryItem;
import app.util.IoUtils;
import net.zennotia.reader.TestServer;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.ContentEntity;
import net.zennotia.reader.ui.bean.ContentBean;
import reader.chapter.ChapterPresenter;
import reader.chapter.ChapterView;
import reader.util.ChapterFiles;

/** The catalogue and chapters as the reader loads them from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChapterLoadingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void login() throws Exception {
        TestServer.start();
        TestServer.login(context);
    }

    @After
    public void closeDatabase() {
        TestServer.closeStores();
    }

    @Test
    public void cataloguePageIsStoredThenReadLocally() {
        // blockingGet waits for the Rx result on the test thread; page 1 of size 3 gives three
        // chapters.
        List<ContentBean> page = ChapterRepository.loadContentPage(context, 101, 1, 3).blockingGet();
        assertEquals(3, page.size());
        List<ContentEntity> stored = ReaderRoom.getInstance(context).contentDao().queryPage(101, 0, 3);
        // The third stored row holds the third chapter of novel 101, and its name matches the one
        // in the reply.
        assertEquals(10103, stored.get(2).getChapterId());
        assertEquals(page.get(2).getChapterName(), stored.get(2).getChapterName());

        // With the server out of reach the full page still comes, from the table.
        String api = System.getProperty("reader.api");
        System.setProperty("reader.api", "http://127.0.0.1:1/");
        try {
            assertEquals(3, ChapterRepository.loadContentPage(context, 101, 1, 3).blockingGet().size());
        } finally {
            System.setProperty("reader.api", api);
        }
    }

    @Test
    public void chaptersAreSavedAsFilesAndAFailedOneIsReported() throws Exception {
        List<String> shown = new ArrayList<>();
        ChapterPresenter presenter = new ChapterPresenter();
        presenter.attachView(new ChapterView() {
            @Override
            public void showContent() {
                shown.add("content");
            }

            @Override
            public void showError() {
                shown.add("error");
            }
        });
        // An unknown chapter first: its failure must not stop the next one.
        presenter.loadChapters(context, 101, List.of(item(101, 10199), item(101, 10102)));
        // Up to 300 rounds of 20 ms sleep and main-looper idle, stopping once both reports are in.
        for (int i = 0; i < 300 && shown.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reports arrive in the order the chapters were listed.
        assertEquals(List.of("error", "content"), shown);

        String text = IoUtils.readUtf8(new FileInputStream(ChapterFiles.getChapterFile("101", "10102")));
        // The saved file holds the chapter body without its title and is at least 1600 characters
        // long.
        assertTrue(text.startsWith("少年持一柄断剑"));
        assertTrue(text.length() >= 1600);
    }

    private static CategoryItem item(long novelId, long chapterId) {
        CategoryItem item = new CategoryItem();
        item.setBookId(novelId);
        item.setChapterId(chapterId);
        // The link carries the chapter id as text.
        item.setLink(String.valueOf(chapterId));
        return item;
    }
}
