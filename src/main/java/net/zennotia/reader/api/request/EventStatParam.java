/*
 * Parameters for uploading one tracked event: its type, a count and a free-text remark, encrypted
 * through the inherited toEncryptedData.
 */
package net.zennotia.reader.api.request;

/** 行为记录上传接口的相关参数。 */
public class EventStatParam extends BaseParam {
    private int eventCount;
    private String eventType;
    private String remark;

    /**
     * Argument order is count, type, remark; eventType is a plain String with no check against the
     * Event constants.
     */
    public EventStatParam(int eventCount, String eventType, String remark) {
        this.eventCount = eventCount;
        this.eventType = eventType;
        this.remark = remark;
    }

    public int getEventCount() {
        return eventCount;
    }

    public String getEventType() {
        return eventType;
    }

    public String getRemark() {
        return remark;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
