// Stand-in for the app's backend: the fixed catalogue (novels, chapters, modules and settings),
// read once from /catalogue.json on the class path. Not the real service.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Catalogue {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject root;
    private final Map<Long, JsonObject> novels = new LinkedHashMap<>();
    private final Map<Long, String> authors = new LinkedHashMap<>();
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final List<String> paragraphs = new ArrayList<>();

    Catalogue() {
        InputStream in = Catalogue.class.getResourceAsStream("/catalogue.json");
        if (in == null) {
            throw new IllegalStateException("/catalogue.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : root.getAsJsonArray("authors")) {
            authors.put(e.getAsJsonObject().get("authorId").getAsLong(), e.getAsJsonObject().get("authorName").getAsString());
        }
        for (JsonElement e : root.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("categoryId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("novels")) {
            novels.put(e.getAsJsonObject().get("novelId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("paragraphs")) {
            paragraphs.add(e.getAsString());
        }
    }

    /** Builds a JSON object from key/value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            obj.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return obj;
    }

    /** A copy of a top-level setting, e.g. "adConfig". */
    JsonElement get(String key) {
        return root.get(key).deepCopy();
    }

    JsonObject upgrade() {
        return root.getAsJsonObject("upgrade");
    }

    Collection<JsonObject> all() {
        return novels.values();
    }

    JsonObject raw(long novelId) {
        return novels.get(novelId);
    }

    String authorName(long authorId) {
        return authors.get(authorId);
    }

    Map<Long, String> authors() {
        return authors;
    }

    /** {categoryId, categoryName, categoryCover} of one gender; withCover false leaves the cover out. */
    JsonArray categories(String gender, boolean withCover) {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (c.get("gender").getAsString().equalsIgnoreCase(gender)) {
                JsonObject item = o("categoryId", c.get("categoryId"), "categoryName", c.get("categoryName"));
                if (withCover) {
                    item.addProperty("categoryCover", "");
                }
                list.add(item);
            }
        }
        return list;
    }

    /** The Novel JSON the app reads (api/response/Novel.java), without the chapter list. */
    JsonObject novel(JsonObject n) {
        JsonObject out = n.deepCopy();
        JsonArray chapters = (JsonArray) out.remove("chapters");
        int last = chapters.size() - 1;
        out.addProperty("authorName", authors.get(n.get("authorId").getAsLong()));
        out.add("categoryName", categories.get(n.get("categoryId").getAsLong()).get("categoryName"));
        out.addProperty("chapterCount", chapters.size());
        out.addProperty("coverUrl", "");
        out.addProperty("bannerUrl", "");
        out.addProperty("latestChapterId", chapterId(n, last));
        out.addProperty("latestChapterTitle", chapterName(n, last));
        return out;
    }

    JsonArray novels(Iterable<? extends JsonElement> ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject n = novels.get(id.getAsLong());
            if (n != null) {
                list.add(novel(n));
            }
        }
        return list;
    }

    int chapterCount(JsonObject n) {
        return n.getAsJsonArray("chapters").size();
    }

    long chapterId(JsonObject n, int index) {
        return n.get("novelId").getAsLong() * 100 + index + 1;
    }

    /** Index of a chapter in its novel, or -1. */
    int chapterIndex(JsonObject n, long chapterId) {
        long index = chapterId - n.get("novelId").getAsLong() * 100 - 1;
        return index >= 0 && index < chapterCount(n) ? (int) index : -1;
    }

    String chapterName(JsonObject n, int index) {
        return "第" + (index + 1) + "章 " + n.getAsJsonArray("chapters").get(index).getAsString();
    }

    /** Free to read without paying: the whole novel is free (ad-supported), or the chapter is one of the first freeChapters. */
    boolean isFree(JsonObject n, int index) {
        return n.get("free").getAsBoolean() || index < n.get("freeChapters").getAsInt();
    }

    int chapterPrice() {
        return root.get("chapterPrice").getAsInt();
    }

    /** Placeholder text: the summary, then the shared paragraphs in turn, about 1600 characters. */
    String chapterText(JsonObject n, int index) {
        StringBuilder text = new StringBuilder(n.get("summary").getAsString());
        int p = (int) (n.get("novelId").getAsLong() + index * 3);
        while (text.length() < 1600) {
            text.append('\n').append(paragraphs.get(p++ % paragraphs.size()));
        }
        return text.toString();
    }

    /** filter null, or "low_high" in units of 10,000 words, high may be "max". */
    static boolean wordCountMatches(int wordCount, String filter) {
        if (filter == null || filter.isEmpty() || "all".equals(filter)) {
            return true;
        }
        String[] range = filter.split("_");
        long low = Long.parseLong(range[0]) * 10000;
        long high = "max".equals(range[1]) ? Long.MAX_VALUE : Long.parseLong(range[1]) * 10000;
        return wordCount >= low && wordCount < high;
    }
}
