/*
 * The engine the app talks to. initWithToken decodes the token's claims, picks a vendor and builds
 * a TRTCEngine, and most calls afterwards forward to that engine. Before a successful init, or
 * after destory, mEngine is null: void calls do nothing and int calls return -1. The class also
 * holds the listener, observer, enums and plain data classes shared with vendor engines and
 * channels.
 */
package com.midatec.omni;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

import com.midatec.omni.jwt.Claim;
import com.midatec.omni.jwt.JWT;
import com.midatec.omni.listener.RTCConnectionStateType;
import com.midatec.omni.log.LogReport;
import com.midatec.omni.logger.Logger;
import com.tencent.trtc.TRTCCloud;

import java.util.Map;

/**
 * The engine the app holds. initWithToken reads the room, user, app id and vendor from the RTC
 * token (a JWT) and creates the vendor engine; every call is handed on to it.
 */
public class RTCEngine {

    /**
     * Held as the application context, not the caller's, so an Activity passed in is not kept
     * alive.
     */
    private Context mContext;
    private IRtcEngineEventListener mListener;
    /**
     * Built by initWithToken; null before it succeeds and again after destory.
     */
    private BaseRtcEngine mEngine;
    /**
     * Overwritten by every initWithToken that gets past parsing, even one that then fails because
     * the vendor is unsupported.
     */
    private EngineType mEngineType = EngineType.Tencent;

    /**
     * The listener may be null; initWithToken checks it before reporting a bad token and also
     * passes it on to TRTCEngine.
     */
    public RTCEngine(Context context, IRtcEngineEventListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /** For the vendor engines, which are engines themselves. */
    protected RTCEngine() {
    }

    /**
     * Claims: "appId", "roomStr", "user" (uid), "attachToken" or "token" (the vendor's user
     * signature, else the token itself) and "type" (an EngineType value, Tencent if absent).
     */
    public int initWithToken(String token) {
        // Example: claims appId "a", roomStr "r", user 5 and type 2, with no token claims, give a
        // Tencent engine for uid 5 whose signature is the whole token string.
        String appId;
        String roomId;
        String sig = token;
        long uid;
        try {
            Map<String, Claim> claims = new JWT(token).getClaims();
            // A missing appId, roomStr or user claim makes claims.get return null, and the call on
            // it throws NullPointerException, which the catch below turns into an invalid-token
            // error.
            appId = claims.get("appId").asString();
            roomId = claims.get("roomStr").asString();
            // The user claim passes through asInt, so a number beyond int range is cut by intValue
            // and a non-numeric string throws NumberFormatException before widening to long.
            uid = claims.get("user").asInt().longValue();
            // attachToken wins whenever the key exists, even if its JSON value is null, in which
            // case sig becomes null instead of falling back; with neither key, sig stays the whole
            // token.
            Claim sigClaim = claims.containsKey("attachToken") ? claims.get("attachToken") : claims.get("token");
            if (sigClaim != null) sig = sigClaim.asString();
            Claim type = claims.get("type");
            // EngineType.valueOf throws for any number other than 1 or 2, and that lands in the
            // catch like any other parse error; a type of 1 passes parsing and is refused below.
            mEngineType = type != null ? EngineType.valueOf(type.asInt()) : EngineType.Tencent;
        } catch (Exception e) {
            Logger.e("RTCEngine initWithToken parse failed " + e);
            if (mListener != null) mListener.didOccurError(RTCEngineErrorCode.RTCEngineErrorCodeInvalidToken);
            return -1;
        }
        // Only Tencent has an engine here. An Agora token returns -1 without telling the listener,
        // and mEngine keeps any engine left over from an earlier call.
        if (mEngineType != EngineType.Tencent) {
            Logger.e("RTCEngine initWithToken no engine for " + mEngineType);
            return -1;
        }
        // An earlier engine is replaced, not destroyed. Each init also gets a fresh LogReport
        // keyed to this token's uid.
        mEngine = new TRTCEngine(mContext, appId, mListener, sig, roomId, uid, new LogReport(uid));
        return 0;
    }

    /**
     * Reflects the last token read, including one whose init failed for an unsupported vendor.
     */
    public EngineType getmEngineType() {
        return mEngineType;
    }

    /**
     * Does nothing before a successful initWithToken, so an observer set too early is dropped.
     */
    public void setRtcEngineEventObserver(RtcEngineEventObserver observer) {
        if (mEngine != null) mEngine.setObserver(observer);
    }

    public int setAudioMode(RTCAudioMode mode) {
        return mEngine != null ? mEngine.setAudioMode(mode) : -1;
    }

    public void startPreview() {
        if (mEngine != null) mEngine.startPreview();
    }

    public int joinRoom() {
        return mEngine != null ? mEngine.joinRoom() : -1;
    }

    public void leaveRoom() {
        if (mEngine != null) mEngine.leaveRoom();
    }

    public void destory() {
        if (mEngine != null) mEngine.destory();
        // Clearing the field sends every later call to the no-engine branch until initWithToken
        // runs again.
        mEngine = null;
    }

    public void switchCamera() {
        if (mEngine != null) mEngine.switchCamera();
    }

    public int setupRemoteVideo(long uid, TextureView remoteView) {
        return mEngine != null ? mEngine.setupRemoteVideo(uid, remoteView) : -1;
    }

    public void setRemoteRenderMode(long uid, RTCVideoRenderMode mode) {
        if (mEngine != null) mEngine.setRemoteRenderMode(uid, mode);
    }

    public void setRemoteVolume(long uid, int volume) {
        if (mEngine != null) mEngine.setVolume(uid, volume);
    }

    public int setupLocalVideo(TextureView localView) {
        return mEngine != null ? mEngine.setupLocalVideo(localView) : -1;
    }

    public void setVideoEncoderConfiguration(int width, int height, int videoFps, int videoBitrate, RTC_ORIENTATION_MODE orientation) {
        if (mEngine != null) mEngine.setVideoEncoderConfiguration(width, height, videoFps, videoBitrate, orientation);
    }

    public void setMirror(boolean mirror) {
        if (mEngine != null) mEngine.setMirror(mirror);
    }

    public void setLocalRenderMode(RTCVideoRenderMode mode) {
        if (mEngine != null) mEngine.setLocalRenderMode(mode);
    }

    public void enableLocalVideo(boolean enable) {
        if (mEngine != null) mEngine.enableLocalVideo(enable);
    }

    public void enableLocalAudio(boolean enable) {
        if (mEngine != null) mEngine.enableLocalAudio(enable);
    }

    public int muteLocalAudio(boolean mute) {
        return mEngine != null ? mEngine.muteLocalAudio(mute) : -1;
    }

    /** Volume of everything played, 0..400, handed to TRTC as its 0..100 (400 = TRTC's normal 100). */
    public int setRemoteMixedVolume(int volume) {
        // The engine only has to exist; the volume itself goes straight to the shared TRTCCloud
        // instance rather than through mEngine.
        if (mEngine == null) return -1;
        // Integer division: 400 gives 100, 200 gives 50, and anything below 4 gives 0.
        TRTCCloud.sharedInstance(mContext).setAudioPlayoutVolume(volume / 4);
        return 0;
    }

    public int setExternalAudioSourceVolume(int sourceId, int volume) {
        return mEngine != null ? mEngine.setExternalAudioSourceVolume(sourceId, volume) : -1;
    }

    /**
     * Main events from the vendor engine. This listener is passed to TRTCEngine when it is built,
     * so it cannot be swapped after init.
     */
    public interface IRtcEngineEventListener {
        void remoteUserJoinWitnUid(long uid);

        void didOfflineOfUid(long uid);

        void localUserJoindWithUid(long uid);

        void remotefirstVideoRecvWithUid(long uid);

        void remotefirstAudioRecvWithUid(long uid);

        void didAudioMuted(long uid, boolean muted);

        void didVideoMuted(long uid, boolean muted);

        void didOccurError(RTCEngineErrorCode code);

        void connectionChangedToState(RTCConnectionStateType state, String reason);

        void reportAudioVolumeOfSpeaker(long uid, int volume);

        void onRemoteVideoStateChanged(long uid, int state);

        void onOnceLastMileQuality(RTC_LASTMILE_QUALITY quality);

        void reportRtcStats(ReportRtcStats stats);
    }

    /** Further engine events; override the ones wanted. */
    public static class RtcEngineEventObserver {
        public void onNetworkQuality(long uid, int txQuality, int rxQuality) {
        }

        public void onLocalVideoStateChanged(int localVideoState, int error) {
        }

        public void didOfflineOfUid(long uid, int reason) {
        }

        public void onAudioStats(RTCAudioStats stats) {
        }

        public void onPlayMusicSateChanged(int state, int errorCode) {
        }

        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        }

        public void onStreamPublished(String url, int error) {
        }

        public void onStreamUnpublished(String url) {
        }

        public void onTakeLocalViewSnapshot(Bitmap bitmap) {
        }

        public void onVideoBufferingStateChanged(long uid, int state, long timestampInMs) {
        }
    }

    /**
     * Each constant carries the number used in a token's type claim: 1 for Agora, 2 for Tencent.
     */
    public enum EngineType {
        Agora(1), Tencent(2);

        private final int value;

        EngineType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans both constants; any other number throws, which initWithToken treats as a bad
         * token. This is package-private, unlike the enum's built-in valueOf(String).
         */
        static EngineType valueOf(int value) {
            for (EngineType type : values()) {
                if (type.value == value) return type;
            }
            throw new IllegalArgumentException("engine type " + value);
        }
    }

    public enum RTCRole {RTCRoleBroadcaster, RTCRoleAudience}

    public enum RTCVideoRenderMode {RTCVideoRenderModeHidden, RTCVideoRenderModeFit}

    public enum RTC_ORIENTATION_MODE {RTC_ORIENTATION_MODE_ADAPTIVE, RTC_ORIENTATION_MODE_FIXED_LANDSCAPE, RTC_ORIENTATION_MODE_FIXED_PORTRAIT}

    public enum RTCAudioMode {Mode_Default, Mode_Music, Mode_Call}

    /**
     * initWithToken raises only InvalidToken; StartCamera is left for vendor engines.
     */
    public enum RTCEngineErrorCode {RTCEngineErrorCodeStartCamera, RTCEngineErrorCodeInvalidToken}

    /**
     * After UNKNOWN, a higher ordinal means worse quality, from EXCELLENT down to DOWN.
     */
    public enum RTC_LASTMILE_QUALITY {
        RTC_QUALITY_UNKNOWN, RTC_QUALITY_EXCELLENT, RTC_QUALITY_GOOD, RTC_QUALITY_POOR,
        RTC_QUALITY_BAD, RTC_QUALITY_VBAD, RTC_QUALITY_DOWN
    }

    public enum RTCEngineLogLevel {
        RTCENGINE_LOG_FILTER_OFF, RTCENGINE_LOG_FILTER_CRITICAL, RTCENGINE_LOG_FILTER_ERROR,
        RTCENGINE_LOG_FILTER_WARNING, RTCENGINE_LOG_FILTER_INFO
    }

    /** Video bitrates in kbps. */
    public enum RTCEngineVideoBitrate {
        VIDEO_BITRATE_600(600), VIDEO_BITRATE_1200(1200);

        private final int value;

        RTCEngineVideoBitrate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RTCVideoFrameRate {FRAME_RATE_FPS_15}

    public enum RawAudioFrameOpMode {RAW_AUDIO_FRAME_OP_MODE_READ_ONLY}

    /**
     * Bitrates are in kbit/s. Except for cpu, toString prints each pair as tx/rx; cpu is
     * app/total, so for example cpu=5/30 means 5 for the app and 30 in total.
     */
    public static class ReportRtcStats {
        public int cpuAppUsage;
        public int cpuTotalUsage;
        public int rxAudioKBitRate;
        public int txAudioKBitRate;
        public int rxVideoKBitRate;
        public int txVideoKBitRate;
        public int txPacketsLostRate;
        public int rxPacketsLostRate;

        @Override
        public String toString() {
            return "ReportRtcStats{cpu=" + cpuAppUsage + "/" + cpuTotalUsage + ", audio=" + txAudioKBitRate + "/" + rxAudioKBitRate
                    + ", video=" + txVideoKBitRate + "/" + rxVideoKBitRate + ", lost=" + txPacketsLostRate + "/" + rxPacketsLostRate + "}";
        }
    }

    public static class RTCAudioStats {
        public int uid;
        public int audioLossRate;
        public int jitterBufferDelay;
    }

    /**
     * A raw frame with a separate stride for each of its Y, U and V planes, handed out through
     * IRTCMediaVideoProcess.
     */
    public static class RTCVideoData {
        public byte[] data;
        public int width;
        public int height;
        public int yStride;
        public int uStride;
        public int vStride;
        public int rotation;
        public long renderTimeMs;
    }

    public static class RTCAudioData {
        public byte[] buffer;
        public int bufferLength;
        public int bytesPerSample;
        public int channels;
        public long renderTimeMs;
        public int samplesPerSec;
        public int samples;
    }

    public static class RTCRtmpConfig {
        public int audioSampleRate;
        public int audioChannel;
        public int width;
        public int height;
        public int fps;
        public int gop;
        public int videoBitrate;
        /**
         * A fresh config starts with backgroundColor -1 and an empty users array rather than null.
         */
        public int backgroundColor = -1;
        public RTCRtmpBackGroundImage backgroundImage;
        public RTCRtmpUser[] users = new RTCRtmpUser[0];
    }

    public static class RTCRtmpUser {
        public long uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zorder;
    }

    public static class RTCRtmpBackGroundImage {
    }

    public static class RTCChannelMediaInfo {
        public String token;
    }

    /**
     * getDestChannelMediaInfos returns this same array, which is null until destInfos is assigned.
     */
    public static class RTCChannelMediaRelayConfiguration {
        public RTCChannelMediaInfo[] destInfos;

        public RTCChannelMediaInfo[] getDestChannelMediaInfos() {
            return destInfos;
        }
    }

    /**
     * Set on a vendor engine through setMediaVideoProcessListener; the audio twin below goes
     * through setMediaAudioProcessListener.
     */
    public interface IRTCMediaVideoProcess {
        void didCapturedVideoData(RTCVideoData data);

        void didRenderVideoData(long uid, RTCVideoData data);
    }

    public interface IRTCMediaAudioProcess {
        void didCapturedAuidoData(RTCAudioData data);

        void didRenderAudioData(long uid, RTCAudioData data);
    }
}
