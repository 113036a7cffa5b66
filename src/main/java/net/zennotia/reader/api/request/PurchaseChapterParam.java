/*
 * Collects PurchaseChapter pairs in a list that starts empty; getPurchaseChapters returns the live
 * list to fill, and toEncryptedData encrypts the whole list.
 */
package net.zennotia.reader.api.request;

import java.util.ArrayList;
import java.util.List;

/** 章节购买接口所需的参数。 */
public class PurchaseChapterParam extends BaseParam {
    private List<PurchaseChapter> purchaseChapters;

    public PurchaseChapterParam() {
        this.purchaseChapters = new ArrayList<>();
    }

    public List<PurchaseChapter> getPurchaseChapters() {
        return purchaseChapters;
    }

    public void setPurchaseChapters(List<PurchaseChapter> purchaseChapters) {
        this.purchaseChapters = purchaseChapters;
    }
}
