/*
 * Holds fixed English message strings for connection, license, token and input-check failures as
 * public constants, so callers share one wording per error.
 */
package com.fenbelix.sdk.bean;

/**
 * 一些配置信息、比如报错说明
 * 
 *
 */

public class NoteMsg {
    public final static String CONNECT_FAILED = "connect failed";
    /**
     * The trailing colon and space leave room for text appended after the message.
     */
    public final static String LICENSE_FAILED = "license authenticated failed, license is overdue: ";
    public final static String TOKEN_NULL = "Get token null, please check user proxy";
    public final static String LICENSE_NULL = "Get license null, please check user proxy";
    public final static String DOMAIN_EMPTY = "domainName cannot be empty";
    public final static String REGION_EMPTY = "region cannot be empty";
    public final static String NAME_EMPTY = "userName cannot be empty";
    public final static String PASSWORD_EMPTY = "password cannot be empty";
}
