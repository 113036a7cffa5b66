/*
 * Carries the category type string for the category list request; it has no getters.
 */
package net.zennotia.reader.api.request;

/** 分类列表的相关参数。 */
public class CategoryParam extends BaseParam {
    private String categoryType;

    /**
     * The type is stored as given, for example "male" or "female".
     */
    public CategoryParam(String categoryType) {
        this.categoryType = categoryType;
    }
}
