/*
 * Holds a paged list of recommended shops: data carries toPage, total and rows. Each row gives the
 * shop, its contact, a status and reward flag, and a platformFee.
 */
package com.wellebex.bean;

import java.util.List;

/**
 * 淘客接口-已推荐店铺
 */
public class RecommendRecordBean extends BaseBean{

    public Data data;

    public class Data{
        public int toPage;
        public int total;
        public List<Rows> rows;

        public class Rows{
            public String shopName;
            public String address;
            public String remark;
            public String contactPerson;
            public int isReward; //是否已奖
            public int status;//状态（推荐中、失败、转人工、入驻成功)
            public String contactTel;
            public int id;
            public String createTime;
            public int platformFee;
        }
    }


}
