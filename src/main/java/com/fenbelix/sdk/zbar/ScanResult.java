/*
 * Wraps decoded barcode text in one public, mutable field.
 */
package com.fenbelix.sdk.zbar;

/**
 * 条码识别结果
 */
public class ScanResult {

    public String result;

    public ScanResult(String result) {
        this.result = result;
    }
}
