/*
 * Holds a status and a list of theme images, each an imgUrl tagged with an integer pos.
 */
package com.wellebex.bean;

import java.util.List;

public class ThemeImgBean {

    /**
     * status : 0
     */

    public int status;
    public List<ThemeImg> info;

    public class ThemeImg {

        public int pos;
        public String imgUrl;

    }
}
