/*
 * Turns the quality events of one RTC session into single info-level log lines written through
 * Logger.i. Each public method picks an event name and the values to print, then hands them to
 * report, which adds the session id. The room and session ids are set after construction, so lines
 * written before that carry null in their place.
 */
package com.midatec.omni.log;

import com.midatec.omni.log.bean.LogAudioLocalStatistics;
import com.midatec.omni.log.bean.LogAudioRemoteStatistics;
import com.midatec.omni.log.bean.LogVideoLocalStatistics;
import com.midatec.omni.log.bean.LogVideoRemoteStatistics;
import com.midatec.omni.logger.Logger;

/**
 * The quality log of one user's room session: each event is written as one line, tagged with
 * the session, to the engine log.
 */
public class LogReport {
    /**
     * Fixed at construction; RTCEngine builds a new LogReport for each init with the token's uid.
     */
    private final long mUserid;
    /**
     * Read only by joinRoom; the other room events take the room id as an argument.
     */
    private String mRoomid;
    private String mSessionId;

    public LogReport(long userid) {
        mUserid = userid;
    }

    public long getmUserid() {
        return mUserid;
    }

    public void setRoomid(String roomid) {
        mRoomid = roomid;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * Builds "report <session> <event>" and appends each value after a space, so nulls print as
     * null and stats objects through their toString. Example: session s1, event volume, values 7
     * and 80 give "report s1 volume 7 80".
     */
    private void report(String event, Object... values) {
        StringBuilder line = new StringBuilder("report ").append(mSessionId).append(' ').append(event);
        for (Object value : values) line.append(' ').append(value);
        Logger.i(line.toString());
    }

    /**
     * The printed order differs from the argument order: room, uid, elapsed, code, msg, then
     * extra.
     */
    public void joinRoom(int elapsed, long uid, int code, String msg, long extra) {
        report("joinRoom", mRoomid, uid, elapsed, code, msg, extra);
    }

    public void leaveRoom(String roomid, long uid, int code, String msg, long duration) {
        report("leaveRoom", roomid, uid, code, msg, duration);
    }

    public void roomDisconnect(String roomid, long uid, int code, String reason) {
        report("roomDisconnect", roomid, uid, code, reason);
    }

    /**
     * Logs the span end minus start rather than both times; for example, start 1000 and end 1600
     * log 600, followed by the attempt count.
     */
    public void roomReconnect(String roomid, long uid, int code, long start, long end, int count) {
        report("roomReconnect", roomid, uid, code, end - start, count);
    }

    public void appStateChanged(int state) {
        report("appState", state);
    }

    /**
     * Written under the event name userLeft.
     */
    public void deleteUser(long uid) {
        report("userLeft", uid);
    }

    public void LogStartPublish(int mediaType) {
        report("startPublish", mediaType);
    }

    public void LogStopPublish(long uid, int mediaType) {
        report("stopPublish", uid, mediaType);
    }

    public void LogStopPlay(long uid, int mediaType) {
        report("stopPlay", uid, mediaType);
    }

    public void addImportantEvents(String type, String event, String extra, long uid) {
        report("event", type, event, extra, uid);
    }

    public void LogStaticLocalVideoIn(int delay, int width, int height) {
        report("localVideoIn", delay, width, height);
    }

    public void LogStaticLocalAudioIn(int delay) {
        report("localAudioIn", delay);
    }

    public void LogStaticRemoteVideoIn(long uid, int delay) {
        report("remoteVideoIn", uid, delay);
    }

    public void LogStaticRemoteAudioIn(long uid, int delay) {
        report("remoteAudioIn", uid, delay);
    }

    public void LogStaticLocalVideoStats(LogVideoLocalStatistics stats) {
        report("localVideoStats", stats);
    }

    public void LogStaticLocalAudioStats(LogAudioLocalStatistics stats) {
        report("localAudioStats", stats);
    }

    public void LogStaticRemoteVideoStats(LogVideoRemoteStatistics stats) {
        report("remoteVideoStats", stats);
    }

    /**
     * Unlike LogStaticRemoteVideoStats, this reads three fields directly instead of using
     * toString, so a null stats throws NullPointerException.
     */
    public void LogStaticRemoteVideoTransportStats(LogVideoRemoteStatistics stats) {
        report("remoteVideoTransport", stats.uid, stats.receivedBitrate, stats.delay);
    }

    public void LogStaticRemoteAudioStats(LogAudioRemoteStatistics stats) {
        report("remoteAudioStats", stats);
    }

    public void LogStaticNetworkQuality(long uid, int txQuality, int rxQuality) {
        report("networkQuality", uid, txQuality, rxQuality);
    }

    public void LogStaticUserAudioVolume(long uid, int volume) {
        report("volume", uid, volume);
    }

    public void LogStatistics(int rtt) {
        report("rtt", rtt);
    }

    public void LogLocalAudioSentBps(int kbps) {
        report("audioSent", kbps);
    }

    public void setGateWayRttAndAppCpu(int gatewayRtt, int appCpu) {
        report("gateway", gatewayRtt, appCpu);
    }

    /**
     * The room is printed before the uid, although it is passed after it; the same holds for
     * stallEnd below.
     */
    public void jitterRenderDelayStart(long startTime, long uid, String roomid) {
        report("stallStart", roomid, uid, startTime);
    }

    public void jitterRenderDelayEnd(long endTime, long uid, String roomid, long delay) {
        report("stallEnd", roomid, uid, endTime, delay);
    }

    /**
     * Codes are strings here, unlike the int codes of the room events.
     */
    public void sendCommonError(String type, String roomid, String code, String msg) {
        report("error", type, roomid, code, msg);
    }

    public void pushRtmpState(String url, String code, String msg) {
        report("rtmp", url, code, msg);
    }
}
