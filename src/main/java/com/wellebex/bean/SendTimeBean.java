/*
 * Pairs a time string with a character string and holds no logic.
 */
package com.wellebex.bean;

public class SendTimeBean {
    public String time;
    public String character;
}
