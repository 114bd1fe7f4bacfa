/*
 * Holds rows as a list of string lists, with one inner list per row.
 */
package com.wellebex.bean;

import java.util.List;

public class TimePeriodBean {

    public List<List<String>> rows;

}
