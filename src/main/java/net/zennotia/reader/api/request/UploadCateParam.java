/*
 * Collects the Cate entries to upload; the list is mutable and is handed out directly.
 */
package net.zennotia.reader.api.request;

import java.util.ArrayList;
import java.util.List;

/** 上传用户所选分类的参数。 */
public class UploadCateParam extends BaseParam {

    /**
     * Starts empty; callers add to the list returned by getCates.
     */
    private List<Cate> cates = new ArrayList<>();

    public List<Cate> getCates() {
        return cates;
    }
}
