/*
 * Holds only a listener interface for channel events: users joining or going offline, leaving the
 * channel, first received audio or video, mute and video-state changes, errors, network quality
 * and statistics reports.
 */
package com.midatec.omni;

/**
 * The events of a BaseRTCChannel, each naming the channel it comes from.
 */
public class RTCChannel {

    public interface IRTCChannelEventListener {
        void localUserJoinedWithUid(String channelId, long uid);

        void remoteUserJoinWithUid(String channelId, long uid);

        void didOfflineOfUid(String channelId, long uid);

        /**
         * Same event as the overload above with a reason code added; an implementer must provide
         * both methods.
         */
        void didOfflineOfUid(String channelId, long uid, int reason);

        void onLeaveChannel(String channelId);

        void remotefirstVideoRecvWithUid(String channelId, long uid);

        void remotefirstAudioRecvWithUid(String channelId, long uid);

        void didAudioMuted(String channelId, long uid, boolean muted);

        void didVideoMuted(String channelId, long uid, boolean muted);

        void onRemoteVideoStateChanged(String channelId, long uid, int state);

        void didOccurError(String channelId, RTCEngine.RTCEngineErrorCode code);

        void onNetworkQuality(String channelId, long uid, int txQuality, int rxQuality);

        void reportRtcStats(String channelId, RTCEngine.ReportRtcStats stats);
    }
}
