/*
 * Abstract base for vendor RTC engines. It extends RTCEngine, so a vendor engine is itself an
 * RTCEngine, while the app-facing RTCEngine keeps one of these in a field and forwards to it. The
 * setters only store values in protected fields for the subclass to read. Room, media, music,
 * relay and stream calls are abstract. The few concrete defaults either accept and ignore their
 * input, answering 0, or refuse it.
 */
package com.midatec.omni;

import android.view.TextureView;
import android.view.View;

/**
 * What every vendor engine implements. The few calls with a vendor-free meaning are done here:
 * room, token, activity state and observer are kept; features a vendor does not offer answer -1.
 */
public abstract class BaseRtcEngine extends RTCEngine {

    /**
     * Stored only; any effect of the activity state comes from the vendor subclass reading this
     * field.
     */
    protected int mActivityState;
    /**
     * Room id and token start null and are filled only through the protected setters below, for
     * the subclass to read.
     */
    protected String mRoomId;
    protected String mToken;
    /**
     * Null until setObserver is called, and RTCEngine only calls setObserver once a vendor engine
     * exists, so subclasses must allow for a missing observer.
     */
    protected RtcEngineEventObserver mObserver;

    /**
     * Answers 0 for every state, since nothing is applied here.
     */
    public int setActivityState(int state) {
        mActivityState = state;
        return 0;
    }

    protected void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    protected void setToken(String token) {
        mToken = token;
    }

    public abstract int setRole(RTCRole role);

    public void setObserver(RtcEngineEventObserver observer) {
        mObserver = observer;
    }

    public abstract void setMediaVideoProcessListener(IRTCMediaVideoProcess processListener);

    public abstract void setMediaAudioProcessListener(IRTCMediaAudioProcess processListener);

    public abstract int setRtcEngineLog(String path, RTCEngineLogLevel level);

    public abstract int setRecordingAudioParameters(int sampleRate, int channel);

    public abstract void enableLastmileProbeTest();

    public abstract void disableLastmileProbeTest();

    public abstract int joinRoom();

    public abstract void leaveRoom();

    /**
     * Frees the vendor engine; RTCEngine.destory drops its own reference right after calling this,
     * so the engine is never used again.
     */
    public abstract void destory();

    public abstract String getSdkVersion();

    public abstract void enableLocalVideo(boolean enable);

    public abstract void enableLocalAudio(boolean enable);

    public abstract int muteLocalVideo(boolean mute);

    public abstract int muteLocalAudio(boolean mute);

    public abstract void muteRemoteVideo(long userId, boolean mute);

    public abstract void muteRemoteAudio(long userId, boolean mute);

    public abstract void muteAllRemoteVideo(boolean muted);

    public abstract void muteAllRemoteAudio(boolean muted);

    public abstract int setupLocalVideo(View localView);

    public abstract int setupLocalVideo(TextureView localView);

    public abstract void setLocalRenderMode(RTCVideoRenderMode mode);

    public abstract void setupRemoteVideo(View remoteView, long userId);

    public abstract void setupRemoteVideo(View remoteView, long userId, String roomId);

    public abstract int setupRemoteVideo(long userId, TextureView remoteView);

    public abstract void setRemoteRenderMode(long userId, RTCVideoRenderMode mode);

    public abstract void setRemoteRenderMode(long userId, RTCVideoRenderMode mode, int mirror);

    public abstract View createRendererView();

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract void switchCamera();

    /**
     * Default position 0 for vendors that do not override it.
     */
    public int getCameraPosition() {
        return 0;
    }

    public abstract int takeLocalViewSnapshot();

    public abstract void setMirror(boolean mirror);

    public abstract void setRemoteMirror(boolean mirror);

    /**
     * Bitrate comes from the enum's kbps value here, while the other overload takes fps and
     * bitrate as plain numbers.
     */
    public abstract void setVideoEncoderConfiguration(int width, int height, RTCEngineVideoBitrate bitrate, RTC_ORIENTATION_MODE orientation);

    public abstract void setVideoEncoderConfiguration(int width, int height, int videoFps, int videoBitrate, RTC_ORIENTATION_MODE orientation);

    public abstract void muteVideo(boolean muting);

    public abstract void muteAudio(boolean muting);

    public abstract void enableExternalVideo(boolean enable);

    public abstract boolean sendCustomVideoData(byte[] data, int pformat, int width, int height, int rotation);

    public abstract void enableExternalAudio(boolean enable, int sampleRate, int channels);

    public abstract void sendCustomPCMData(byte[] data);

    public abstract void setVolume(long userId, int volume);

    public abstract void setVolume(long userId, int volume, String roomId);

    /**
     * Makes a BaseRTCChannel for a further room, with its own join, role, mute and relay calls
     * alongside the engine's.
     */
    public abstract BaseRTCChannel createChannel(String channelId);

    public abstract int setTimestamp(long timestamp);

    public abstract long getTimestamp(int userId);

    public abstract int setRtmpConfig(RTCRtmpConfig config);

    public abstract int startPlayMusic(String path);

    public abstract int startPlayMusic(String path, boolean playback, boolean replace, int cycle);

    public abstract int stopPlayMusic();

    public abstract int pauseAudioMusic();

    public abstract int resumeAudioMusic();

    public abstract int getAudioMusicDuration();

    public abstract int getAudioMusicCurrentPosition();

    public abstract int setAudioMusicPosition(int millis);

    public abstract int playMusicVolume(int volume);

    /**
     * Accepts and ignores any params string, answering 0, unless a vendor overrides it.
     */
    public int setParams(String params) {
        return 0;
    }

    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean muted);

    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean muted);

    public abstract int switchRoomWithToken(String token);

    public int enableContentInspect(boolean enabled) {
        return -1;
    }

    /**
     * Both overloads answer -1, so a vendor offering A/V sync has to override the pair.
     */
    public int setAVSyncSource(long channelId) {
        return -1;
    }

    public int setAVSyncSource(long channelId, long uid) {
        return -1;
    }

    public abstract int setRemoteVideoStreamType(long uid, int streamType);

    public abstract int addPublishStreamUrl(String url, boolean needTranscode);

    public abstract int removePublishStreamUrl(String url);

    public abstract int setAudioMode(RTCAudioMode mode);

    public abstract int setPlaybackAudioFrameParameters(int sampleRate, int channel, RawAudioFrameOpMode mode, int samples);

    public abstract int startChannelMediaRelay(RTCChannelMediaRelayConfiguration channelMediaRelayConfiguration);

    public abstract int stopChannelMediaRelay();

    public abstract int updateChannelMediaRelay(RTCChannelMediaRelayConfiguration channelMediaRelayConfiguration);

    public abstract int getEngineType();

    /**
     * The frame data is not read; a vendor must override this for external audio pushing to work.
     */
    public int pushExternalAudioFrame(byte[] data, long timestamp, int sampleRate, int channels, int bytesPerSample, int samples) {
        return -1;
    }

    public int setExternalAudioSourceVolume(int sourceId, int volume) {
        return -1;
    }
}
