/*
 * Holds one recognised waybill candidate with its time and score; the content is fixed once
 * created.
 */
package com.fenbelix.sdk.bean;

/**
 * 运单号识别结果，按时间倒序排列（最新的在前）
 */
public class WaybillField implements Comparable<WaybillField> {

    private long timestamp;
    private String content;
    private float score;

    public WaybillField(long timestamp, String content, float score) {
        this.timestamp = timestamp;
        this.content = content;
        this.score = score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public int compareTo(WaybillField o) {
        // Reversed comparison: timestamps 3 and 7 sort as 7, 3, and equal timestamps tie.
        return Long.compare(o.timestamp, timestamp);
    }
}
