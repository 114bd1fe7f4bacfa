/*
 * Holds one batch entry as a Realm-stored object. bId is the primary key, and the express number,
 * position code and phone are required. The other fields carry the name, spec, city, task and
 * service details. The realmGet$/realmSet$ pairs implement BatchBeanRealmProxyInterface by reading
 * and writing the public fields directly, and clear() empties the identifying fields so the
 * instance can be refilled.
 */
package com.wellebex.express.speed.batch.bean;

import io.realm.BatchBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class BatchBean extends RealmObject implements BatchBeanRealmProxyInterface {
    /**
     * Realm primary key, so each stored entry needs a distinct bId.
     */
    @PrimaryKey
    public String bId;//id

    @Required
    public String expressNum;  //快递单号

    @Required
    public String positionCode;

    @Required
    public String tel;//电话

    public String expressName;

    public String supportD2DService;

    public int cityId;

    /**
     * Defaults to an empty string, but the full constructor replaces it with whatever spec is
     * passed, null included.
     */
    public String spec="";

    public int taskId;

    /**
     * Starts true here, in the full constructor and after clear(), and nothing in this class sets
     * it false.
     */
    public boolean isModify = true;

    public BatchBean() {
    }

    public BatchBean(String bId, int taskId, String expressName, String tel, String expressNum,
                     String positionCode, String spec, int cityId, String supportD2DService) {
        this.spec = "";
        this.isModify = true;
        this.bId = bId;
        this.tel = tel;
        this.expressName = expressName;
        this.expressNum = expressNum;
        this.positionCode = positionCode;
        this.spec=spec;
        this.cityId=cityId;
        this.supportD2DService=supportD2DService;
        this.taskId=taskId;
    }

    public void clear() {
        bId = null;
        expressNum = null;
        positionCode = null;
        spec = null;
        tel = null;
        isModify = true;
    }

    public String realmGet$positionCode() {
        return positionCode;
    }

    public void realmSet$positionCode(String value) {
        positionCode = value;
    }

    public String realmGet$bId() {
        return bId;
    }

    public void realmSet$bId(String value) {
        bId = value;
    }

    public String realmGet$expressName() {
        return expressName;
    }

    public void realmSet$expressName(String value) {
        expressName = value;
    }

    public String realmGet$expressNum() {
        return expressNum;
    }

    public void realmSet$expressNum(String value) {
        expressNum = value;
    }

    public String realmGet$tel() {
        return tel;
    }

    public void realmSet$tel(String value) {
        tel = value;
    }

    public String realmGet$spec() {
        return spec;
    }

    public void realmSet$spec(String value) {
        spec = value;
    }

    public int realmGet$cityId() {
        return cityId;
    }

    public void realmSet$cityId(int value) {
        cityId = value;
    }

    public String realmGet$supportD2DService() {
        return supportD2DService;
    }

    public void realmSet$supportD2DService(String value) {
        supportD2DService = value;
    }

    public int realmGet$taskId() {
        return taskId;
    }

    public void realmSet$taskId(int value) {
        taskId = value;
    }

    public boolean realmGet$isModify() {
        return isModify;
    }

    public void realmSet$isModify(boolean value) {
        isModify = value;
    }
}
