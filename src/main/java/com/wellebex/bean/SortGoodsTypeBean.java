/*
 * Holds a two-level goods category tree. Each DataBean is a level-one category (typeLevel 1 in the
 * sample), and its children list holds the level-two ChildrenBean entries (typeLevel 2).
 * createTime is epoch milliseconds, so it is a long. The booleans isCheck, isChildCheck and isOpen
 * are public, mutable fields stored beside the server's category data.
 */
package com.wellebex.bean;

import java.util.List;

public class SortGoodsTypeBean extends BaseBean {

    /**
     * data : [{"children":[{"createTime":1536921097000,"id":212,"isUse":1,"sortIndex":1,"type":0,"typeLevel":2,"typeName":"鲜肉禽蛋"},{"createTime":1536921199000,"id":216,"isUse":1,"sortIndex":2,"type":0,"typeLevel":2,"typeName":"酒水饮料"}],"createTime":1536920729000,"id":210,"isCheck":true,"isChildCheck":false,"isOpen":true,"isUse":1,"sortIndex":0,"type":0,"typeLevel":1,"typeName":"家常用品"}]
     * success : true
     */

    public boolean success;
    public List<DataBean> data;

    public class DataBean {
        /**
         * children : [{"createTime":1536921097000,"id":212,"isUse":1,"sortIndex":1,"type":0,"typeLevel":2,"typeName":"鲜肉禽蛋"},{"createTime":1536921199000,"id":216,"isUse":1,"sortIndex":2,"type":0,"typeLevel":2,"typeName":"酒水饮料"}]
         * createTime : 1536920729000
         * id : 210
         * isCheck : true
         * isChildCheck : false
         * isOpen : true
         * isUse : 1
         * sortIndex : 0
         * type : 0
         * typeLevel : 1
         * typeName : 家常用品
         */

        public long createTime;
        public int id;
        public boolean isCheck;
        public boolean isChildCheck;
        public boolean isOpen;
        /**
         * isUse arrives as a number (1 in the sample), so it is an int rather than a boolean; the
         * same holds for the child's isUse.
         */
        public int isUse;
        public int sortIndex;
        public int type;
        public int typeLevel;
        public String typeName;
        /**
         * Level-two entries; ChildrenBean has no children field of its own, so the tree stops at
         * two levels.
         */
        public List<ChildrenBean> children;

        public class ChildrenBean {
            /**
             * createTime : 1536921097000
             * id : 212
             * isUse : 1
             * sortIndex : 1
             * type : 0
             * typeLevel : 2
             * typeName : 鲜肉禽蛋
             */

            public long createTime;
            public int id;
            public int isUse;
            public int sortIndex;
            public int type;
            public int typeLevel;
            public String typeName;
            /**
             * isCheck is not in the sample child payload, so it stays false unless the server
             * sends it or it is set after parsing.
             */
            public boolean isCheck;

        }
    }
}
