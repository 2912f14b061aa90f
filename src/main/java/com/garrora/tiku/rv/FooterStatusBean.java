/*
 * Mutable holder for the footer state plus an optional text; status starts at 0, which is
 * IStatus.EMPTY.
 */
package com.garrora.tiku.rv;

/**
 * 用于更新Footer的状态
 */
public class FooterStatusBean {

    private int status;//状态
    private String empty;

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
