/*
 * Exercises the app's local stores directly, without any screen: the bookshelf and search-history
 * DAOs from ReaderRoom.getInstance, and the RecordStore and SettingsPrefs singletons. Each test
 * writes through one store and reads the result back through that same store.
 * TestServer.closeStores runs after every test.
 */
package net.zennotia.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cache.dao.BookshelfDao;
import app.cache.dao.SearchHistoryDao;
import net.zennotia.reader.TestServer;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;
import net.zennotia.reader.cache.sqlite.entity.SearchHistoryEntity;
import net.zennotia.reader.ui.bean.NovelRecordBean;
import reader.store.RecordStore;
import reader.store.SettingsPrefs;

/** The app's Room database (as ReaderRoom.getInstance gives it), reading records and settings. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    /**
     * Robolectric's application context, which ReaderRoom.getInstance needs in order to open the
     * database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    public void closeStores() {
        TestServer.closeStores();
    }

    @Test
    public void bookshelfAddUpdateRemove() {
        BookshelfDao dao = ReaderRoom.getInstance(context).bookshelfDao();
        BookshelfEntity novel = new BookshelfEntity();
        novel.setNovelId(101);
        novel.setNovelName("星河剑尊");
        novel.setLatestChapterId(10103);
        dao.insert(novel);
        assertTrue(dao.exists(101));

        // As the bookshelf tab refreshes a novel: read the row, change it, write it back.
        BookshelfEntity stored = dao.getByNovelId(101);
        stored.setLatestChapterId(10105);
        stored.setChapterCount(5);
        dao.update(stored);
        assertEquals(10105, dao.getByNovelId(101).getLatestChapterId());
        // getAll().get(0) is the updated row only because this test inserted just novel 101; its
        // chapter count of 5 came from the update, not from the insert.
        assertEquals(5, dao.getAll().get(0).getChapterCount());

        dao.deleteByNovelId(101);
        assertFalse(dao.exists(101));
    }

    @Test
    public void searchHistoryKeepsTheLatestFirstAndClears() {
        SearchHistoryDao dao = ReaderRoom.getInstance(context).searchHistoryDao();
        String[] searches = {"剑", "星河", "剑"};
        for (int i = 0; i < searches.length; i++) {
            SearchHistoryEntity entity = SearchHistoryEntity.newInstance(searches[i]);
            // Update times 1000, 1001 and 1002 give the three searches a strict order, and the
            // repeated keyword gets the newest time, 1002.
            entity.setUpdateTime(1000 + i);
            dao.insert(entity);
        }
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryEntity entity : dao.queryLatest(10)) {
            keywords.add(entity.getKeyword());
        }
        // Three inserts yield two keywords: the duplicate keyword collapses to one entry, and with
        // its latest time of 1002 it ranks before the other keyword at 1001.
        assertEquals(List.of("剑", "星河"), keywords);

        dao.deleteAll();
        assertTrue(dao.queryLatest(10).isEmpty());
    }

    @Test
    public void readingRecordIsSavedAndReadBack() {
        RecordStore store = RecordStore.getInstance();
        store.saveRecord(new NovelRecordBean(101, 2, 7));
        // A second save for novel 101 replaces the first, so chapter 3 and page 1 come back rather
        // than 2 and 7; novel 102 was never saved and yields null.
        store.saveRecord(new NovelRecordBean(101, 3, 1));
        NovelRecordBean record = store.getRecord(101);
        assertEquals(3, record.getChapterPosition());
        assertEquals(1, record.getPagePosition());
        assertEquals(null, store.getRecord(102));
    }

    @Test
    public void settingsScreenAndReaderShareTheirTwoSettings() {
        SettingsPrefs prefs = SettingsPrefs.getInstance();
        prefs.setVolumeKeyEnabled(true);
        prefs.setKeepScreenOn(true);
        // Each pair of names reads and writes one value: a setter is seen by the other name's
        // getter in both directions, and changing one setting leaves the other untouched.
        assertTrue(prefs.isVolumeTurnPage());
        assertTrue(prefs.isScreenAlwaysOn());
        prefs.setVolumeTurnPage(false);
        assertFalse(prefs.isVolumeKeyEnabled());
        assertTrue(prefs.isKeepScreenOn());
    }
}
