/*
 * Pairs a goods id with a quantity, with no other goods details.
 */
package com.wellebex.bean;

public class SimplifyGoodBean {

    public int goodsId;
    public int goodsNum;

}
