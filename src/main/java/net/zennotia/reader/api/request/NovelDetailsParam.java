/*
 * Holds a list of novel ids that starts empty; getNovelId returns the live list, so ids added to
 * it are sent with the request.
 */
package net.zennotia.reader.api.request;

import java.util.ArrayList;
import java.util.List;

/** 小说详情相关参数。 */
public class NovelDetailsParam extends BaseParam {
    private List<Long> novelId;

    public NovelDetailsParam() {
        this.novelId = new ArrayList<>();
    }

    public List<Long> getNovelId() {
        return novelId;
    }

    public void setNovelId(List<Long> novelId) {
        this.novelId = novelId;
    }
}
