/*
 * Read-only category id, name and cover address, copied field by field into CategoryBean.
 */
package net.zennotia.reader.api.response;

public class Category {

    private long categoryId;

    private String categoryName;

    /**
     * May be null or carry surrounding whitespace; callers trim it before loading.
     */
    private String categoryCover;

    /**
     * Returned untouched; any trimming is the caller's job.
     */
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
