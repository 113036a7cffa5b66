/*
 * One page of Novel items with a count, a page number and a hasMore flag, shaped like
 * NovelByTagData.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class NovelByCategoryData {

    private int count;

    private boolean hasMore;

    private int pageNum;

    /**
     * Starts empty; count is stored separately and is not derived from the size of this list.
     */
    private List<Novel> novels = new ArrayList<>();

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
