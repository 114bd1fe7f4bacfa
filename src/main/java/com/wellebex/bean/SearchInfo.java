/*
 * Carries search results as a list of Good under the field data.
 */
package com.wellebex.bean;

import java.util.List;

public class SearchInfo extends BaseBean {

    public List<Good> data;
}
