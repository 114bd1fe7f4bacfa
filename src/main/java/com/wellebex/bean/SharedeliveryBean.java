/*
 * Holds a page of transfer records. Each row gives the from and to nicknames, a partner name,
 * transferNum, a status and the creation time as text.
 */
package com.wellebex.bean;

import java.util.List;

public class SharedeliveryBean extends BaseBean{

    public Data data;

    public class Data {

        public int toPage;
        public List<Rows> rows;

        public class Rows {

            public long id;
            public String fromUserNickname;
            public String toUserNickname;
            public String partnerSimpleName;
            public int transferNum;
            public int status;
            public String creatTime;
        }
    }
}
