/*
 * Read-only holder for a settings reply: status, info text and a Data holding four int settings.
 * There are no setters, so every field stays 0 or null unless it is filled directly.
 */
package com.wellebex.bean;

/**
 * 微信取件相关设置（1开启，0关闭）
 */
public class SetWxServiceBean {

    private int status;
    private String info;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    /**
     * All four values are plain ints, so a setting that was never filled reads as 0.
     */
    public static class Data {
        //推送货位号
        private int sendPositionCode;
        //货位号类型
        private int positionCodeType;
        //推送快递规格
        private int sendExpressSpec;
        //显示货位号
        private int showPositionCode;

        public int getSendPositionCode() {
            return sendPositionCode;
        }

        public int getPositionCodeType() {
            return positionCodeType;
        }

        public int getSendExpressSpec() {
            return sendExpressSpec;
        }

        public int getShowPositionCode() {
            return showPositionCode;
        }
    }
}
