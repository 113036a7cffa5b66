/*
 * Wraps a novel list from the details response; the getter returns the stored list itself.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class NovelDetailsData {

    /**
     * Starts empty rather than null. The order is whatever the response gives.
     */
    private List<Novel> novels = new ArrayList<>();

    public List<Novel> getNovels() {
        return novels;
    }
}
