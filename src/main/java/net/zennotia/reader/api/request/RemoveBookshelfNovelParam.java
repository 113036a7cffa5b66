/*
 * Request parameter holding a list of novel ids to remove from the bookshelf.
 */
package net.zennotia.reader.api.request;

import java.util.ArrayList;
import java.util.List;

public class RemoveBookshelfNovelParam extends BaseParam {

    /**
     * Starts as an empty list, and getRemoveNovelIds returns this same list, so callers may add
     * ids to it in place.
     */
    private List<Long> removeNovelIds = new ArrayList<>();

    public List<Long> getRemoveNovelIds() {
        return removeNovelIds;
    }

    public void setRemoveNovelIds(List<Long> removeNovelIds) {
        this.removeNovelIds = removeNovelIds;
    }
}
