/*
 * A BaseBean response whose data carries a plain list of strings.
 */
package com.wellebex.bean;

import java.util.List;

public class GoodsBrandBean extends BaseBean {

    public Data data;

    public class Data {

        public List<String> list;
    }
}
