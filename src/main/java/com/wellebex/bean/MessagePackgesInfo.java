package com.wellebex.bean;

import java.util.List;

/**
 * 可选短信套餐
 */
public class MessagePackgesInfo extends BaseBean {
    public List<MessagePackageInfo> rows; // 套餐列表
    public int messageNum; // 可用短信数量
    /**
     * Counted apart from messageNum, which holds only the usable count.
     */
    public int messageGiveNum; // 赠送短信数量

    public class MessagePackageInfo {
        public int id;
        public String packageName; // 套餐名
        public double price; // 价格
        public int packageNum; // 套餐时长
        public int giveNum; // 赠送时长
        /**
         * isUse and isDelete are 0/1 ints, not booleans.
         */
        public int isUse; // 是否使用
        public int isDelete; // 是否删除
    }
}
