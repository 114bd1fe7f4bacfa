/*
 * Response holding a status, an info string and one integer in data.
 */
package com.wellebex.express.speed.batch.bean;

public class UrgeFilterCountBean {

    public String info;
    public int status;
    public int data;
}
