/*
 * Plain string holder for carrier, category, province and telephone details.
 */
package com.wellebex.express.speed.batch.bean;

public class BatchProvinceBean {
    public String carrier;
    public String catName;
    public String ispVid;
    public String mts;
    public String province;
    public String areaVid;
    public String telString;
}
