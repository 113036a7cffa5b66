/*
 * Immutable pair of an ad network name and a unit id, set once in the constructor.
 */
package net.zennotia.reader.api.response;

/** 广告队列中的一项：广告平台名和广告位 id。 */
public class Ad {

    /**
     * adName names the ad network and is matched by exact string; adId is that network's unit id.
     */
    private String adName;

    private String adId;

    /**
     * Neither value is checked, so either may be null.
     */
    public Ad(String adName, String adId) {
        this.adName = adName;
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }
}
