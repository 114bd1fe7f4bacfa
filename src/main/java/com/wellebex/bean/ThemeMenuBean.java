/*
 * Holds the newest goods id, the newest voucher id and a voucher release time as a long. It also
 * holds menu images, each an imgUrl tagged with an integer position.
 */
package com.wellebex.bean;

import java.util.List;

public class ThemeMenuBean extends BaseBean {

    public Data data;

    public class Data {

        public int newGoodsId;
        public int newVoucherId;
        public long newOrderVoucherReleaseTime;//日期
        public List<MenuImages> menuImages;

        public class MenuImages {

            public int pos;//位置
            public String imgUrl;//图片链接

        }
    }
}
