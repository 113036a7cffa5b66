/*
 * Paged Novel result with the same fields as NovelByCategoryData, declared in a different order.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class NovelByTagData {

    private int count;

    /**
     * Empty by default; the getter returns this same list, and pageNum and hasMore are plain
     * stored values.
     */
    private List<Novel> novels = new ArrayList<>();

    private boolean hasMore;

    private int pageNum;

    public int getCount() {
        return count;
    }

    public List<Novel> getNovels() {
        return novels;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNovels(List<Novel> novels) {
        this.novels = novels;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
