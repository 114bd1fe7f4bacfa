package com.wellebex.bean;

import java.util.List;

public class ImportBannerList {

    public int status;
    public List<ImportBanner> banners;

    /**
     * isDelete, isUse, jumpType and bannerType are int codes, not booleans; zoneId is a String
     * while supplierId is an int.
     */
    public class ImportBanner {

        public int id;
        public String zoneName;
        public String zoneId;
        public String bannerDesc;
        public String imgUrl;
        public String contentUrl;
        public long createTime;
        public int orderby;
        public int supplierId;
        public int jumpType;//跳转类型 0:html 1:原生
        public int isDelete;//是否删除 0:否 1:是
        public int isUse;//是否使用 0:否 1:是
        public int bannerType;//banner类型 0:首页 1:分类
        public String shareMoment;//分享到微信时朋友圈里显示的标题
    }
}
