/*
 * Tracks a checked flag for each supplier id and reports whether all of them are checked.
 */
package com.wellebex.bean;

import java.util.HashMap;
import java.util.Map;

public class ShopCarApaterCheckBoxBean {
    public Map<Integer, Boolean> childCheck;//key供应商id value是否选中
    public ShopCarApaterCheckBoxBean() {
        childCheck=new HashMap<Integer,Boolean>();
    }
    /**
     * Returns true only when the map is non-empty and every value is true. For example, {1:true,
     * 2:false} gives false, and an empty map also gives false.
     */
    public boolean isAllCheck(){
        if(childCheck!=null&&childCheck.size()>0){
            for (Map.Entry<Integer,Boolean> entry : childCheck.entrySet()) {
                if(!entry.getValue()) return false;
            }
            return true;
        }else{
            return false;
        }
    }
}
