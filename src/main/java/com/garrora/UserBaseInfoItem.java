package com.garrora;

import java.io.Serializable;

/**
 * One entry of the role or grade list (assets/base_user_info.json).
 */
public class UserBaseInfoItem implements Serializable {

    private String name;
    private int id;

    public UserBaseInfoItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
