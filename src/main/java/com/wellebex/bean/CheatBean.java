/*
 * Plain holder for one row with a string key, a count and a type code; all three are set through
 * setters and default to null or zero.
 */
package com.wellebex.bean;

/**
 * kCheatTable的一行：cheat_key、count、type
 */
public class CheatBean {

    private String cheatKey;
    private int count;
    private int type;

    public String getCheatKey() {
        return cheatKey;
    }

    public void setCheatKey(String cheatKey) {
        this.cheatKey = cheatKey;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
