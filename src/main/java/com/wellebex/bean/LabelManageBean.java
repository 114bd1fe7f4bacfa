/*
 * A BaseBean response whose data groups tag entries into four lists: used, user, system and a
 * general label list. All four entry types share tagId, tagName and tagStatus. UsedList has no
 * isSystem field, while UserList and SystemList set it to false and true in their field
 * initializers.
 */
package com.wellebex.bean;

import java.util.List;

/**
 * "isSystem": false,
 * "tagId": "string",
 * "tagName": "string",
 * "tagStatus": 0  0：已保存未使用 1：已使用
 */
public class LabelManageBean extends BaseBean {

    public Data data;

    public static class Data {

        public List<UsedList> usedList;
        public List<UserList> userList;
        public List<SystemList> systemList;
        /**
         *
         * "tagName": "水果"
         * "tagId": 1,
         * "isSystem": 0         被禁止标签，禁止修改删除为1
         */
        public List<LabelList> labelList;

        /**
         * LabelList and UsedList are static, so they need no enclosing Data instance; UserList and
         * SystemList are inner classes and do need one.
         */
        public static class LabelList {

            public boolean isSystem;
            public String tagId;
            public String tagName;
            public int tagStatus;
        }

        public static class UsedList {

            public String tagId;
            public String tagName;
            public int tagStatus;
        }

        public class UserList {

            /**
             * The initializer runs when an instance is constructed, so a UserList built in code
             * starts as non-system.
             */
            public boolean isSystem = false;
            public String tagId;
            public String tagName;
            public int tagStatus;
        }

        public class SystemList {

            public boolean isSystem = true;
            public String tagId;
            public String tagName;
            public int tagStatus;
        }
    }
}
