package net.zennotia.reader.api;

import static net.zennotia.reader.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.zennotia.reader.TestServer;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.BookshelfNovel;
import net.zennotia.reader.api.request.ContentParam;
import net.zennotia.reader.api.request.RemoveBookshelfNovelParam;
import net.zennotia.reader.api.request.SearchParam;
import net.zennotia.reader.api.request.UploadBookshelfNovelParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.ContentData;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.api.response.QueryBookshelfNovelData;
import net.zennotia.reader.api.response.SearchData;
import net.zennotia.reader.api.response.SignData;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void login() throws Exception {
        TestServer.start();
        // A login that fails leaves getData null, and the next line throws before any test runs.
        LoginData login = BaseResp.getData(call(cb -> HttpService.login(new BaseReq(context), cb, 1)), LoginData.class);
        token = login.getToken();
        assertNotNull(token);
    }

    private SearchData search(String keyword) throws Exception {
        // The same keyword fills both SearchParam arguments, so one search can match on either
        // field.
        BaseReq req = new BaseReq(context, new SearchParam(keyword, keyword));
        return BaseResp.getData(call(cb -> HttpService.search(req, token, cb, 2)), SearchData.class);
    }

    @Test
    public void callsNeedTheTokenFromLogin() throws Exception {
        // An unknown token gives a reply that getData turns into null, while the real token gives
        // data.
        assertNull(BaseResp.getData(call(cb -> HttpService.queryBookshelfNovel(new BaseReq(context), "unknown", cb, 1)),
                QueryBookshelfNovelData.class));
        assertNotNull(BaseResp.getData(call(cb -> HttpService.queryBookshelfNovel(new BaseReq(context), token, cb, 1)),
                QueryBookshelfNovelData.class));
    }

    @Test
    public void searchFindsNovelsByNameAndAuthors() throws Exception {
        SearchData byName = search("剑尊");
        // The novel found by name is expected first in the list.
        assertEquals(101, byName.getNovels().get(0).getNovelId());
        SearchData byAuthor = search("林远山");
        assertEquals("林远山", byAuthor.getAuthors().get(0).getAuthorName());
        SearchData none = search("nothing like this");
        // No match gives empty lists, not nulls.
        assertTrue(none.getNovels().isEmpty() && none.getAuthors().isEmpty());
    }

    @Test
    public void catalogueComesInPages() {
        BaseReq first = new BaseReq(context, new ContentParam(104, 1, 4, "asc"));
        // getContentsSyn returns the reply body directly instead of through a callback.
        ContentData page1 = BaseResp.getData(HttpService.getContentsSyn(first, token), ContentData.class);
        assertEquals(4, page1.getContents().size());
        assertTrue(page1.isHasMore());
        // Novel 104 has six chapters: page 1 of size 4 gives four with hasMore true, and page 2
        // gives the remaining two with hasMore false.
        BaseReq second = new BaseReq(context, new ContentParam(104, 2, 4, "asc"));
        ContentData page2 = BaseResp.getData(HttpService.getContentsSyn(second, token), ContentData.class);
        assertEquals(2, page2.getContents().size());
        assertFalse(page2.isHasMore());
        // With "asc", page 2's first chapter id is above page 1's last, so the pages follow one
        // order.
        assertTrue(page2.getContents().get(0).getChapterId() > page1.getContents().get(3).getChapterId());
    }

    @Test
    public void bookshelfAddQueryRemove() throws Exception {
        UploadBookshelfNovelParam add = new UploadBookshelfNovelParam();
        BookshelfNovel novel = new BookshelfNovel();
        novel.setNovelId(102);
        novel.setChapterPosition(3);
        add.getBookshelfNovels().add(novel);
        // The upload reply is ignored; the query that follows checks its effect.
        call(cb -> HttpService.uploadBookshelfNovel(new BaseReq(context, add), token, cb, 1));
        QueryBookshelfNovelData shelf = BaseResp.getData(
                call(cb -> HttpService.queryBookshelfNovel(new BaseReq(context), token, cb, 1)), QueryBookshelfNovelData.class);
        assertEquals(102, shelf.getBookshelfNovels().get(0).getNovelId());
        // The chapter position comes back as it was uploaded.
        assertEquals(3, shelf.getBookshelfNovels().get(0).getChapterPosition());

        RemoveBookshelfNovelParam remove = new RemoveBookshelfNovelParam();
        // Ids to remove are longs, unlike the int setter used when adding.
        remove.getRemoveNovelIds().add(102L);
        call(cb -> HttpService.removeBookshelfNovel(new BaseReq(context, remove), token, cb, 1));
        shelf = BaseResp.getData(
                call(cb -> HttpService.queryBookshelfNovel(new BaseReq(context), token, cb, 1)), QueryBookshelfNovelData.class);
        // A shelf with nothing on it comes back as an empty list.
        assertTrue(shelf.getBookshelfNovels().isEmpty());
    }

    @Test
    public void signingInTwiceOnOneDayFailsTheSecondTime() throws Exception {
        SignData first = BaseResp.getData(call(cb -> HttpService.sign(new BaseReq(context), token, cb, 4)), SignData.class);
        // A fresh account can sign in once on the day.
        assertTrue(first.isSuccess());
        SignData second = BaseResp.getData(call(cb -> HttpService.sign(new BaseReq(context), token, cb, 4)), SignData.class);
        assertFalse(second.isSuccess());
        // The failed second sign-in leaves the coupon balance where the first left it, so it gave
        // nothing.
        assertEquals(first.getRemainingBookCoupon(), second.getRemainingBookCoupon());
    }
}
