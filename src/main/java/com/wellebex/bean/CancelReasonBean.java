/*
 * Adds a plain array of reason strings to BaseBean's status and info.
 */
package com.wellebex.bean;

public class CancelReasonBean extends BaseBean{



    public String[] data;
}
