package com.wellebex.bean;

import java.util.List;

/**
 * 申诉记录bean
 * {
 * "data":{
 * "total":1,
 * "rows":[
 * {
 * "status":0,
 * "remark":"1",
 * "photoNum":3,
 * "photos":[],
 * "applyTime":"2018-08-10",
 * "id":1,
 * "mobile":"",  //服务电话
 * "userId":9452
 * }
 * ]
 * },
 * "status":1,
 * "info":"返回消息"
 * }
 */
public class NonServiceRecordBean extends BaseBean{

    /**
     * Holds both the record rows and the total row count.
     */
    public DataBean data; // 返回内容，包括封装的申诉记录列表 以及行数统计

    public static class DataBean {

        public int total;//行数统计，例如：1
        public List<RowsBean> rows;//申诉记录列表

        public static class RowsBean {

            public int status;// 申诉状态：0 待审核，1 成功，2 失败
            public String remark;//申诉原因
            /**
             * Reported on its own and need not equal photos.size(); the sample shows 3 with an
             * empty list.
             */
            public int photoNum; // 图片数量
            public List<String> photos;//证据图片地址列表
            public String applyTime;// 申请时间，例如：2018-08-10
            public int id; // id，例如：1
            public String mobile;//服务电话
            public int userId; // 用户id
        }
    }
}
