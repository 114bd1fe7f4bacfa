/*
 * Pairs one camera frame's raw bytes with its timestamp; both are fixed at construction.
 */
package com.fenbelix.sdk.bean;

/**
 * 一帧相机数据
 */
public class ImageData {

    private long timestamp;
    private byte[] data;

    public ImageData(long timestamp, byte[] data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte[] getData() {
        return data;
    }
}
