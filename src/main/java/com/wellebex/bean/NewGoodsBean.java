/*
 * A BaseBean response whose page holds rows of supplier publish entries. goodsList is one String
 * rather than a list, and the publish and create times are longs.
 */
package com.wellebex.bean;

import java.util.List;

public class NewGoodsBean extends BaseBean {

    public Page page;

    public class Page {

        public List<NewGoodsInfo> rows;

        public class NewGoodsInfo {
            public int supplierId;
            public String publishDesc;
            public long publishTime;
            public String supplierName;
            public String goodsList;
            public String iconUrl;
            public long createDate;
        }
    }
}
