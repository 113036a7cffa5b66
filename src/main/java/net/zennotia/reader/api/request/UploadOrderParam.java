/*
 * Request parameter carrying a list of order JSON strings, passed in through its only constructor.
 */
package net.zennotia.reader.api.request;

import java.util.ArrayList;
import java.util.List;

public class UploadOrderParam extends BaseParam {

    /**
     * The empty-list initializer runs first, but the constructor then overwrites it with the
     * argument, so a null argument leaves the field null.
     */
    private List<String> originalJsonList = new ArrayList<>();

    public UploadOrderParam(List<String> originalJsonList) {
        this.originalJsonList = originalJsonList;
    }

    public List<String> getOriginalJsonList() {
        return originalJsonList;
    }

    public void setOriginalJsonList(List<String> originalJsonList) {
        this.originalJsonList = originalJsonList;
    }
}
