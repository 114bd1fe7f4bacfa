/*
 * A BaseBean response whose data is a two-level list, meaning rows of strings.
 */
package com.wellebex.bean;

import java.util.List;

public class HelplistBean extends BaseBean {

    public List<List<String>> data;

}
