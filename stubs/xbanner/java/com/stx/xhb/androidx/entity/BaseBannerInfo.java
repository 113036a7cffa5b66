// Stand-in for XBanner's banner-info interface (the library is not served here): the two members
// a banner model answers.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
