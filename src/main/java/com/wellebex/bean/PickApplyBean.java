/*
 * Holds a grouped list of pickup-on-behalf requests, one Data per recipient with its items. Each
 * group has an isOpen flag for collapsing and each item has an isCheck flag for selection; the
 * helper methods read or set these flags.
 */
package com.wellebex.bean;

import java.util.List;

/**
 * 代领申请列表：按收件人分组
 */
public class PickApplyBean extends BaseBean {

    public List<Data> data;

    /**
     * 收起所有分组
     */
    public void closeAll() {
        // A null list means there is nothing to collapse.
        if (data == null) {
            return;
        }
        for (Data d : data) {
            d.isOpen = false;
        }
    }

    public static class Data {

        public boolean isOpen;
        public String tel;
        public long time;
        public List<ItemList> list;

        public void checkAll(boolean isCheck) {
            // list must not be null here; an empty list changes nothing.
            for (ItemList item : list) {
                item.isCheck = isCheck;
            }
        }

        public boolean isAllCheck() {
            for (ItemList item : list) {
                if (!item.isCheck) {
                    return false;
                }
            }
            // An empty list counts as all checked.
            return true;
        }

        /**
         * 至少选中了一件
         */
        public boolean isOneCheck() {
            for (ItemList item : list) {
                if (item.isCheck) {
                    return true;
                }
            }
            // An empty list counts as none checked, so isAllCheck returns true while isOneCheck
            // returns false.
            return false;
        }

        public static class ItemList {
            public long id;
            public boolean isCheck;
            public String expressNo;
            public String expressSpecName;
            public String partnerName;
            public String positionCode;
            public String receiveDate;
            public double expressPrice;
            public boolean isOvertime;
            public double overtiemFee;
        }
    }
}
