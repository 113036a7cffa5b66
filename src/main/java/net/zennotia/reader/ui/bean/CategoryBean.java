/*
 * Copies the id, name and cover out of a Category response at construction, giving the grid a
 * detached value.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.api.response.Category;

/**
 * A category cell in the category grid. The cover is copied as given and may be null.
 */
public class CategoryBean {

    private long categoryId;
    private String categoryName;
    private String categoryCover;

    /**
     * The category must not be null; each getter is called once and the values are kept.
     */
    public CategoryBean(Category category) {
        this.categoryId = category.getCategoryId();
        this.categoryName = category.getCategoryName();
        this.categoryCover = category.getCategoryCover();
    }

    public String getCategoryCover() {
        return categoryCover;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
