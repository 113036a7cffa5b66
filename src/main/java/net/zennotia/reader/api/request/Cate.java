/*
 * Request-side copy of a chosen category, built from a CateBean and collected in UploadCateParam.
 */
package net.zennotia.reader.api.request;

import net.zennotia.reader.ui.bean.CateBean;

/** 上传的单个分类。 */
public class Cate {
    private long categoryId;
    private String categoryName;
    /**
     * Gender is copied as the bean holds it.
     */
    private String gender;

    /**
     * Copies the id, name and gender; the bean's checked flag is not sent.
     */
    public Cate(CateBean cateBean) {
        this.categoryId = cateBean.getCategoryId();
        this.categoryName = cateBean.getCategoryName();
        this.gender = cateBean.getGender();
    }
}
