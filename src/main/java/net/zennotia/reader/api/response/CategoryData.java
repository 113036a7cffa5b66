/*
 * Wraps a response's category list; the getter returns the live list, not a copy.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class CategoryData {

    /**
     * Starts empty, so a response without categories gives an empty list rather than null.
     */
    private List<Category> categories = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }
}
