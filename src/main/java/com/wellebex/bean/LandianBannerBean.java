package com.wellebex.bean;

import java.util.List;

/**
 * Holds a list of banner entries, each with an image URL, jump type, content URL, supplier id and
 * share title.
 */
public class LandianBannerBean {
    public List<LandianBanner> banners;

    // 公告
    public class LandianBanner {
        public String imgUrl;
        public int jumpType;
        public String contentUrl;
        public int supplierId;
        public String shareMoment;
    }
}
