/*
 * Carries hot search terms as a plain list of strings under data.
 */
package com.wellebex.bean;

import java.util.List;

public class StoreHotSearchBean extends BaseBean {

    public List<String> data;

}
