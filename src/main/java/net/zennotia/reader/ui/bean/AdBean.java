/*
 * Immutable ad entry; neither value is checked.
 */
package net.zennotia.reader.ui.bean;

/**
 * One ad to try: the network name and its unit id, both as given at construction.
 */
public class AdBean {

    private String adName;
    private String adId;

    /**
     * Mirrors the response Ad and holds the same two strings.
     */
    public AdBean(String adName, String adId) {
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
