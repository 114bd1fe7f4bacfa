/*
 * Declares a getter and setter pair for each of ten fields of a batch record: seven strings, two
 * ints and one boolean.
 */
package io.realm;

public interface BatchBeanRealmProxyInterface {
    public String realmGet$positionCode();
    public void realmSet$positionCode(String value);
    public String realmGet$bId();
    public void realmSet$bId(String value);
    public String realmGet$expressName();
    public void realmSet$expressName(String value);
    public String realmGet$expressNum();
    public void realmSet$expressNum(String value);
    public String realmGet$tel();
    public void realmSet$tel(String value);
    public String realmGet$spec();
    public void realmSet$spec(String value);
    public int realmGet$cityId();
    public void realmSet$cityId(int value);
    /**
     * This flag-like field is typed as a String rather than a boolean, so callers read and write a
     * text value.
     */
    public String realmGet$supportD2DService();
    public void realmSet$supportD2DService(String value);
    public int realmGet$taskId();
    public void realmSet$taskId(int value);
    /**
     * This is the only boolean field in the interface.
     */
    public boolean realmGet$isModify();
    public void realmSet$isModify(boolean value);
}
