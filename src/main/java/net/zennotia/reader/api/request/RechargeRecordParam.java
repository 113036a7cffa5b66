/*
 * Carries the page number and page size for one page of recharge history; the values are not
 * checked.
 */
package net.zennotia.reader.api.request;

/** 充值记录的相关参数。 */
public class RechargeRecordParam extends BaseParam {
    private int pageNum;
    private int pageSize;

    public RechargeRecordParam(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
