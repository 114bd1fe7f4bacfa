/*
 * Holds one recognised phone candidate with its time, confidence score and image. Score, time and
 * image can be replaced after creation.
 */
package com.fenbelix.sdk.bean;

import android.graphics.Bitmap;

/**
 * 手机号识别结果，按时间倒序排列（最新的在前）
 */
public class ResultField implements Comparable<ResultField> {

    private long timestamp;
    private String content;
    private float score;
    private Bitmap bitmap;

    public ResultField(long timestamp, String content, float score, Bitmap bitmap) {
        this.timestamp = timestamp;
        this.content = content;
        this.score = score;
        this.bitmap = bitmap;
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

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int compareTo(ResultField o) {
        // The arguments are swapped, so later times sort first: times 5 and 9 sort as 9, 5. Equal
        // times compare as equal whatever the content or score.
        return Long.compare(o.timestamp, timestamp);
    }
}
