/*
 * Holds the server-issued upload credentials and bucket settings, and judges whether the
 * credentials have expired. setServerTime pairs the server clock with the device's
 * elapsed-realtime clock. isOutTime then compares the time passed since that moment against the
 * time that was left until expiration.
 */
package com.garrora.tiku.oss;

import android.os.SystemClock;
import android.text.TextUtils;

import com.garrora.tiku.utils.DateUtils;

import java.io.Serializable;

public class OssEntity implements Serializable {

    private StS sts;
    private String bucket;
    private String endpoint;
    private String dir;
    private String host;
    // 服务器时间
    private long serverTime;
    // 开机到此记录开始的时间
    private long startTime;

    public static class StS implements Serializable {
        private Credentials credentials;
    }

    public static class Credentials implements Serializable {
        private String access_key_id;
        private String access_key_secret;
        private String security_token;
        private String expiration;
    }

    /**
     * Throws NullPointerException when the response lacked the sts or credentials object, and the
     * other credential getters do the same.
     */
    public String getAccess_key_id() {
        return sts.credentials.access_key_id;
    }

    public String getAccess_key_secret() {
        return sts.credentials.access_key_secret;
    }

    public String getExpiration() {

        return sts.credentials.expiration;
    }

    public String getSecurity_token() {

        return sts.credentials.security_token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getCdn_host() {
        return host;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        recordStartTime();
    }

    public long getServerTime() {
        return serverTime;
    }

    public void recordStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getDir() {
        return dir;
    }

    /**
     * 检测是否过期
     */
    public boolean isOutTime() {
        String time = getExpiration();
        if (TextUtils.isEmpty(time)) {
            // 没有过期
            return false;
        }
        long mServerTime = getServerTime();
        if (mServerTime <= 0) {
            // 没有服务器时间，没法判断
            return false;
        }

        try {
            // 2020-10-29T07:18:43Z  必须取前19位
            int rIndex = time.indexOf("T");
            // Joins the date and time with a space and drops the trailing character: for a
            // 20-character value with T at index 10, this keeps characters 0-9, adds a space, then
            // keeps characters 11-18.
            String dataStr = time.substring(0, rIndex) + " " + time.substring(rIndex + 1, time.length() - 1);

            // This is the time left when setServerTime ran: the parsed expiry plus eight hours
            // (28,800,000 ms), minus server time. For example, if that sum exceeds server time by
            // 3,600,000, the credentials count as expired after one hour of elapsed realtime.
            long expiration = DateUtils.strToDate(dataStr) + 8 * 3600 * 1000 - mServerTime;

            return SystemClock.elapsedRealtime() - getStartTime() > expiration;
        } catch (Exception e) {
            // 解析异常 返回有效
            return false;
        }

    }
}
