package net.zennotia.reader.api.response;

/** 单条充值记录。 */
public class RechargeRecord {

    private String desc;

    /**
     * Time of the record in seconds, as passed to DateUtils.formatSecond. 0 until set.
     */
    private long time;

    public String getDesc() {
        return desc;
    }

    public long getTime() {
        return time;
    }
}
