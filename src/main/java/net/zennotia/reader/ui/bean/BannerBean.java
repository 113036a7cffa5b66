package net.zennotia.reader.ui.bean;

import c.j.a.a.c.a_2;

/**
 * Holds a novel name and a banner address given at construction. Both can be replaced later
 * through the setters.
 */
public class BannerBean implements a_2 {
    private String novelName;
    private String bannerUrl;

    public BannerBean(String novelName, String bannerUrl) {
        this.novelName = novelName;
        this.bannerUrl = bannerUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    /**
     * Always returns null, whatever bannerUrl holds.
     */
    public Object getXBannerUrl() {
        return null;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
