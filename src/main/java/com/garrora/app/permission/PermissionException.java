package com.garrora.app.permission;

/**
 * A permission request that ends refused; the message is the hint for the user.
 */
public class PermissionException extends Exception {
    public PermissionException(String msg) {
        super(msg);
    }
}
