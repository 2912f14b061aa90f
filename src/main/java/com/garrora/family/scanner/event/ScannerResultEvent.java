/*
 * Immutable event carrying the text of one scan result.
 */
package com.garrora.family.scanner.event;

/** 二维码扫码结果事件 */
public class ScannerResultEvent {

    /** 扫描结果 */
    public final String result;

    public ScannerResultEvent(String result) {
        this.result = result;
    }
}
