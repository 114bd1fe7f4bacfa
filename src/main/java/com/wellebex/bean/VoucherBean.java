/*
 * Holds one page of vouchers. DataBean carries pageNum, pageSize, total and totalPage, and list
 * holds ListBean entries. Each entry has voucherAmount and voucherCondition (10 and 100 in the
 * sample), begin and end times in epoch milliseconds, remaining and total counts, and supplier and
 * voucher ids. It also has the integer codes canUse, canReceive, voucherType and
 * voucherUserStatus.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class VoucherBean extends BaseBean {

    /**
     * data : {"pageNum":1,"pageSize":20,"total":2,"totalPage":1,"list":[{"remainNum":7,"voucherAmount":10,"voucherCondition":100,"endTime":1535249999000,"beginTime":1529078400000,"voucherName":"一级供应商数据更新","voucherUserId":101,"canUse":0,"orderVoucherId":77,"voucherType":3,"totalNum":20,"supplierId":6,"useDateContent":"线下使用","voucherUserStatus":10,"canReceive":3},{"remainNum":21214250,"voucherAmount":10,"voucherCondition":100,"endTime":1536065274000,"beginTime":1533472812000,"voucherUserId":58,"canUse":1,"orderVoucherId":64,"voucherType":1,"totalNum":22502050,"supplierId":5,"useDateContent":"7天","voucherUserStatus":10,"canReceive":3}]}
     * success : true
     */

    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * pageNum : 1
         * pageSize : 20
         * total : 2
         * totalPage : 1
         * list : [{"remainNum":7,"voucherAmount":10,"voucherCondition":100,"endTime":1535249999000,"beginTime":1529078400000,"voucherName":"一级供应商数据更新","voucherUserId":101,"canUse":0,"orderVoucherId":77,"voucherType":3,"totalNum":20,"supplierId":6,"useDateContent":"线下使用","voucherUserStatus":10,"canReceive":3},{"remainNum":21214250,"voucherAmount":10,"voucherCondition":100,"endTime":1536065274000,"beginTime":1533472812000,"voucherUserId":58,"canUse":1,"orderVoucherId":64,"voucherType":1,"totalNum":22502050,"supplierId":5,"useDateContent":"7天","voucherUserStatus":10,"canReceive":3}]
         */

        public int pageNum;
        public int pageSize;
        public int total;
        /**
         * Sent by the server rather than derived here; in the sample, pageSize 20 and total 2 give
         * totalPage 1.
         */
        public int totalPage;
        public List<ListBean> list;

        /**
         * Serializable and static, so serializing an entry pulls in no enclosing DataBean.
         */
        public static class ListBean implements Serializable {
            /**
             * remainNum : 7
             * voucherAmount : 10.0
             * voucherCondition : 100.0
             * endTime : 1535249999000
             * beginTime : 1529078400000
             * voucherName : 一级供应商数据更新
             * voucherUserId : 101
             * canUse : 0
             * orderVoucherId : 77
             * voucherType : 3
             * totalNum : 20
             * supplierId : 6
             * useDateContent : 线下使用
             * voucherUserStatus : 10
             * canReceive : 3
             */

            public int remainNum;
            public double voucherAmount;
            public double voucherCondition;
            /**
             * Times are epoch milliseconds, so they are longs; 1535249999000 is far beyond the int
             * range.
             */
            public long endTime;
            public long beginTime;
            public String voucherName;
            public int voucherUserId;
            /**
             * canUse and canReceive are integer codes, not booleans; the sample shows canUse 0 and
             * 1 and canReceive 3.
             */
            public int canUse;
            public int orderVoucherId;
            public int voucherType;
            /**
             * remainNum and totalNum are ints. The sample's largest value, 22502050, is well under
             * the int limit of 2147483647.
             */
            public int totalNum;
            public int supplierId;
            public String useDateContent;
            public int voucherUserStatus;
            public int canReceive;
            /**
             * isCheck is not in the sample payload, so it stays false unless it is set after
             * parsing.
             */
            public boolean isCheck;

        }
    }
}
