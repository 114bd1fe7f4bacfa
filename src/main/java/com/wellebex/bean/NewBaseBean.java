/*
 * A generic response shape: info text, a status code and untyped data held as an Object.
 */
package com.wellebex.bean;

public class NewBaseBean {
    public String info;
    public int status;
    public Object data;
}
