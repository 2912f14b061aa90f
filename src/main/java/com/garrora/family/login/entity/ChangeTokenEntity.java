/*
 * Holds a token-exchange result: the access token and refresh token with their expiry values in
 * seconds, plus a token type and user ids that have no getters here.
 */
package com.garrora.family.login.entity;

public class ChangeTokenEntity {

    /**
     * token的类型
     */
    private String type;

    /**
     * 用户标志id
     */
    private Long user_id;

    /**
     * 用户标志id
     */
    private String tal_id;

    /**
     * 	tal用户的token
     */
    private String tal_token;


    /**
     * access_token即唯一令牌
     */
    private String token;

    /**
     * access_token唯一令牌的过期时间,单位秒
     */
    private Integer expired_at;

    /**
     * refresh_token刷新令牌
     */
    private String refresh_token;

    /**
     * refresh_token刷新令牌的过期时间单位为秒
     */
    private Integer refresh_expired_at;

    public String getTal_token() {
        return tal_token;
    }

    public String getAccess_token() {
        return token;
    }

    /**
     * expired_at is an Integer unboxed into a long, so it must be set before this is called or a
     * NullPointerException is thrown; the same holds for refresh_expired_at below.
     */
    public long getAccess_expire_at() {
        return expired_at;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getRefresh_expire_at() {
        return refresh_expired_at;
    }


}
