/*
 * Carries the page number of the recommendation feed to request.
 */
package net.zennotia.reader.api.request;

/** 推荐页的相关参数。 */
public class RecommendParam extends BaseParam {
    private int pageNum;

    public RecommendParam(int page) {
        this.pageNum = page;
    }
}
