/*
 * Wraps a response's tag list; the getter returns the stored list.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class TagData {

    /**
     * Starts empty rather than null.
     */
    private List<Tag> tags = new ArrayList<>();

    public List<Tag> getTags() {
        return tags;
    }
}
