/*
 * Adds to BaseBean a list of rows, each holding a description and a creation time string.
 */
package com.wellebex.bean;

import java.util.List;


public class ComplainAndWeiyueBean extends BaseBean{

    public List<Rows> rows;

    public class Rows {
        public String description;
        public String createTime;
    }
}
