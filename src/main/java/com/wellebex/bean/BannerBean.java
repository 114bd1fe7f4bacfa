/*
 * Holds a status code and a list of entries. Each entry describes one banner with its image,
 * content URL, type and jump flags, ordering value and zone fields.
 */
package com.wellebex.bean;

import java.util.List;

public class BannerBean {

    public int status;
    public List<Data> data;

    /**
     * Data is an inner, non-static class, so each Data needs an enclosing BannerBean instance.
     */
    public class Data {

        public String bannerDesc;
        public int bannerType;
        public String contentUrl;
        public long createTime;
        public int id;
        public String imgUrl;
        public int isDelete;
        public int isUse;
        public int jumpType;
        public int orderby;
        public String shareMoment;
        public int supplierId;
        public String zoneId;
        public String zoneName;
    }
}
