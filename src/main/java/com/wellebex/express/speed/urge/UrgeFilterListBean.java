/*
 * Server response wrapping a list of waybill summaries with a status code and message.
 */
package com.wellebex.express.speed.urge;

import java.util.List;

public class UrgeFilterListBean {

    public List<UrgeDataBean> data;
    public String info;
    public int status;
}
