/*
 * Carries a novel name and a banner image address for a banner view, which reads the address
 * through the BaseBannerInfo methods.
 */
package net.zennotia.reader.ui.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class BannerBean implements BaseBannerInfo {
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

    /**
     * Changing the address also changes what getXBannerUrl returns, since both read the same
     * field.
     */
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    /**
     * The banner address, as given to the banner view.
     */
    public Object getXBannerUrl() {
        return bannerUrl;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
