package com.garrora.family.scanner.bean;

/**
 * Result of a verified scan: the device's verify data and whether the account already has a child.
 */
public class ScanResultBean {
    public boolean isHaveChild;
    public VerifyInfoBean verifyInfoBean;
}
