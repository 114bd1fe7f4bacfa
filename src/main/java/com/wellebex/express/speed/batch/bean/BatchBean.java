package com.wellebex.express.speed.batch.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm-persisted row for one batch entry; Realm requires it to extend RealmObject.
 */
public class BatchBean extends RealmObject{
    /**
     * Realm primary key, so each bId must be unique within the table.
     */
    @PrimaryKey
    public String bId;//id

    /**
     * Realm rejects a null here when the object is written.
     */
    @Required
    public String expressNum;  //快递单号

    @Required
    public String positionCode;

    @Required
    public String tel;//电话

    public String expressName;

    public String supportD2DService;

    public int cityId;

    public String spec="";

    public int taskId;

    /**
     * Starts true, and both the constructor and clear() set it back to true.
     */
    public boolean isModify = true;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public BatchBean() {
    }

    /**
     * Arguments are positional and many share type String; swapping tel and expressNum, for
     * example, still compiles.
     */
    public BatchBean(String bId, int taskId, String expressName, String tel, String expressNum,
                     String positionCode, String spec, int cityId, String supportD2DService) {
        this.spec = "";
        this.isModify = true;
        this.bId = bId;
        this.tel = tel;
        this.expressName = expressName;
        this.expressNum = expressNum;
        this.positionCode = positionCode;
        // Takes the passed spec, so a null argument replaces the "" default.
        this.spec=spec;
        this.cityId=cityId;
        this.supportD2DService=supportD2DService;
        this.taskId=taskId;
    }

    /**
     * Leaves expressName, supportD2DService, cityId and taskId unchanged.
     */
    public void clear() {
        bId = null;
        expressNum = null;
        positionCode = null;
        spec = null;
        tel = null;
        isModify = true;
    }
}
