/*
 * Carries the new express number, phone and name for an edit, together with a tag and the position
 * code, all set once through the constructor.
 */
package com.wellebex.express.speed.batch.bean;

public class BatchModifyBean {

    public BatchModifyBean(String newExpressNum, String newPhone, String newName, String tag, String positionCode) {
        this.newExpressNum = newExpressNum;
        this.newPhone = newPhone;
        this.newName = newName;
        this.tag = tag;
        this.positionCode = positionCode;
    }

    public String newExpressNum;

    public String newPhone;

    public String newName;

    public String tag;

    public String positionCode;
}
