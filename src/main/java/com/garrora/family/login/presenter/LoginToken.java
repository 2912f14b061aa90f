/*
 * Payload of the code-login response: the account id, an open id and the session token.
 * LoginPresenter reads tal_id to create the stored user and tal_token to save its token.
 */
package com.garrora.family.login.presenter;

import java.io.Serializable;

public class LoginToken implements Serializable {

    private String tal_id;
    private String open_id;
    private String tal_token;

    public String getTal_id() {
        return tal_id;
    }

    public void setTal_id(String tal_id) {
        this.tal_id = tal_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getTal_token() {
        return tal_token;
    }

    public void setTal_token(String tal_token) {
        this.tal_token = tal_token;
    }
}
