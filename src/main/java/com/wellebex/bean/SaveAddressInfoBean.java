/*
 * Keeps one address in a file named SaveAddressInfoBean under the app's files directory. All three
 * static methods build that same path and pass it to SerializeUtils to read, write or remove the
 * stored object.
 */
package com.wellebex.bean;

import android.content.Context;

import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SerializeUtils;

import java.io.File;
import java.io.Serializable;

public class SaveAddressInfoBean implements Serializable {

    private static final String FILE_NAME = "SaveAddressInfoBean";
    public String province;
    public String city;
    public String district;
    public String address;
    public String contact;
    public String tel;
    //默认地址，1默认
    public String defalutAddress;//0:无默认 1：默认

    public static SaveAddressInfoBean getDataBean(Context context) {

        File dirBitmap = new File(context.getFilesDir(), FILE_NAME);

        LogUtils.e("file path:" + dirBitmap.getAbsolutePath());

        Object o = SerializeUtils.readObject(dirBitmap.getAbsolutePath());
        // A null result casts to null without error, while an object of another type throws
        // ClassCastException here.
        SaveAddressInfoBean bean = (SaveAddressInfoBean) o;

        return bean;
    }

    public static void saveDataBean(Context context, SaveAddressInfoBean adressInfoBean) {
        File dirBitmap = new File(context.getFilesDir(), FILE_NAME);
        SerializeUtils.saveObject(dirBitmap.getAbsolutePath(), adressInfoBean);
    }

    public static void deleteDataBean(Context context) {
        SerializeUtils.removeObject(new File(context.getFilesDir(), FILE_NAME).getAbsolutePath());
    }
}
