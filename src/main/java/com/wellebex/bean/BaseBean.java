/*
 * Common base for results that carry an int status and an info string. Four int constants (200,
 * 500, 600, 700) are provided for comparing against status.
 */
package com.wellebex.bean;

public class BaseBean {
    public static final int SERVER_ERROR = 500;
    public static final int LOGAL_ERROE = 600;
    public static final int TOKEN_INVALID =700;
    public static final int SUCCESS = 200;
    public int status;
    public String info;

    @Override
    public String toString() {
        return "BaseBean{" +
                "status=" + status +
                ", info='" + info + '\'' +
                '}';
    }
}
