/*
 * Holds a timeout setting under data: overtimeHours, a timeOutTookPayMethod code, and an option
 * list of integers, which is [1, 2, 12] in the sample.
 */
package com.wellebex.bean;

import java.util.List;

public class TimeLimitBean extends BaseBean {

    /**
     * data : {"option":[1,2,12],"overtimeHours":5555,"timeOutTookPayMethod":3}
     */

    public Data data;


    public class Data {
        /**
         * option : [1,2,12]
         * overtimeHours : 5555
         * timeOutTookPayMethod : 3
         */

        public int overtimeHours;
        public int timeOutTookPayMethod;
        public List<Integer> option;
    }
}
