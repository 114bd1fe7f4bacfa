package com.wellebex.bean;

public class TopNotifyBarBean {

    /**
     * info : {"content":"合并","id":0,"jumpTarget":"目标地址","jumpType":1,"pushCycle":0,"title":"这是第一条消息"}
     * status : 0
     */

    public int status;
    public Info info;

    /**
     * id 0 is a real value in the sample, so 0 cannot mean "no notice". jumpType is an int code
     * paired with the jumpTarget string.
     */
    public class Info {
        /**
         * content : 合并
         * id : 0
         * jumpTarget : 目标地址
         * jumpType : 1
         * pushCycle : 0
         * title : 这是第一条消息
         */

        public int id;
        public String title;
        public String content;
        public String jumpTarget;
        public int jumpType;
        public int pushCycle;//0今日推送1每次打开启动时推送
    }
}
