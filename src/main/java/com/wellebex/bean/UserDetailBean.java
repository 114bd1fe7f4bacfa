package com.wellebex.bean;

public class UserDetailBean {

    /**
     * address : 360安全中心
     * info : 暂无信息
     * telephone : 102300
     * signatory : 小鸡炖鹿茸
     * signDate : 1523683200000
     * status : 0
     */

    public String address;
    public String address4message;
    public String info;
    public String mobile;
    public String telephone;
    public String signatory;
    /**
     * signDate is a long 13-digit value. mobile and address4message have no key in the sample.
     */
    public long signDate;
    public int status;
}
