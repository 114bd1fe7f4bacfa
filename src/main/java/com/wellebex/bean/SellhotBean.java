/*
 * Carries a list of Good entries under the field data.
 */
package com.wellebex.bean;

import java.util.List;

public class SellhotBean extends BaseBean{
    public List<Good> data;
}
