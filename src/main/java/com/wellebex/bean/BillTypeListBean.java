/*
 * Holds named groups, each with a code and its own list of types. Every type has a name, a code
 * and an in-or-out flag.
 */
package com.wellebex.bean;

import java.util.List;

public class BillTypeListBean extends BaseBean {
    public List<Data> data;

    public class Data {
        public String name;
        public int code;
        public List<Types> types;

        public class Types {
            public String name;
            public boolean inorout;
            public int code;
        }
    }
}
