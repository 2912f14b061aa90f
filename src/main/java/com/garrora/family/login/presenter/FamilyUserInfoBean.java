/*
 * Read-only holder for the user profile response: the family and tal ids, a hidden-phone string,
 * the real name and the nickname. There are no setters, so values can only be filled reflectively,
 * such as by a JSON converter.
 */
package com.garrora.family.login.presenter;

import java.io.Serializable;

public class FamilyUserInfoBean implements Serializable {

    private String family_id;

    private String tal_id;

    private String hide_phone;

    private String realname;
    private String nickname;

    public String getFamily_id() {
        return family_id;
    }

    public String getTal_id() {
        return tal_id;
    }

    public String getHide_phone() {
        return hide_phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getNickname() {
        return nickname;
    }

}
