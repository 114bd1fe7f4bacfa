/*
 * Holds a success flag, a secret-waybill flag, an error message, a status and a mobile number
 * ending.
 */
package com.wellebex.express.speed.batch.bean;

public class BirdPrivateBean {
    public boolean success;
    public boolean isSecretWayBill;
    public String errorMsg;
    public int status;
    public String endOfMobileNumber;
}
