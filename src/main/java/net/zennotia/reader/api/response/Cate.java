/*
 * Category id and name with getters only; no setter exists here.
 */
package net.zennotia.reader.api.response;

/** 偏好选择页的单个分类。 */
public class Cate {

    private long categoryId;

    private String categoryName;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
