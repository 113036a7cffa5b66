/*
 * Supplies a novel's chapter list and single chapters as RxJava Singles. Where it can, it reads
 * the Room cache first, falls back to the server's synchronous API, and writes whatever the server
 * returns back into the cache. Each Single does its database and network work inside subscribe, on
 * whichever thread subscribes. When the app is set to traditional script, content lists are
 * converted by serialising them to JSON, running the converter over the string and parsing the
 * result back. When the server returns no data, the result is an empty or partial list rather than
 * an error.
 */
package app.reader.ads;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.device.ReaderUserPrefs;
import reader.store.RecordStore;
import app.util.JsonUtils;
import app.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.ChapterParam;
import net.zennotia.reader.api.request.ContentParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.ChapterData;
import net.zennotia.reader.api.response.Content;
import net.zennotia.reader.api.response.ContentData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.ChapterEntity;
import net.zennotia.reader.cache.sqlite.entity.ContentEntity;
import net.zennotia.reader.ui.bean.ChapterBean;
import net.zennotia.reader.ui.bean.ContentBean;
import net.zennotia.reader.ui.bean.NovelRecordBean;

/**
 * 小说章节信息获取类
 */
public class ChapterRepository {

    /**
     * 获取章节内容
     */
    public static Single<List<ContentBean>> loadContentPage(final Context context, final long novelId, final int page, final int pageSize) {
        return Single.create(new SingleOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<ContentBean>> emitter) {
                // page is 1-based: page 3 with pageSize 20 gives offset 40, so cached rows 40 to
                // 59 are requested.
                int start = (page - 1) * pageSize;
                List<ContentEntity> chapters = ReaderRoom.getInstance(context).contentDao()
                        .queryPage(novelId, start, pageSize);
                List<ContentBean> contents = new ArrayList<>();
                // A short page, including an empty cache, counts as a miss. The whole page is
                // fetched again in ascending order, and the partial local rows are discarded, not
                // merged. If the server returns nothing, the result is an empty list.
                if (chapters.size() < pageSize) {
                    // 需要请求
                    ContentParam param = new ContentParam(novelId, page, pageSize, "asc");
                    ContentData data = BaseResp.getData(HttpService.getContentsSyn(new BaseReq(context, param),
                            ReaderUserPrefs.getToken(context)), ContentData.class);

                    if (data != null) {
                        List<Content> resultList = data.getContents();

                        for (Content result : resultList) {
                            contents.add(new ContentBean(novelId, result));
                        }

                        // saveContents
                        List<ContentEntity> availableChapters = new ArrayList<>();
                        for (Content result : resultList) {
                            availableChapters.add(ContentEntity.newInstance(novelId, result));
                        }
                        // A last page shorter than pageSize never passes the size check above even
                        // after caching, so it is fetched from the server on every call.
                        ReaderRoom.getInstance(context).contentDao().insertAll(availableChapters);
                    }
                } else {
                    // 本地够了
                    for (ContentEntity entity : chapters) {
                        contents.add(new ContentBean(entity));
                    }
                }

                // The conversion runs on the serialised JSON text, so every string field of every
                // bean goes through toLocalChinese. The list is then replaced by newly parsed
                // beans.
                if (TextFormatter.isTraditional(context)) {
                    String constructedJsonStr = JsonUtils.toJson(contents);
                    contents = JsonUtils.parseList(TextFormatter.toLocalChinese(context, constructedJsonStr), ContentBean.class);
                }
                emitter.onSuccess(contents);

            }
        });
    }


    public static Single<ChapterBean> loadChapter(final Context context, final long novelId, final long chapterId) {
        return Single.create(new SingleOnSubscribe<ChapterBean>() {
            @Override
            public void subscribe(SingleEmitter<ChapterBean> emitter) {
                ChapterParam param = new ChapterParam(novelId, chapterId);
                ChapterData chapter = BaseResp.getData(HttpService.getChapterSyn(new BaseReq(context, param),
                        ReaderUserPrefs.getToken(context)), ChapterData.class);
                ChapterBean bean;
                // The chapter is always fetched from the server and never read locally first. With
                // no server data, a bean without content goes to onSuccess (RxJava refuses null)
                // and nothing is cached.
                if (chapter != null) {
                    bean = new ChapterBean(chapter);
                    ChapterEntity entity = ChapterEntity.newChapter(chapter);
                    ReaderRoom.getInstance(context).chapterDao().insert(entity);
                } else {
                    bean = new ChapterBean(new ChapterData());
                }
                emitter.onSuccess(bean);
            }
        });
    }

    /**
     * 获取最近的章节信息
     */
    public static Single<List<ContentBean>> loadRecentContents(Context context, final long novelId, final int pageSize) {
        return Single.create(new SingleOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<ContentBean>> emitter) {
                // Builds the list around the reader's saved place. Cached rows are used only in
                // whole pages, and one more server page is fetched only when the saved chapter
                // lies beyond them.
                List<ContentBean> loadedContentBeans = new ArrayList<>();
                List<ContentEntity> savedContentEntities = ReaderRoom.getInstance(context).contentDao().queryAll(novelId);
                NovelRecordBean record = RecordStore.getInstance().getRecord(novelId);
                // With no saved record the position is 0, so any full cached page already covers
                // it.
                int chapterPosition = record == null ? 0 : record.getChapterPosition();
                if (savedContentEntities.size() >= pageSize) {
                    int availableSize;
                    // availableSize is the cached count rounded down to whole pages: 45 rows with
                    // pageSize 20 gives 45 - 5 = 40, and 40 rows stay 40. Rows past the last full
                    // page are left out here and come back with the next server page.
                    if (savedContentEntities.size() % pageSize == 0) {
                        availableSize = savedContentEntities.size();
                    } else {
                        availableSize = savedContentEntities.size() - savedContentEntities.size() % pageSize;
                    }
                    for (int i = 0; i < availableSize; i++) {
                        loadedContentBeans.add(new ContentBean(savedContentEntities.get(i)));
                    }

                    // The pre-increment turns the 0-based position into a count. Position 40
                    // becomes 41, which exceeds the 40 loaded rows, so page 40 / 20 + 1 = 3 is
                    // requested. Only that one page is fetched, however far ahead the saved
                    // position is.
                    if (loadedContentBeans.size() < ++chapterPosition) { //记录的章节尚未加载
                        ContentParam param = new ContentParam(novelId, loadedContentBeans.size() / pageSize + 1, pageSize, "asc");
                        ContentData data = BaseResp.getData(HttpService.getContentsSyn(new BaseReq(context, param),
                                ReaderUserPrefs.getToken(context)), ContentData.class);

                        if (data != null) {
                            List<Content> resultList = data.getContents();

                            List<ContentEntity> availableChapters = new ArrayList<>();
                            for (Content result : resultList) {
                                availableChapters.add(ContentEntity.newInstance(novelId, result));
                                loadedContentBeans.add(new ContentBean(novelId, result));
                            }
                            ReaderRoom.getInstance(context).contentDao().insertAll(availableChapters);
                        }
                    }
                } else {
                    // With less than one full page cached, the cache is ignored and page 1 is
                    // fetched. A null response leaves the result empty.
                    ContentParam param = new ContentParam(novelId, 1, pageSize, "asc");
                    ContentData data = BaseResp.getData(HttpService.getContentsSyn(new BaseReq(context, param),
                            ReaderUserPrefs.getToken(context)), ContentData.class);
                    if (data != null) {
                        List<Content> resultList = data.getContents();

                        for (Content result : resultList) {
                            loadedContentBeans.add(new ContentBean(novelId, result));
                        }

                        List<ContentEntity> availableChapters = new ArrayList<>();
                        for (Content result : resultList) {
                            availableChapters.add(ContentEntity.newInstance(novelId, result));
                        }
                        ReaderRoom.getInstance(context).contentDao().insertAll(availableChapters);
                    }
                }

                // The same JSON round trip as in loadContentPage, applied to the combined cached
                // and fetched list.
                if (TextFormatter.isTraditional(context)) {
                    String constructedJsonStr = JsonUtils.toJson(loadedContentBeans);
                    loadedContentBeans = JsonUtils.parseList(TextFormatter.toLocalChinese(context, constructedJsonStr), ContentBean.class);
                }

                //要返回的结果
                emitter.onSuccess(loadedContentBeans);
            }
        });
    }

}
