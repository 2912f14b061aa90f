package com.garrora;

/**
 * EventBus event: the user's children (update_user) or the bound device (update_device) changed.
 */
public class UserInfoEvent {

    public static final String update_user = "update_user";
    public static final String update_device = "update_device";

    private final String type;

    public UserInfoEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
