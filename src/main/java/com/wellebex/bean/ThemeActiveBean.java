package com.wellebex.bean;

public class ThemeActiveBean extends BaseBean {

    /**
     * data : {"jumpUrl":"好多圣诞海报","showPictureUrl":"大神的"}
     */

    public Data data;

    /**
     * Both fields are plain strings taken as-is. Nothing here checks that they hold URLs.
     */
    public class Data {
        /**
         * jumpUrl : 好多圣诞海报
         * showPictureUrl : 大神的
         */

        public String jumpUrl;//跳转链接
        public String showPictureUrl;

    }
}
