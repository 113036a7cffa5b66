// Stand-in for the app's backend, for local runs and tests: the JDK's HTTP server on 127.0.0.1,
// the app's protocol (POST <api><path>, AES-encrypted params, {"code","success","msg","data"}
// replies) and a small fixed catalogue. Not the real service; nothing here is ever paid for.
package stub.server;

import static stub.server.Catalogue.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NovelServer {

    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final String PREFIX = "/novel-api/";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Catalogue cat = new Catalogue();
    private final Store store = new Store();

    /** A request the server refuses: code 1, no data. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private NovelServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static NovelServer start(int port) {
        try {
            return new NovelServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getApi() {
        return "http://127.0.0.1:" + getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: what version_info answers, e.g. ("force", 2, "…"); type "suggest" with version 0 prompts nothing. */
    public void setUpgrade(String upgradeType, int currentVersion, String upgradeInfo) {
        synchronized (store) {
            JsonObject u = cat.upgrade();
            u.addProperty("upgradeType", upgradeType);
            u.addProperty("currentVersion", currentVersion);
            u.addProperty("upgradeInfo", upgradeInfo);
        }
    }

    public static void main(String[] args) {
        NovelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getApi());
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/{2,}", "/");
            if (!path.startsWith(PREFIX)) {
                throw new Refusal(404, "unknown path");
            }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                throw new Refusal(405, "POST only");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject envelope = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject params = decrypt(envelope.get("params"));
            JsonObject head = decrypt(envelope.get("headParam"));
            String token = ex.getRequestHeaders().getFirst("authorization");
            JsonElement data;
            synchronized (store) {
                data = route(path.substring(PREFIX.length()), params, token, str(head, "deviceId", null));
            }
            reply = o("code", 0, "success", true, "msg", "", "data", data);
        } catch (Refusal e) {
            status = e.status;
            reply = o("code", 1, "success", false, "msg", e.getMessage());
        } catch (RuntimeException e) {
            reply = o("code", 1, "success", false, "msg", "bad request: " + e);
        }
        byte[] bytes = Catalogue.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // One request per connection: a request sent on a reused connection is sometimes
        // never dispatched by the JDK server, and the client waits out its read timeout.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Base64 of AES/CBC/PKCS5Padding (key and IV "0123456789abcdef") of UTF-8 JSON; "" or absent is {}. */
    static JsonObject decrypt(JsonElement field) {
        if (field == null || field.isJsonNull() || field.getAsString().isEmpty()) {
            return new JsonObject();
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(field.getAsString().trim()));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Refusal(200, "cannot decrypt: " + e.getMessage());
        }
    }

    /** The client's side of the same cipher, for tests. */
    public static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject p, String key, String def) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static long num(JsonObject p, String key, long def) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    private static JsonArray arr(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /** One page (pageNum from 1) of a list: {count, hasMore, pageNum, <listKey>}. */
    private static JsonObject page(List<JsonObject> all, JsonObject p, String listKey) {
        int pageNum = (int) Math.max(1, num(p, "pageNum", 1));
        long size = num(p, "pageSize", 20);
        size = size > 0 ? size : 20;
        int from = (int) Math.min(all.size(), (pageNum - 1) * size);
        int to = (int) Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        return o("count", all.size(), "hasMore", to < all.size(), "pageNum", pageNum, listKey, list);
    }

    // ---- endpoints ----

    private JsonElement route(String path, JsonObject p, String token, String deviceId) {
        Store.Account a = store.account(token);
        if (path.equals("login/v1/silent_login")) {
            // One account per device: the same device gets its account and token back.
            JsonObject fresh = cat.get("newAccount").getAsJsonObject();
            if (a == null) {
                a = store.byDevice(deviceId);
            }
            if (a == null) {
                a = store.create(fresh.get("bookCoin").getAsInt(), fresh.get("bookCoupon").getAsInt(), deviceId);
            }
            return o("bookCoin", a.bookCoin, "bookCoupon", a.bookCoupon, "dueTime", 0, "hasAd", true,
                    "memberId", a.memberId, "memberType", "bronze", "token", a.token);
        }
        if (a == null) {
            throw new Refusal(200, "unknown token");
        }
        switch (path) {
            case "sts/v1/user_active":
            case "sts/v1/user_event":
            case "sts/v1/promote":
                return new JsonObject();
            case "ad/v1/cfg":
                return cat.get("adConfig");
            case "novel/v1/all_category":
                return o("maleCates", cat.categories("male", false), "femaleCates", cat.categories("female", false));
            case "novel/v1/type_category":
                return o("categories", cat.categories(str(p, "categoryType", "male"), true));
            case "tag/v1/tags": {
                JsonArray tags = new JsonArray();
                cat.get("tags").getAsJsonArray().forEach(t -> tags.add(o("tagName", t)));
                return o("tags", tags);
            }
            case "novel/v1/rec_column": {
                long pageNum = num(p, "pageNum", num(p, "page", 1));
                JsonArray modules = new JsonArray();
                for (JsonElement e : cat.get("modules").getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.remove("page").getAsLong() == pageNum) {
                        m.add("novels", cat.novels(m.getAsJsonArray("novels")));
                        modules.add(m);
                    }
                }
                return o("modules", modules);
            }
            case "novel/v1/novels":
                return o("novels", cat.novels(arr(p, "novelId")));
            case "novel/v1/author_novels": {
                long authorId = num(p, "authorId", 0);
                List<JsonObject> list = new ArrayList<>();
                cat.all().stream().filter(n -> n.get("authorId").getAsLong() == authorId).forEach(n -> list.add(cat.novel(n)));
                String name = cat.authorName(authorId);
                return o("novels", list, "author", name == null ? null : o("authorId", authorId, "authorName", name));
            }
            case "novel/v1/category_novels":
            case "tag/v1/tag_novel": {
                String status = str(p, "status", "all"), wordCount = str(p, "wordCount", null);
                boolean byTag = path.startsWith("tag/");
                long categoryId = num(p, "categoryId", 0);
                String tagName = str(p, "tagName", "");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject n : cat.all()) {
                    boolean inList = byTag ? n.getAsJsonArray("tag").contains(new JsonPrimitive(tagName))
                            : n.get("categoryId").getAsLong() == categoryId;
                    if (inList && ("all".equals(status) || n.get("status").getAsString().equals(status))
                            && Catalogue.wordCountMatches(n.get("wordCount").getAsInt(), wordCount)) {
                        list.add(cat.novel(n));
                    }
                }
                return page(list, p, "novels");
            }
            case "novel/v1/novel_catalogue": {
                JsonObject n = cat.raw(num(p, "novelId", 0));
                if (n == null) {
                    throw new Refusal(200, "no such novel");
                }
                List<JsonObject> list = new ArrayList<>();
                for (int i = 0; i < cat.chapterCount(n); i++) {
                    list.add(o("chapterId", cat.chapterId(n, i), "chapterName", cat.chapterName(n, i)));
                }
                if ("desc".equalsIgnoreCase(str(p, "order", "asc"))) {
                    Collections.reverse(list);
                }
                return page(list, p, "contents");
            }
            case "novel/v2/chapter_content":
                return chapter(a, p);
            case "novel/v1/chapter_content": {
                JsonArray list = new JsonArray();
                list.add(chapter(a, p));
                return list;
            }
            case "novel/v1/hot_search":
                return o("novels", cat.novels(cat.get("hotSearch").getAsJsonArray()));
            case "novel/v1/search":
                return search(str(p, "keyword", ""), str(p, "originalKeyword", ""));
            case "bookshelf/v1/bookshelf":
                return o("bookshelfNovels", a.bookshelf);
            case "bookshelf/v1/add_book":
                for (JsonElement e : arr(p, "bookshelfNovels")) {
                    long id = num(e.getAsJsonObject(), "novelId", 0);
                    a.bookshelf.removeIf(b -> b.get("novelId").getAsLong() == id);
                    a.bookshelf.add(0, e.getAsJsonObject());
                }
                return new JsonObject();
            case "bookshelf/v1/remove_book":
                for (JsonElement e : arr(p, "removeNovelIds")) {
                    a.bookshelf.removeIf(b -> b.get("novelId").getAsLong() == e.getAsLong());
                }
                return new JsonObject();
            case "rec/v1/upload_user_cate":
                a.cates = arr(p, "cates");
                return o("uploadSuccess", true);
            case "support/v1/book_assist": {
                boolean ok = !str(p, "novelName", "").isBlank();
                if (ok) {
                    a.bookRequests.add(p);
                }
                return o("submitSuccess", ok);
            }
            case "invite/v1/invite_code": {
                JsonObject inv = cat.get("invitation").getAsJsonObject();
                int single = inv.get("singleBenefit").getAsInt();
                return o("invitationCode", a.invitationCode, "invitationCount", a.invitationCount,
                        "maxInvitationCount", inv.get("maxInvitationCount"), "singleBenefit", single,
                        "totalBenefit", a.invitationCount * single);
            }
            case "invite/v1/activate_invite_code":
                return o("result", redeem(a, str(p, "invitationCode", "")));
            case "task/v1/task_cfg": {
                JsonObject cfg = cat.get("taskConfig").getAsJsonObject();
                cfg.add("adQueue", cat.get("adConfig").getAsJsonObject().get("adQueue"));
                return cfg;
            }
            case "task/v1/daily_task_progress":
                return o("adCount", Store.adCount(a), "signDays", Store.signDays(a), "signedInToday", a.signDay == Store.today());
            case "task/v1/sign": {
                if (a.signDay == Store.today()) {
                    return o("remainingBookCoupon", a.bookCoupon, "success", false);
                }
                a.signDays = Store.signDays(a) + 1;
                a.signDay = Store.today();
                JsonArray configs = cat.get("taskConfig").getAsJsonObject().getAsJsonArray("signConfigs");
                int reward = configs.get(Math.min(a.signDays, configs.size()) - 1).getAsJsonObject().get("bookCouponAmount").getAsInt();
                a.bookCoupon += reward;
                Store.addRecord(a, "签到奖励 " + reward + " 书券");
                return o("remainingBookCoupon", a.bookCoupon, "success", true);
            }
            case "task/v1/plus_watch_ad": {
                JsonObject cfg = cat.get("taskConfig").getAsJsonObject();
                int count = Store.adCount(a);
                if (count >= cfg.get("maxAdCount").getAsInt()) {
                    return o("remainingBookCoupon", a.bookCoupon, "success", false);
                }
                int reward = cfg.get("bookCouponRewardedAmount").getAsInt();
                a.adCount = count + 1;
                a.adDay = Store.today();
                a.bookCoupon += reward;
                Store.addRecord(a, "观看广告奖励 " + reward + " 书券");
                return o("remainingBookCoupon", a.bookCoupon, "success", true);
            }
            case "commodity/v1/commodity_package":
                return cat.get("rechargePackages");
            case "purchase/v1/pay_config":
                return o("payTypes", cat.get("payTypes"));
            case "purchase/v1/ali_prepay": {
                String order = "stub" + System.currentTimeMillis();
                return o("finalResultUrl", "out_trade_no=" + order + "&sku_id=" + str(p, "skuId", ""),
                        "payParams", o("out_trade_no", order), "resultCode", "SUCCESS", "resultDesc", "");
            }
            case "purchase/v1/google_purchase":
            case "purchase/v1/google_subscription":
                // Billing is unpaid here: no purchase can be verified, so nothing is credited.
                return o("remainingBookCoin", a.bookCoin, "uploadSuccess", false);
            case "commodity/v1/commodity_ad_remove":
                return o("removeAdSets", cat.get("removeAdSets"));
            case "purchase/v1/purchase_record":
                return page(a.records, p, "purchaseRecords");
            case "purchase/v1/purchase_chapter":
                return purchase(a, arr(p, "purchaseChapters"));
            case "sys/v1/version_info":
                return cat.upgrade().deepCopy();
            default:
                throw new Refusal(404, "unknown path: " + path);
        }
    }

    private JsonObject chapter(Store.Account a, JsonObject p) {
        long novelId = num(p, "novelId", 0), chapterId = num(p, "chapterId", 0);
        JsonObject n = cat.raw(novelId);
        int i = n == null ? -1 : cat.chapterIndex(n, chapterId);
        if (i < 0) {
            throw new Refusal(200, "no such chapter");
        }
        boolean free = cat.isFree(n, i) || a.purchasedChapters.contains(chapterId);
        String text = cat.chapterText(n, i);
        // A locked chapter comes without its text until it is bought.
        return o("chapterId", chapterId, "chapterName", cat.chapterName(n, i), "content", free ? text : null, "free", free,
                "novelId", novelId, "price", free ? 0 : cat.chapterPrice(), "wordCount", text.length());
    }

    private JsonObject search(String keyword, String originalKeyword) {
        List<String> keys = new ArrayList<>();
        for (String k : new String[] {keyword, originalKeyword}) {
            if (!k.isBlank()) {
                keys.add(k.trim().toLowerCase(Locale.ROOT));
            }
        }
        JsonArray authors = new JsonArray();
        cat.authors().forEach((id, name) -> {
            if (matches(name, keys)) {
                authors.add(o("authorId", id, "authorName", name));
            }
        });
        List<JsonObject> novels = new ArrayList<>();
        for (JsonObject n : cat.all()) {
            if (matches(n.get("novelName").getAsString(), keys) || matches(cat.authorName(n.get("authorId").getAsLong()), keys)) {
                novels.add(cat.novel(n));
            }
        }
        return o("authors", authors, "novels", novels);
    }

    private static boolean matches(String text, List<String> keys) {
        return keys.stream().anyMatch(k -> text.toLowerCase(Locale.ROOT).contains(k));
    }

    private String redeem(Store.Account a, String code) {
        Store.Account owner = store.byInvitationCode(code);
        JsonObject inv = cat.get("invitation").getAsJsonObject();
        if (owner == null) {
            return "invalid";
        } else if (owner == a) {
            return "self";
        } else if (a.redeemed) {
            return "duplicate";
        } else if (owner.invitationCount >= inv.get("maxInvitationCount").getAsInt()) {
            return "limit";
        }
        int benefit = inv.get("singleBenefit").getAsInt();
        a.redeemed = true;
        owner.invitationCount++;
        a.bookCoupon += benefit;
        owner.bookCoupon += benefit;
        Store.addRecord(a, "填写邀请码奖励 " + benefit + " 书券");
        Store.addRecord(owner, "邀请好友奖励 " + benefit + " 书券");
        return "rewarded";
    }

    /** Pays for locked chapters with coins, each only if the coins suffice; free or owned ones succeed at no cost. */
    private JsonObject purchase(Store.Account a, JsonArray wanted) {
        JsonArray done = new JsonArray();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            JsonObject n = cat.raw(num(w, "novelId", 0));
            long chapterId = num(w, "chapterId", 0);
            int i = n == null ? -1 : cat.chapterIndex(n, chapterId);
            if (i < 0) {
                continue;
            }
            if (!cat.isFree(n, i) && !a.purchasedChapters.contains(chapterId)) {
                if (a.bookCoin < cat.chapterPrice()) {
                    continue;
                }
                a.bookCoin -= cat.chapterPrice();
                a.purchasedChapters.add(chapterId);
            }
            done.add(o("novelId", n.get("novelId"), "chapterId", chapterId));
        }
        return o("remainingBookCoin", a.bookCoin, "remainingBookCoupon", a.bookCoupon, "successPurchaseChapters", done);
    }
}
