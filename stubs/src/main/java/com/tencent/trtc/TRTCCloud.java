// Stand-in for Tencent TRTC's com.tencent.trtc.TRTCCloud (LiteAVSDK_TRTC), whose native media
// engine and servers cannot run here. Rooms live in this process: a cloud that enters a room meets
// the other clouds in it (the shared one and those of createSubCloud), and each hears, on the main
// thread, who enters and leaves, whose camera and microphone are on, and their custom messages.
// No media is captured, sent or drawn, so the encoding, rendering and audio settings have no
// effect and no statistics, volumes or speed tests are reported.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static final int ERR_ROOM_ID_INVALID = -3318;
    private static final int ERR_USER_ID_INVALID = -3319;
    private static final int ERR_USER_SIG_INVALID = -3320;

    private static TRTCCloud sShared;
    /** The rooms of this process: room id to the clouds in it. */
    private static final Map<String, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final List<TRTCCloud> mSubClouds = new ArrayList<>();
    private final TXDeviceManager mDeviceManager = new TXDeviceManager();
    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private TRTCCloudListener mListener;
    private String mRoom;
    private String mUserId;
    private TXCloudVideoView mLocalView;
    private boolean mCameraOn;
    private boolean mVideoMuted;
    private boolean mMicOn;
    private boolean mAudioMuted;
    private int mSeq;

    private interface Event {
        void on(TRTCCloudListener listener);
    }

    private TRTCCloud(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sShared == null) sShared = new TRTCCloud(context);
        return sShared;
    }

    public static synchronized void destroySharedInstance() {
        if (sShared == null) return;
        for (TRTCCloud sub : new ArrayList<>(sShared.mSubClouds)) sShared.destroySubCloud(sub);
        sShared.exitRoom();
        sShared.mListener = null;
        sShared = null;
    }

    /**
     * Returns a fixed string here, whereas the SDK returns its own version number.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setLogLevel(int level) {
    }

    public static void setLogDirPath(String path) {
    }

    public TRTCCloud createSubCloud() {
        TRTCCloud sub = new TRTCCloud(mContext);
        mSubClouds.add(sub);
        return sub;
    }

    public void destroySubCloud(TRTCCloud sub) {
        sub.exitRoom();
        sub.mListener = null;
        mSubClouds.remove(sub);
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    private void emit(Event event) {
        MAIN.post(() -> {
            TRTCCloudListener listener = mListener;
            if (listener != null) event.on(listener);
        });
    }

    private List<TRTCCloud> others() {
        synchronized (ROOMS) {
            List<TRTCCloud> members = new ArrayList<>(mRoom == null ? new ArrayList<>() : ROOMS.get(mRoom));
            members.remove(this);
            return members;
        }
    }

    private boolean videoAvailable() {
        return mCameraOn && !mVideoMuted;
    }

    private boolean audioAvailable() {
        return mMicOn && !mAudioMuted;
    }

    /** Runs a change of camera or microphone and tells the room what it changed. */
    private void publish(Runnable change) {
        boolean video = videoAvailable();
        boolean audio = audioAvailable();
        change.run();
        boolean videoNow = videoAvailable();
        boolean audioNow = audioAvailable();
        String me = mUserId;
        for (TRTCCloud other : others()) {
            if (video != videoNow) other.emit(l -> l.onUserVideoAvailable(me, videoNow));
            if (audio != audioNow) other.emit(l -> l.onUserAudioAvailable(me, audioNow));
        }
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        // Only checks that the room, user id and userSig are non-empty. The SDK's servers also
        // verify the userSig against sdkAppId, which this stub never reads, and the role in params
        // is ignored here.
        String room = TextUtils.isEmpty(params.strRoomId) ? (params.roomId == 0 ? "" : String.valueOf(params.roomId)) : params.strRoomId;
        int error = room.isEmpty() ? ERR_ROOM_ID_INVALID
                : TextUtils.isEmpty(params.userId) ? ERR_USER_ID_INVALID
                : TextUtils.isEmpty(params.userSig) ? ERR_USER_SIG_INVALID : 0;
        if (error != 0) {
            emit(l -> l.onError(error, "enterRoom: invalid parameters", null));
            emit(l -> l.onEnterRoom(error));
            return;
        }
        long start = SystemClock.elapsedRealtime();
        leave();
        join(room, params.userId);
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        emit(l -> l.onEnterRoom(elapsed));
    }

    private void join(String room, String userId) {
        List<TRTCCloud> others;
        synchronized (ROOMS) {
            others = new ArrayList<>(ROOMS.containsKey(room) ? ROOMS.get(room) : new ArrayList<>());
            if (!ROOMS.containsKey(room)) ROOMS.put(room, new ArrayList<>());
            ROOMS.get(room).add(this);
            mRoom = room;
            mUserId = userId;
        }
        boolean video = videoAvailable();
        boolean audio = audioAvailable();
        for (TRTCCloud other : others) {
            String them = other.mUserId;
            boolean theirVideo = other.videoAvailable();
            boolean theirAudio = other.audioAvailable();
            // Every member is announced here, whatever its role or the scene argument, whereas in
            // the SDK's live scene only anchors raise onRemoteUserEnterRoom for the others.
            other.emit(l -> l.onRemoteUserEnterRoom(userId));
            if (video) other.emit(l -> l.onUserVideoAvailable(userId, true));
            if (audio) other.emit(l -> l.onUserAudioAvailable(userId, true));
            emit(l -> l.onRemoteUserEnterRoom(them));
            if (theirVideo) emit(l -> l.onUserVideoAvailable(them, true));
            if (theirAudio) emit(l -> l.onUserAudioAvailable(them, true));
        }
    }

    /** Leaves the room this cloud is in, if any, telling the others; false if it was in none. */
    private boolean leave() {
        if (mRoom == null) return false;
        List<TRTCCloud> others = others();
        synchronized (ROOMS) {
            List<TRTCCloud> members = ROOMS.get(mRoom);
            members.remove(this);
            if (members.isEmpty()) ROOMS.remove(mRoom);
            mRoom = null;
        }
        String me = mUserId;
        for (TRTCCloud other : others) other.emit(l -> l.onRemoteUserLeaveRoom(me, 0));
        mRemoteViews.clear();
        return true;
    }

    public void exitRoom() {
        if (leave()) emit(l -> l.onExitRoom(0));
    }

    public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
        String room = TextUtils.isEmpty(config.strRoomId) ? String.valueOf(config.roomId) : config.strRoomId;
        if (mRoom == null) {
            emit(l -> l.onSwitchRoom(-1, "not in a room"));
            return;
        }
        String userId = mUserId;
        leave();
        join(room, userId);
        emit(l -> l.onSwitchRoom(0, ""));
    }

    public void switchRole(int role) {
        // Reports success without storing the role, so here an audience member can still make
        // camera and microphone available to the room, unlike in the SDK.
        emit(l -> l.onSwitchRole(0, ""));
    }

    /**
     * Only looks for the user among this process's rooms and links nothing, so, unlike in the SDK,
     * no user of the other room appears afterwards.
     */
    public void ConnectOtherRoom(String param) {
        String userId;
        boolean found = false;
        try {
            JSONObject json = new JSONObject(param);
            userId = json.getString("userId");
            synchronized (ROOMS) {
                List<TRTCCloud> members = ROOMS.get(json.has("strRoomId") ? json.getString("strRoomId") : json.getString("roomId"));
                if (members != null) for (TRTCCloud member : members) found |= userId.equals(member.mUserId);
            }
        } catch (JSONException e) {
            emit(l -> l.onConnectOtherRoom("", -1, "bad parameter"));
            return;
        }
        int code = found ? 0 : -1;
        emit(l -> l.onConnectOtherRoom(userId, code, code == 0 ? "" : "user not in that room"));
    }

    public void DisconnectOtherRoom() {
        emit(l -> l.onDisConnectOtherRoom(0, ""));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mLocalView = view;
        mDeviceManager.switchCamera(frontCamera);
        publish(() -> mCameraOn = true);
        emit(TRTCCloudListener::onCameraDidReady);
    }

    public void stopLocalPreview() {
        publish(() -> mCameraOn = false);
    }

    public void muteLocalVideo(boolean mute) {
        publish(() -> mVideoMuted = mute);
    }

    public void startLocalAudio(int quality) {
        publish(() -> mMicOn = true);
    }

    public void stopLocalAudio() {
        publish(() -> mMicOn = false);
    }

    public void muteLocalAudio(boolean mute) {
        publish(() -> mAudioMuted = mute);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        mRemoteViews.put(userId, view);
    }

    /**
     * Size and rate are not limited here, while the SDK caps messages in size and in number per
     * second. The reliable and ordered flags are ignored, and every other member gets the message
     * at once.
     */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (mRoom == null) return false;
        int seq = ++mSeq;
        String me = mUserId;
        for (TRTCCloud other : others()) other.emit(l -> l.onRecvCustomCmdMsg(me, cmdID, seq, data));
        return true;
    }

    /**
     * Delivered here even with no camera on, and sent once whatever repeatCount is, whereas the
     * SDK carries SEI data inside the video frames it sends.
     */
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        if (mRoom == null) return false;
        String me = mUserId;
        for (TRTCCloud other : others()) other.emit(l -> l.onRecvSEIMsg(me, data));
        return true;
    }

    /** Draws the local (userId null) or a remote user's view as it is shown. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        // Draws the view itself, so no video frame appears in the bitmap and streamType is
        // ignored. The result is null for a remote user without startRemoteView, or for a view not
        // yet laid out.
        TXCloudVideoView view = userId == null ? mLocalView : mRemoteViews.get(userId);
        Bitmap bitmap = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        Bitmap shot = bitmap;
        MAIN.post(() -> listener.onSnapshotComplete(shot));
    }

    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        emit(l -> l.onStartPublishCDNStream(-1, "no CDN here"));
    }

    public void stopPublishCDNStream() {
        emit(l -> l.onStopPublishCDNStream(0, ""));
    }

    public TXDeviceManager getDeviceManager() {
        return mDeviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mAudioEffectManager;
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void setRemoteAudioVolume(String userId, int volume) {
    }

    public void setAudioPlayoutVolume(int volume) {
    }

    public void setAudioQuality(int quality) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void callExperimentalAPI(String json) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam param) {
        return 0;
    }

    public int setRemoteVideoStreamType(String userId, int streamType) {
        return 0;
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setVideoEncoderRotation(int rotation) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        return 0;
    }

    public int setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        return 0;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
    }

    public int setMixedPlayAudioFrameCallbackFormat(TRTCCloudDef.TRTCAudioFrameCallbackFormat format) {
        return 0;
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
    }

    public void enableCustomAudioCapture(boolean enable) {
    }

    public void sendCustomAudioData(TRTCCloudDef.TRTCAudioFrame frame) {
    }

    public void startSpeedTest(int sdkAppId, String userId, String userSig) {
    }

    public void stopSpeedTest() {
    }
}
