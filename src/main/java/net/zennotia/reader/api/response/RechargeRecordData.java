/*
 * Holds one page of recharge records and whether another page exists, read through getters only.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordData {

    /**
     * Starts empty rather than null. hasMore is stored as given and not derived from the list.
     */
    private List<RechargeRecord> purchaseRecords = new ArrayList<>();

    private boolean hasMore;

    public List<RechargeRecord> getPurchaseRecords() {
        return purchaseRecords;
    }

    /**
     * Defaults to false, so a response without the flag reads as the last page.
     */
    public boolean isHasMore() {
        return hasMore;
    }
}
