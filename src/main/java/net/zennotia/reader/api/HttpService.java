/*
 * Sends JSON POST requests to the reader API and hands back the raw response text. Each public
 * endpoint method appends a path to api(). Most then submit post to a ThreadPools executor, which
 * reports through Callback.onSuccess or onFailure together with the caller's id; the Syn methods
 * instead call postSyn on the calling thread and return the text. Both routes go through doPost,
 * which wraps the request in EncryptBaseReq, writes it and reads the whole reply as UTF-8,
 * returning an empty string on any I/O error. An empty reply leads to one more attempt at the
 * secondary address before the call counts as failed. The only shared input is the reader.api
 * system property, read again on every call.
 */
package net.zennotia.reader.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.device.ReaderBehaviorPrefs;
import app.reader.threads.ThreadPools;
import app.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.EncryptBaseReq;
import net.zennotia.reader.api.request.EventStatParam;

/**
 * Every member is static, and nothing is carried from one request to the next except the constants
 * below.
 */
public class HttpService {

    private static final String TAG = "HttpService";
    /**
     * Milliseconds allowed to open the connection (10 s). A timeout surfaces as an IOException in
     * doPost and becomes an empty result.
     */
    private static final int CONNECTION_TIMEOUT = 10000;
    /**
     * Milliseconds a single blocking read of the reply may wait. The limit applies to each read,
     * not to the whole body, so a slow but steady reply can take longer than 10 s in total.
     */
    private static final int READ_TIMEOUT = 10000;

    /** The server's address: the system property reader.api, else the app's own server. */
    private static String api() {
        // The property is read on every call, so changing it redirects later requests. Paths are
        // appended with no separator, so the value must end with a slash for the joined address to
        // keep its last segment apart from the path.
        return System.getProperty("reader.api", "http://api.reader-service.example/novel-api/");
    }

    /**
     * Queues a POST to the prepay path on the primary executor and returns at once. The callback
     * runs later on an executor thread, never on the caller's thread, and receives either the raw
     * reply text with id or only id on failure.
     */
    public static void alipay(BaseReq baseReq, String authorization, Callback callback, int id) {
        // Both addresses come from the same path, so the fallback in post resends the identical
        // request to the same address once.
        String primaryAddress = api() + "purchase/v1/ali_prepay";
        String secondaryAddress = api() + "purchase/v1/ali_prepay";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            // submit wraps the task in a Future that is discarded, so a RuntimeException thrown
            // inside post or by the callback is kept in that Future and is neither logged nor
            // rethrown.
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            // When the pool refuses the task, the request is never sent and neither onSuccess nor
            // onFailure is called. A caller waiting on the callback gets no signal beyond this log
            // entry.
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }


    /**
     * Performs one blocking POST and returns the reply body. It returns the empty string when
     * anything in the exchange throws an IOException: a malformed reader.api address, a timeout,
     * or an HTTP error status, since HttpURLConnection.getInputStream throws for status 400 and
     * above. Callers therefore cannot tell an error from an empty 200 body; post and postSyn treat
     * both as failure.
     */
    private static String doPost(String address, BaseReq baseReq, String authorization) {
        // Starts empty so every failure path returns a non-null empty string, which
        // TextUtils.isEmpty in post and postSyn reads as no response.
        String result = "";
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(address);
            // The body sent is the string form of EncryptBaseReq built around baseReq, not baseReq
            // itself, and it is produced before any connection is opened.
            String jsonString = new EncryptBaseReq(baseReq).toString();
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            httpURLConnection.setReadTimeout(READ_TIMEOUT);
            // With caches off, repeated identical posts, such as the fallback retry, are not
            // answered from a local HTTP cache.
            httpURLConnection.setUseCaches(false);
            // setDoOutput has to come before getOutputStream below. Otherwise that call throws a
            // ProtocolException, which is an IOException and would end in an empty result.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // A null authorization, as login passes, means no authorization header is sent at all,
            // rather than an empty one.
            if (authorization != null) {
                httpURLConnection.setRequestProperty("authorization", authorization);
            }
            // getOutputStream opens the connection and commits the headers, so every request
            // property must be set above this line.
            outputStream = httpURLConnection.getOutputStream();
            // The body is encoded as UTF-8 to match the Accept-Charset header set above.
            outputStream.write(jsonString.getBytes(StandardCharsets.UTF_8));
            httpURLConnection.connect();
            // Here the response status is read. For an error status this throws, and the catch
            // below leaves result empty.
            inputStream = httpURLConnection.getInputStream();
            result = IoUtils.readUtf8(inputStream);
        } catch (IOException e) {
            // The error is only logged. The caller learns of it solely through the empty return
            // value.
            Log.e(TAG, e.getMessage(), e);
        } finally {
            // Runs on success and failure alike. A stream is still null here when the failure came
            // before it was opened, and the connection is disconnected only if openConnection got
            // that far.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result;
    }

    public static void fillInvitationCode(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "invite/v1/activate_invite_code";
        String secondaryAddress = api() + "invite/v1/activate_invite_code";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues support/v1/book_assist. On an empty reply from both attempts the callback gets
     * onFailure with the same id it was given here.
     */
    public static void findNovel(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "support/v1/book_assist";
        String secondaryAddress = api() + "support/v1/book_assist";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues ad/v1/cfg on the primary executor. The reply text reaches the callback unparsed, so
     * decoding it is left to the callback.
     */
    public static void getAdConfig(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "ad/v1/cfg";
        String secondaryAddress = api() + "ad/v1/cfg";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues novel/v1/type_category. It differs from getAllCates below only in this path.
     */
    public static void getAllCategories(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/type_category";
        String secondaryAddress = api() + "novel/v1/type_category";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues novel/v1/all_category. Apart from the path it behaves exactly like getAllCategories.
     */
    public static void getAllCates(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/all_category";
        String secondaryAddress = api() + "novel/v1/all_category";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getAllTags(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "tag/v1/tags";
        String secondaryAddress = api() + "tag/v1/tags";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Synchronous request to novel/v2/chapter_content; getChapters and getChaptersSyn use the v1
     * path instead. It blocks the calling thread for up to two full exchanges and returns the
     * reply text, or an empty string if both fail, so it belongs on a worker thread.
     */
    public static String getChapterSyn(BaseReq baseReq, String authorization) {
        String primaryAddress = api() + "novel/v2/chapter_content";
        String secondaryAddress = api() + "novel/v2/chapter_content";
        return postSyn(primaryAddress, secondaryAddress, baseReq, authorization);
    }

    /**
     * Asynchronous request to novel/v1/chapter_content, reported through the callback with id.
     */
    public static void getChapters(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/chapter_content";
        String secondaryAddress = api() + "novel/v1/chapter_content";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Same endpoint as getChapters, but the text is returned to the caller instead of being passed
     * to a callback.
     */
    public static String getChaptersSyn(BaseReq baseReq, String authorization) {
        String primaryAddress = api() + "novel/v1/chapter_content";
        String secondaryAddress = api() + "novel/v1/chapter_content";
        return postSyn(primaryAddress, secondaryAddress, baseReq, authorization);
    }

    /**
     * Queues novel/v1/novel_catalogue on the primary executor with the usual one-retry fallback.
     */
    public static void getContents(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/novel_catalogue";
        String secondaryAddress = api() + "novel/v1/novel_catalogue";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Blocking counterpart of getContents. An empty return means both attempts came back empty or
     * failed.
     */
    public static String getContentsSyn(BaseReq baseReq, String authorization) {
        String primaryAddress = api() + "novel/v1/novel_catalogue";
        String secondaryAddress = api() + "novel/v1/novel_catalogue";
        return postSyn(primaryAddress, secondaryAddress, baseReq, authorization);
    }

    /**
     * Queues novel/v1/hot_search. The id is echoed back unchanged, letting one callback tell
     * concurrent requests apart.
     */
    public static void getHotSearchList(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/hot_search";
        String secondaryAddress = api() + "novel/v1/hot_search";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues invite/v1/invite_code on the primary executor.
     */
    public static void getInvitationInfo(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "invite/v1/invite_code";
        String secondaryAddress = api() + "invite/v1/invite_code";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues novel/v1/novels on the primary executor, reporting through the callback.
     */
    public static void getNovelDetails(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/novels";
        String secondaryAddress = api() + "novel/v1/novels";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues novel/v1/author_novels on the primary executor.
     */
    public static void getNovelsByAuthor(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/author_novels";
        String secondaryAddress = api() + "novel/v1/author_novels";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues novel/v1/category_novels on the primary executor.
     */
    public static void getNovelsByCategory(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/category_novels";
        String secondaryAddress = api() + "novel/v1/category_novels";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues tag/v1/tag_novel on the primary executor.
     */
    public static void getNovelsByTag(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "tag/v1/tag_novel";
        String secondaryAddress = api() + "tag/v1/tag_novel";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues purchase/v1/pay_config on the primary executor.
     */
    public static void getPayType(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "purchase/v1/pay_config";
        String secondaryAddress = api() + "purchase/v1/pay_config";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues commodity/v1/commodity_package on the primary executor.
     */
    public static void getRechargePackages(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "commodity/v1/commodity_package";
        String secondaryAddress = api() + "commodity/v1/commodity_package";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues purchase/v1/purchase_record on the primary executor.
     */
    public static void getRechargeRecords(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "purchase/v1/purchase_record";
        String secondaryAddress = api() + "purchase/v1/purchase_record";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues novel/v1/rec_column on the primary executor.
     */
    public static void getRecommend(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/rec_column";
        String secondaryAddress = api() + "novel/v1/rec_column";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues commodity/v1/commodity_ad_remove on the primary executor.
     */
    public static void getSubscriptionSets(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "commodity/v1/commodity_ad_remove";
        String secondaryAddress = api() + "commodity/v1/commodity_ad_remove";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues task/v1/task_cfg on the primary executor.
     */
    public static void getTaskConfig(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "task/v1/task_cfg";
        String secondaryAddress = api() + "task/v1/task_cfg";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues task/v1/daily_task_progress on the primary executor.
     */
    public static void getTaskInfo(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "task/v1/daily_task_progress";
        String secondaryAddress = api() + "task/v1/daily_task_progress";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues sys/v1/version_info on the primary executor.
     */
    public static void getUpgradeInfo(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "sys/v1/version_info";
        String secondaryAddress = api() + "sys/v1/version_info";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues login/v1/silent_login. This is the only callback-based method without an
     * authorization parameter; it passes null, so doPost sends no authorization header.
     */
    public static void login(BaseReq baseReq, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "login/v1/silent_login";
        String secondaryAddress = api() + "login/v1/silent_login";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, null, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    // Tries the primary address first and falls back to the secondary one when no response came back.
    private static void post(String primaryAddress, String secondaryAddress, BaseReq baseReq, String authorization, Callback callback, int id) {
        // Only emptiness of the first reply is checked. An empty string from doPost, whatever the
        // cause, counts as no response and moves on to the secondary address.
        String jsonString = doPost(primaryAddress, baseReq, authorization);
        if (!TextUtils.isEmpty(jsonString)) {
            // post always runs inside an executor task, so onSuccess and onFailure are called on
            // that worker thread, and any UI work in them must be moved to the main thread by the
            // callback itself.
            if (callback != null) {
                callback.onSuccess(jsonString, id);
            }
        } else {
            // An empty secondary address skips the retry and fails at once; every caller here
            // passes a non-empty one, so the retry always happens. For example, a timeout on the
            // first attempt leads to a second doPost, and onFailure follows only if that also
            // returns empty. With a non-null callback, each call ends in exactly one onSuccess or
            // one onFailure.
            if (!TextUtils.isEmpty(secondaryAddress)) {
                jsonString = doPost(secondaryAddress, baseReq, authorization);
                if (!TextUtils.isEmpty(jsonString)) {
                    if (callback != null) {
                        callback.onSuccess(jsonString, id);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(id);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailure(id);
                }
            }
        }
    }

    /**
     * Same primary-then-secondary order as post, but it returns the text instead of calling back.
     * I/O errors do not propagate; both attempts failing yields the empty string.
     */
    private static String postSyn(String primaryAddress, String secondaryAddress, BaseReq baseReq, String authorization) {
        String jsonString = doPost(primaryAddress, baseReq, authorization);
        if (TextUtils.isEmpty(jsonString)) {
            if (!TextUtils.isEmpty(secondaryAddress)) {
                jsonString = doPost(secondaryAddress, baseReq, authorization);
            }
        }
        return jsonString;
    }

    /**
     * Queues purchase/v1/purchase_chapter. Because an empty reply triggers a resend, the server
     * may receive this request twice when the first reply is lost.
     */
    public static void purchaseChapters(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "purchase/v1/purchase_chapter";
        String secondaryAddress = api() + "purchase/v1/purchase_chapter";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues bookshelf/v1/bookshelf on the primary executor.
     */
    public static void queryBookshelfNovel(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "bookshelf/v1/bookshelf";
        String secondaryAddress = api() + "bookshelf/v1/bookshelf";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues bookshelf/v1/remove_book on the primary executor.
     */
    public static void removeBookshelfNovel(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "bookshelf/v1/remove_book";
        String secondaryAddress = api() + "bookshelf/v1/remove_book";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues novel/v1/search on the primary executor.
     */
    public static void search(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "novel/v1/search";
        String secondaryAddress = api() + "novel/v1/search";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues task/v1/sign on the primary executor.
     */
    public static void sign(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "task/v1/sign";
        String secondaryAddress = api() + "task/v1/sign";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Sends to sts/v1/user_active on the secondary executor without waiting for a result. The
     * callback is null, so nothing is reported, and the Integer.MIN_VALUE id is never seen because
     * post passes the id only to a callback.
     */
    public static void uploadActiveStat(BaseReq baseReq, String authorization) {
        ThreadPoolExecutor executor = ThreadPools.getSecondaryExecutor();
        try {
            // Here api() is called inside the task, so the address reflects reader.api when the
            // task runs rather than when it was queued, unlike the methods that build their
            // addresses first.
            executor.submit(() -> post(api() + "sts/v1/user_active",
                    api() + "sts/v1/user_active", baseReq, authorization, null, Integer.MIN_VALUE));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues bookshelf/v1/add_book on the primary executor; the callback may be null here.
     */
    public static void uploadBookshelfNovel(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "bookshelf/v1/add_book";
        String secondaryAddress = api() + "bookshelf/v1/add_book";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Sends to sts/v1/promote on the secondary executor without waiting for a result; it has no
     * callback and reads the address when the task runs.
     */
    public static void uploadCampaignAttributionStat(BaseReq baseReq, String authorization) {
        ThreadPoolExecutor executor = ThreadPools.getSecondaryExecutor();
        try {
            executor.submit(() -> post(api() + "sts/v1/promote",
                    api() + "sts/v1/promote", baseReq, authorization, null, Integer.MIN_VALUE));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues rec/v1/upload_user_cate on the primary executor.
     */
    public static void uploadCates(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "rec/v1/upload_user_cate";
        String secondaryAddress = api() + "rec/v1/upload_user_cate";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Sends a request the caller has already built to sts/v1/user_event. The Context overload at
     * the end of the class builds the request and its event number itself before queuing the same
     * upload.
     */
    @Deprecated
    public static void uploadEventStat(BaseReq baseReq, String authorization) {
        ThreadPoolExecutor executor = ThreadPools.getSecondaryExecutor();
        try {
            executor.submit(() -> post(api() + "sts/v1/user_event",
                    api() + "sts/v1/user_event", baseReq, authorization, null, Integer.MIN_VALUE));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues an order upload on the primary executor. It differs from uploadSubscriptionOrder only
     * in its path.
     */
    public static void uploadOrder(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "purchase/v1/google_purchase";
        String secondaryAddress = api() + "purchase/v1/google_purchase";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues a subscription order upload on the primary executor, with the same fallback and
     * callback rules as uploadOrder.
     */
    public static void uploadSubscriptionOrder(BaseReq baseReq, String authorization, Callback callback, int id) {
        String primaryAddress = api() + "purchase/v1/google_subscription";
        String secondaryAddress = api() + "purchase/v1/google_subscription";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Queues task/v1/plus_watch_ad on the primary executor.
     */
    public static void watchAd(BaseReq baseReq, String authorization, @NonNull Callback callback, int id) {
        String primaryAddress = api() + "task/v1/plus_watch_ad";
        String secondaryAddress = api() + "task/v1/plus_watch_ad";
        ThreadPoolExecutor executor = ThreadPools.getPrimaryExecutor();
        try {
            executor.submit(() -> post(primaryAddress, secondaryAddress, baseReq, authorization, callback, id));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Builds and queues one event record. The next event number from ReaderBehaviorPrefs, code and
     * adPlatform go into an EventStatParam, which is then wrapped in a BaseReq, all on the calling
     * thread.
     */
    public static void uploadEventStat(Context context, String code, String adPlatform, String authorization) {
        ThreadPoolExecutor executor = ThreadPools.getSecondaryExecutor();
        // The counter advances before submit, so a rejected task or a failed upload still uses up
        // this number, and the next call gets the following one.
        int eventId = ReaderBehaviorPrefs.nextEventCount(context);
        EventStatParam eventStatParam = new EventStatParam(eventId, code, adPlatform);
        // The request is completed here, so the task captures only baseReq and authorization, not
        // the context.
        BaseReq baseReq = new BaseReq(context, eventStatParam);
        try {
            executor.submit(() -> post(api() + "sts/v1/user_event",
                    api() + "sts/v1/user_event", baseReq, authorization, null, Integer.MIN_VALUE));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }
}
