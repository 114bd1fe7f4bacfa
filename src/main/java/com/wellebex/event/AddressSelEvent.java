/*
 * Holds one selected address entry in a public field that the getter and setter also read and
 * write; it starts null.
 */
package com.wellebex.event;

import com.wellebex.bean.AddressListBean;

/**
 * 选择的地址数据
 */
public class AddressSelEvent {
    public AddressListBean.DataBean addressListBean;

    public AddressListBean.DataBean getAddressListBean() {
        return addressListBean;
    }

    public void setAddressListBean(AddressListBean.DataBean addressListBean) {
        this.addressListBean = addressListBean;
    }
}
