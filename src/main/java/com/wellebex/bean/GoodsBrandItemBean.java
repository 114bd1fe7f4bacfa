/*
 * Pairs one display name with a selection flag that starts unchecked.
 */
package com.wellebex.bean;

public class GoodsBrandItemBean {

    public String name;

    public boolean isCheck;
}
