/*
 * A BaseBean response whose data pairs a list of brand strings with Good records.
 */
package com.wellebex.bean;

import java.util.List;

public class HotSearchBean extends BaseBean {

    public Data data;

    public class Data {

        public List<String> hotBrand;
        public List<Good> goods;
    }
}
