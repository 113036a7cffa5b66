/*
 * One recharge record: a description string and a timestamp, both read-only.
 */
package net.zennotia.reader.api.response;

/** 单条充值记录。 */
public class RechargeRecord {

    /**
     * Description text, null until set.
     */
    private String desc;

    /**
     * Time of the record in milliseconds since the epoch, as passed to DateUtils.formatSecond
     * (which formats it to the second). 0 until set.
     */
    private long time;

    public String getDesc() {
        return desc;
    }

    public long getTime() {
        return time;
    }
}
