/*
 * Plain holder of an app id, a client time, a sign type and a sku id, with no defaults beyond
 * Java's zero and null. As a BaseParam, it is sent as the AES-encrypted JSON of this object
 * through toEncryptedData.
 */
package net.zennotia.reader.api.request;

public class AlipayParam extends BaseParam {
    private String appId;
    /**
     * Set only by the caller; nothing here stamps the current time.
     */
    private long clientTime;
    private int signType;
    private String skuId;

    public String getAppId() {
        return appId;
    }

    public long getClientTime() {
        return clientTime;
    }

    public int getSignType() {
        return signType;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
