/*
 * Holds one integer count per level under info: diamond, gold, silver, bronze and normal.
 */
package com.wellebex.bean;

public class MerchantLvNumberBean {

    /**
     * info : {"diamond":3,"silver":3551,"gold":78,"bronze":1439,"normal":6822}
     * status : 1
     */

    public Info info;

    public class Info {

        public int diamond;
        public int silver;
        public int gold;
        public int bronze;
        public int normal;
    }
}
