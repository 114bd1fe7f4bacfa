/*
 * Response wrapper whose data field holds a single UrgeDataBean.
 */
package com.wellebex.express.speed.urge;

import com.wellebex.bean.BaseBean;

public class UrgeInfoBean extends BaseBean {
    public UrgeDataBean data;
}
