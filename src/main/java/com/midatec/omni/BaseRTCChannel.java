/*
 * Abstract contract for an extra room that a vendor channel class fills in. Most calls are
 * protected, so only classes in com.midatec.omni or subclasses can join, leave, mute, destroy or
 * read the channel id. Role, timestamp, stream type, relay start and the two mute-all calls are
 * public. The only state held here is the log report that subclasses write to.
 */
package com.midatec.omni;

import com.midatec.omni.log.LogReport;

/**
 * A further room joined beside the engine's own, made by BaseRtcEngine.createChannel.
 */
public abstract class BaseRTCChannel {

    protected LogReport mLogReport;

    protected abstract void joinChannel(String token, long uid);

    protected abstract void leaveChannel();

    public abstract int setRole(RTCEngine.RTCRole role);

    protected abstract void setEventListener(RTCChannel.IRTCChannelEventListener listener);

    public abstract long getTimestamp(int uid);

    public abstract int setRemoteVideoStreamType(long uid, int type);

    /**
     * Hands the channel the LogReport it writes to; mLogReport stays null until this is called, so
     * a subclass writing earlier must allow for that.
     */
    protected void setLogReport(LogReport logReport) {
        mLogReport = logReport;
    }

    protected abstract void setRemoteRenderMode(long uid, RTCEngine.RTCVideoRenderMode mode);

    protected abstract void muteRemoteVideo(long uid, boolean muted);

    protected abstract void muteRemoteAudio(long uid, boolean muted);

    protected abstract int muteLocalAudio(boolean muted);

    protected abstract int muteLocalVideo(boolean muted);

    public abstract int startChannelMediaRelay(RTCEngine.RTCChannelMediaRelayConfiguration configuration);

    protected abstract int stopChannelMediaRelay();

    protected abstract int updateChannelMediaRelay(RTCEngine.RTCChannelMediaRelayConfiguration configuration);

    public abstract void muteAllRemoteVideo(boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    protected abstract String getChannelId();

    protected abstract void destroy();
}
