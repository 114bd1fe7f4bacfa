/*
 * Holds only a status code and an info string, without extending BaseBean.
 */
package com.wellebex.bean;

public class ExpressPhoneBean {


    public int status;
    public String info;
}
