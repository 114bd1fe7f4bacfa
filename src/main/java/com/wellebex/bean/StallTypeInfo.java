/*
 * Holds a status and a list of stall types, each only an id and a typeName.
 */
package com.wellebex.bean;

import java.util.List;

public class StallTypeInfo {

    /**
     * data : [{"id":1,"typeName":"华东"},{"id":2,"typeName":"华东"}]
     * status : 0
     */

    public int status;
    public List<StallType> data;

    public class StallType {
        /**
         * id : 1
         * typeName : 华东
         */

        public int id;
        public String typeName;
    }
}
