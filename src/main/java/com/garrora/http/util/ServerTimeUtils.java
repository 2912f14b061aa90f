/*
 * Tracks the offset between the server clock and the device clock so callers can read an
 * approximate server time in milliseconds. The offset is kept in memory and also stored through
 * PSP.
 */
package com.garrora.http.util;

import com.garrora.tiku.utils.PSP;

public class ServerTimeUtils {
    private  static final String OFFSET_TIME_LOCAL_SERVER = "offset_time_local_server";
    private  static final String SERVER_TIME = "server_time";
    private  static boolean isSaved = false;
    private volatile static long offsetTimeLocalServer=Long.MIN_VALUE; //server - local
    private volatile static  long  lastServerTime;

    public static void setServerTime(long serverTimeSeconds) {
        if(lastServerTime==0){
            lastServerTime= PSP.getInstance().getLong(SERVER_TIME,0);
        }
        // Timestamps that are not newer than the last accepted one are ignored, e.g. 1000 arriving
        // after 1005.
        if(lastServerTime >0 && serverTimeSeconds <= lastServerTime){
            return;
        }
        // Server seconds become milliseconds: a server time of 1000 s against a local clock of
        // 999500 ms gives an offset of +500 ms.
        offsetTimeLocalServer = serverTimeSeconds * 1000 - System.currentTimeMillis();
        lastServerTime = serverTimeSeconds;
        // Only the first accepted update in each process is written to storage.
        if(!isSaved){
            PSP.getInstance().put(OFFSET_TIME_LOCAL_SERVER,offsetTimeLocalServer);
            PSP.getInstance().put(SERVER_TIME,serverTimeSeconds);
            isSaved = true;
        }
    }

    public static long  getCurrentTime() {
        long offset = offsetTimeLocalServer;
        // Long.MIN_VALUE means no update has arrived in this process, so the stored offset is
        // used, or 0 if none was stored.
        if (offset==Long.MIN_VALUE){
            offset = PSP.getInstance().getLong(OFFSET_TIME_LOCAL_SERVER,0);
        }
        return System.currentTimeMillis() + offset;
    }
}
