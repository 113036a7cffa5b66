/*
 * Wraps the hot search novel list; the getter hands back the live list.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class HotSearchData {

    /**
     * Novels in rank order. Starts empty rather than null.
     */
    private List<Novel> novels = new ArrayList<>();

    public List<Novel> getNovels() {
        return novels;
    }
}
