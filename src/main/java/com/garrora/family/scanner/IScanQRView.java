/*
 * Presenter callback for codes logged into another account.
 */
package com.garrora.family.scanner;

/**
 *  扫描二维码回调
 *
 */
public interface IScanQRView {
    void showChangeAccountResult(String hidePhone);
}
