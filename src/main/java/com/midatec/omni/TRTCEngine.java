/*
 * Wraps the TRTC SDK behind the project's engine interface, on top of BaseRtcEngine. The
 * constructor takes the shared TRTCCloud and sets QoS, performance mode and device-specific
 * orientation, and later calls such as joinRoom, preview, mute, music, CDN publishing and room
 * relay are forwarded to that cloud and mirrored into LogReport. SDK events arrive through
 * mTRTCEventHandler and the frame and music listeners, which turn string user ids into long ids
 * and pass them to IRtcEngineEventListener, RtcEngineEventObserver and LogReport. Shared state
 * includes the room-to-cloud map mSubMap, per-user availability counters, the stall map delayMap
 * and static encoder parameters. onStatistics sends weak-network commands, and onRecvCustomCmdMsg
 * lowers the local encoder settings when such a command arrives. joinRoom must run before
 * onEnterRoom fires, because that callback reads mTRTCParams.
 */
package com.midatec.omni;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.midatec.omni.jwt.Claim;
import com.midatec.omni.jwt.JWT;
import com.midatec.omni.listener.RTCConnectionStateType;
import com.midatec.omni.log.LOGErrorCode;
import com.midatec.omni.log.LOGMediaType;
import com.midatec.omni.log.LogReport;
import com.midatec.omni.log.bean.LogAudioLocalStatistics;
import com.midatec.omni.log.bean.LogAudioRemoteStatistics;
import com.midatec.omni.log.bean.LogVideoLocalStatistics;
import com.midatec.omni.log.bean.LogVideoRemoteStatistics;
import com.midatec.omni.logger.Logger;
import com.midatec.omni.utils.DataUtils;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import io.agora.rtc.IRtcEngineEventHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TRTCEngine extends BaseRtcEngine {

    private static final int VIDEO_STATE_CHOPPERING_START = 1;
    private static final int VIDEO_STATE_CHOPPERING_STOP = 2;
    /**
     * Client types returned by getClientType. Only the student value matters: it gates the loss
     * and limit commands that onStatistics sends.
     */
    private static final int CLIENT_TYPE_STUDENT = 1;
    private static final int CLIENT_TYPE_TEACHER = 2;

    /**
     * Open stall records, keyed by remote user id. onRemoteVideoStatusUpdated adds or restarts a
     * record when a stream reports status 2, and doRenderEnd or leaveRoom report the elapsed time
     * and remove it. Iterators over a ConcurrentHashMap do not throw if callbacks change the map
     * during those loops.
     */
    private ConcurrentHashMap<Long, DelayObject> delayMap = new ConcurrentHashMap<>();

    private Context mContext;
    private TRTCCloud mTRTCCloud;
    private String mRoomid;
    /**
     * mUid is the string form of mUserid. It is set only in joinRoom and cleared to an empty
     * string by leaveRoom. The speed test uses it, and the render listener uses it as the id for
     * frames that carry no user id.
     */
    private String mUid;
    private long mUserid;
    private int mTRTCAppId;
    private String mToken;
    private IRtcEngineEventListener mListener;
    //export RTC Processer
    private IRTCMediaVideoProcess mIRTCMediaVideoProcess;
    private IRTCMediaAudioProcess mIRTCMediaAudioProcess;
    private TXCloudVideoView mLocalVideoView;
    /**
     * Render and encoder settings are kept once per camera, so the set that matches
     * mUseFrontCamera can be applied after a switch. Only initAdapterConfig fills in rotation and
     * mirror, and only on the matching device.
     */
    private TRTCCloudDef.TRTCRenderParams mTRTCLocalFrontRenderParams;
    private TRTCCloudDef.TRTCRenderParams mTRTCLocalBackRenderParams;
    private TRTCEncoderParams mTRTCFrontEncoderParams;
    private TRTCEncoderParams mTRTCBackEncoderParams;
    /**
     * Holds the rotation and mirror values that adapterCameraConfig passes to
     * setVideoEncoderRotation and setVideoEncoderMirror for the active camera.
     */
    static class TRTCEncoderParams {
        public int rotation;
        public boolean mirror;
    }

    /**
     * Zoom ratio for the back camera. adapterCameraConfig applies it when the camera becomes
     * ready, and setParams can replace it from JSON.
     */
    private int mBackCameraZoomRatio = 16;

    private final String manufacturer = Build.MANUFACTURER;
    private final String model = Build.MODEL;

    /**
     * Compared with Build.MANUFACTURER and Build.MODEL in the constructor, initAdapterConfig and
     * adapterCameraConfig. Only an exact, case-sensitive match of both values selects the
     * device-specific QoS preference, performance mode and orientation.
     */
    private final String xiaohou_manufacturer = "alps";
    private final String xiaohou_model ="S10";

    /**
     * One render-params object is shared by all remote users. setRemoteRenderMode and
     * setRemoteMirror both change it, so the latest fill mode and mirror go with it to whichever
     * user it is applied to next.
     */
    private TRTCCloudDef.TRTCRenderParams mTRTCRemoteRenderParams;

    /**
     * Starts true and is flipped only by a successful switchCamera. Preview calls, render and
     * encoder params, zoom and getCameraPosition all read it.
     */
    private boolean mUseFrontCamera = true;
    /**
     * mTargetUserRole goes into mTRTCParams on joinRoom and into switchRole. The constructor fixes
     * mAppScene to the live scene, and enterRoom uses it.
     */
    private int mTargetUserRole;
    private int mAppScene;

    private RtcEngineEventObserver mObserver;

    /**
     * Maps a room or channel id to its cloud. The constructor stores the main cloud under its room
     * id, and createChannel adds sub clouds. The roomId overloads of setupRemoteVideo and
     * setVolume look clouds up here, and sendWeakNetworkMsg broadcasts to every value.
     */
    private Map<String, TRTCCloud> mSubMap;

    private String mPublishCdnUrl;
    /**
     * These statics are shared by every TRTCEngine instance. Each constructor resets the
     * small-stream flag, both encoder param objects and mCurrentBps. The remaining statics are
     * changed by setVideoEncoderConfiguration, leaveRoom and onRecvCustomCmdMsg.
     */
    public static boolean mSmallVideoStreamEnabled;
    public static boolean mDefaultMuteAllRemoteVideoStreams;
    public static boolean mDefaultMuteAllRemoteAudioStreams;
    /**
     * mCurrentBps starts at Integer.MAX_VALUE, so the first weak-network cut is bounded only by
     * mTargetBps. After that, each cut can only keep or lower the bitrate. mTargetBps is the
     * bitrate last passed to setVideoEncoderConfiguration.
     */
    public static int mCurrentBps;
    public static int mTargetBps;
    /**
     * Passed to startLocalAudio by setRecordingAudioParameters and enableLocalAudio.
     * setVideoEncoderConfiguration sets it to default quality, and leaveRoom resets it to default
     * rather than speech.
     */
    public static int mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
    public static TRTCCloudDef.TRTCVideoEncParam mVideoEncParam;

    public static TRTCCloudDef.TRTCVideoEncParam mSmallEncParam;

    /**
     * These flags guard checkVideoEnable, checkAudioEnable and the custom send paths. The
     * constructor sets both to true, and leaveRoom resets them to true.
     */
    private boolean mEnableAudioFlag;
    private boolean mEnableVideoFlag;
    /**
     * Set by enableExternalAudio and enableExternalVideo. sendCustomPCMData and
     * sendCustomVideoData drop their input while the matching flag is false.
     */
    private boolean mEnableExternalAudio;
    private boolean mEnableExternalVideo;
    /**
     * Stored by enableExternalAudio and stamped on every frame in sendCustomPCMData. Both stay 0
     * until that call.
     */
    private int mExternalAudioSampleRate;
    private int mExternalAudioChannels;
    //是否启动视频预览
    private boolean mIsStartPreview = false;

    /**
     * Timestamps from SEI messages, keyed by sender user id. mMetadataRecTimestampMap holds the
     * timestamp carried in the message and mRecTimestampMap the local time it arrived.
     * onRecvSEIMsg writes both and getTimestamp reads both, always while holding
     * mTimestampRecLock.
     */
    public HashMap<String, Long> mRecTimestampMap = new HashMap<>();
    public HashMap<String, Long> mMetadataRecTimestampMap = new HashMap<>();
    private Object mTimestampRecLock = new Object();

    /**
     * Stream type used with setRemoteRenderParams. The constructor sets it to the small stream,
     * and no code in this class changes it.
     */
    private int mStreamType;
    /**
     * Counts availability callbacks per remote user. A count of 1 marks the first callback, which
     * fires the remote-first-frame event. A user's entry is removed when that user leaves, and
     * leaveRoom clears all entries.
     */
    private Map<String, Integer> mRemoteVideoAvaibleCnt = new HashMap<>();
    private Map<String, Integer> mRemoteAudioAvaibleCnt = new HashMap<>();
    /**
     * Music state values as this class sets them: 0 playing, 1 paused, 2 initially and after a
     * track completes, 3 failed. pause, resume and mMusicObserver update it.
     */
    private int mBGMPlayState = 2;

    /**
     * Built by joinRoom. onEnterRoom parses its userId, so enterRoom must go through joinRoom.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;

    /**
     * Reconnect bookkeeping. onTryToReconnect restarts startConnectime and adds to mreCountNum on
     * each attempt, and onConnectionRecovery reports both. mlostReasion is the fixed reason passed
     * to roomDisconnect.
     */
    private long startConnectime;
    private int mreCountNum;
    private String mlostReasion = "disconnect by client";
    /**
     * mBgmFilePath is the path of the current track, which getAudioMusicDuration looks up. Every
     * music call uses the single id BGM_DEFAULT_ID, so starting a new track stops the previous
     * one.
     */
    private String mBgmFilePath;
    private int BGM_DEFAULT_ID;
    private LogReport mLogReport;
    private long mLeaveRoomStartTime;

    /**
     * Destination buffer reused by onProcessVideoFrame. It is reallocated only when the size of
     * the source frame changes.
     */
    private byte[] mBytes;

    /**
     * Remote user ids whose video is currently available. onUserVideoAvailable adds and removes
     * ids, onRemoteUserLeaveRoom removes them, setRemoteMirror iterates the list, and onStatistics
     * checks whether it is empty.
     */
    public List<String> mRemoteAvaibleVideoUsers = new ArrayList<String>();


    /**
     * Integer.parseInt(appId) throws NumberFormatException for a non-numeric app id. If the shared
     * cloud is null, every param object stays null, and only the methods with null checks return
     * safely.
     */
    public TRTCEngine(Context context, String appId, IRtcEngineEventListener eventListener, String token, String roomid, long userid, LogReport logReport) {
        mContext = context.getApplicationContext();
        mTRTCAppId = Integer.parseInt(appId);
        mListener = eventListener;
        mToken = token;
        mRoomid = roomid;
        mUserid = userid;
        mLogReport = logReport;
        mSubMap = new HashMap<>();
        // The process-wide shared instance becomes the main cloud and is also registered in
        // mSubMap under the initial room id. destory releases it with destroySharedInstance.
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        Logger.i("TRTCEngine create  roomid:" + mRoomid);
        if (mTRTCCloud != null) {
            mSubMap.put(roomid, mTRTCCloud);
            mTRTCCloud.setListener(mTRTCEventHandler);
            mTRTCLocalFrontRenderParams = new TRTCCloudDef.TRTCRenderParams();
            mTRTCLocalBackRenderParams = new TRTCCloudDef.TRTCRenderParams();
            mTRTCFrontEncoderParams = new TRTCEncoderParams();
            mTRTCBackEncoderParams = new TRTCEncoderParams();
            mTRTCRemoteRenderParams = new TRTCCloudDef.TRTCRenderParams();
            mAppScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
            mTargetUserRole = TRTCCloudDef.TRTCRoleAnchor;
            // Volume evaluation every 300 ms drives onUserVoiceVolume, which passes per-user
            // volumes to the listener and LogReport.
            mTRTCCloud.enableAudioVolumeEvaluation(300);
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT);
            mEnableVideoFlag = true;
            mEnableAudioFlag = true;
            mVideoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
            mSmallEncParam = new TRTCCloudDef.TRTCVideoEncParam();
            mSmallVideoStreamEnabled = false;
            mStreamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;

            TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
            param.controlMode = 1;
            // The QoS preference depends on the device check: 2 on the matching device, 1 on all
            // others. controlMode is fixed at 1.
            if (xiaohou_manufacturer.equals(manufacturer) && xiaohou_model.equals(model)) {
                param.preference = 2;
            } else {
                param.preference = 1;
            }
            mTRTCCloud.setNetworkQosParam(param);

            // Defaults for the small stream. The small stream stays off until onRecvCustomCmdMsg
            // enables it with its own values.
            mSmallEncParam.videoBitrate = 600;
            mSmallEncParam.videoFps = 15;
            mSmallEncParam.minVideoBitrate = 0;
            mSmallEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            mCurrentBps = Integer.MAX_VALUE;

            // Performance mode 0 on the matching device, 1 elsewhere, sent as an experimental JSON
            // call by setPerformanceMode.
            if (xiaohou_manufacturer.equals(manufacturer) && xiaohou_model.equals(model)) {
                setPerformanceMode(0);
            } else {
                setPerformanceMode(1);
            }
            // This must run after the render and encoder param objects above are created, because
            // it writes rotation and mirror into them.
            initAdapterConfig();
        } else {
            Logger.e("TRTCEngine create Failed!");
        }

    }

    private void setNetEnv(int env) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api", "setNetEnv");
            JSONObject jsonObjectParams = new JSONObject();
            jsonObjectParams.put("env", env);
            jsonObject.put("params", jsonObjectParams);
            mTRTCCloud.callExperimentalAPI(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setActivityState(int state) {
        // super runs first, even without a cloud. The method returns -2 without a cloud and 0
        // otherwise, and forwards the state to LogReport when one exists.
        super.setActivityState(state);
        if (mTRTCCloud == null)
            return -2;
        if (null != mLogReport)
            mLogReport.appStateChanged(state);
        return 0;
    }

    /**
     * 设置TRTC的运行模式
     */
    private void setPerformanceMode(int mode) {
        // The JSON is built by string concatenation, which works because mode is an int. For
        // example, mode 1 gives {"api":"setPerformanceMode","params":{"mode":1}}.
        mTRTCCloud.callExperimentalAPI("{\"api\":\"setPerformanceMode\",\"params\":{\"mode\":" + mode + "}}");
    }

    /**
     * 通过视频编码分辨率确认客户端类型为学生端还是教师端
     * @return CLIENT_TYPE_TEACHER(2):教师端，CLIENT_TYPE_STUDENT（1）: 学生端
     */
    public int getClientType() {
        // The tag comes from getProperResolutionTagWithWidth. For example, 320x240 maps to 56 and
        // gives the student type, while 640x480 maps to 62 and gives the teacher type.
        return mVideoEncParam.videoResolution == 56 ? CLIENT_TYPE_STUDENT : CLIENT_TYPE_TEACHER;
    }

    @Override
    protected void setRoomId(String roomId) {
        super.setRoomId(roomId);
        // joinRoom and the log reports read mRoomid, so a change here takes effect on the next
        // joinRoom.
        mRoomid = roomId;
    }

    @Override
    protected void setToken(String token) {
        super.setToken(token);
        // The new token is used as userSig on the next joinRoom and by the speed test.
        mToken = token;
    }


    @Override
    public int setRole(RTCRole role) {
        // Roles other than broadcaster and audience keep the previous mTargetUserRole, but
        // switchRole is still sent with it. The stored role is also used by the next joinRoom. The
        // method always returns 0.
        if (role == RTCRole.RTCRoleBroadcaster) {
            mTargetUserRole = TRTCCloudDef.TRTCRoleAnchor;
            Logger.i("TRTCEngine setRole role = Anchor");
        } else if (role == RTCRole.RTCRoleAudience) {
            mTargetUserRole = TRTCCloudDef.TRTCRoleAudience;
            Logger.i("TRTCEngine setRole role = Audience");
        }
        if (mTRTCCloud != null)
            mTRTCCloud.switchRole(mTargetUserRole);
        return 0;
    }

    @Override
    public void setObserver(RtcEngineEventObserver observer) {
        super.setObserver(observer);
        // The observer receives local video state, snapshots, music state, CDN streaming, network
        // quality, audio stats and offline events.
        mObserver = observer;
        Logger.i("TRTCEngine setObserver");
    }

    @Override
    public void setMediaVideoProcessListener(IRTCMediaVideoProcess processListener) {
        Logger.i("TRTCEngine setMediaVideoProcessListener");
        mIRTCMediaVideoProcess = processListener;
        if (mTRTCCloud != null) {
            // Both the local pre-process listener and the local render listener are registered for
            // I420 byte-array frames whenever a cloud exists, even when processListener is null.
            // The frame callbacks check mIRTCMediaVideoProcess themselves.
            mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY, mVideoFrameListener);
            mTRTCCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY, mVideoRenderListener);
        }
    }

    @Override
    public void setMediaAudioProcessListener(IRTCMediaAudioProcess processListener) {
        Logger.i("TRTCEngine setMediaAudioProcessListener");
        mIRTCMediaAudioProcess = processListener;
        if (mTRTCCloud != null) {
            // The audio frame listener is registered even for a null processor. Its callbacks skip
            // work while mIRTCMediaAudioProcess is null.
            mTRTCCloud.setAudioFrameListener(mAudioFrameListener);
        }
    }

    @Override
    public int setRtcEngineLog(String path, RTCEngineLogLevel level) {
        Logger.i("TRTCEngine setRtcEngineLog fileFullPath = " + path + ", level = " + level);
        // Maps the filter level to the SDK log level: OFF gives 6, down to INFO at 2. Any unmapped
        // level, DEBUG for example, keeps 1.
        int logLevel = 1;  //default
        switch (level) {
            case RTCENGINE_LOG_FILTER_OFF:
                logLevel = 6;
                break;
            case RTCENGINE_LOG_FILTER_CRITICAL:
                logLevel = 5;
                break;
            case RTCENGINE_LOG_FILTER_ERROR:
                logLevel = 4;
                break;
            case RTCENGINE_LOG_FILTER_WARNING:
                logLevel = 3;
                break;
            case RTCENGINE_LOG_FILTER_INFO:
                logLevel = 2;
                break;
            default:
                break;
        }
        TRTCCloud.setLogLevel(logLevel);
        File file = new File(path);
        String fileDir = path;
        // If path names an existing file, its parent directory is used. Otherwise path itself is
        // treated as the log directory, even if it does not exist.
        if (file.isFile()) {
            fileDir = file.getParent();
        }
        TRTCCloud.setLogDirPath(fileDir);
        return 0;
    }

    @Override
    public int setRecordingAudioParameters(int sampleRate, int channel) {
        Logger.i("TRTCEngine setRecordingAudioParameters sample = " + sampleRate + " channel = " + channel);
        // Only three formats change quality: 16000 Hz mono gives speech, 48000 Hz mono gives
        // default, 48000 Hz stereo gives music. Any other format, such as 44100 Hz stereo, keeps
        // the previous quality, and local audio is still started with it.
        if (sampleRate == 16000 && channel == 1) {
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
        } else if (sampleRate == 48000 && channel == 1) {
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        } else if (sampleRate == 48000 && channel == 2) {
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
        }
        if (mTRTCCloud != null) {
            mTRTCCloud.startLocalAudio(mAudioQuality);
            return 0;
        }
        return -1;
    }

    @Override
    public void enableLastmileProbeTest() {
        Logger.i("TRTCEngine enableLastmileProbeTest");
        if (mTRTCCloud != null) {
            // mUid is set only by joinRoom, so before a join the test runs with null, and after
            // leaveRoom with an empty id.
            mTRTCCloud.startSpeedTest(mTRTCAppId, mUid, mToken);
        }
    }

    @Override
    public void disableLastmileProbeTest() {
        Logger.i("TRTCEngine disableLastmileProbeTest");
        if (mTRTCCloud != null) {
            mTRTCCloud.stopSpeedTest();
        }
    }

    @Override
    public int joinRoom() {
        Logger.i("TRTCEngine joinRoom roomId = " + mRoomid + ", userId = " + mUserid + ", version: " + TRTCCloud.getSDKVersion());
        // The session id joins the app id and room id with an underscore. For example, app id 1400
        // and room "r1" give "1400_r1".
        if (mLogReport != null) {
            mLogReport.setRoomid(mRoomid);
            mLogReport.setSessionId(mTRTCAppId + "_" + mRoomid);
        }
        mUid = String.valueOf(mUserid);
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.userSig = mToken;
        mTRTCParams.userId = mUid;
        mTRTCParams.sdkAppId = mTRTCAppId;
        mTRTCParams.role = mTargetUserRole;
        mTRTCParams.strRoomId = mRoomid;
        // The listener hears "connecting" before enterRoom. onEnterRoom then reports connected or
        // failed. joinRoom returns 0 even when there is no cloud.
        if (mListener != null)
            mListener.connectionChangedToState(RTCConnectionStateType.RTCConnectionStateTypeConnecting, "connecting");
        if (mTRTCCloud != null)
            mTRTCCloud.enterRoom(mTRTCParams, mAppScene);
        return 0;
    }

    @Override
    public void leaveRoom() {
        Logger.i("TRTCEngine leaveRoom");
        //如果有卡顿，需要上报
        Iterator<Map.Entry<Long, DelayObject>> it = delayMap.entrySet().iterator();
        // Before exiting, any open stall for the current room is closed with end time now, so
        // LogReport gets its duration. Records for other rooms stay in delayMap.
        while (it.hasNext()) {
            Map.Entry<Long, DelayObject> entry = it.next();
            DelayObject object = entry.getValue();
            if (object.isDelay == 1 && TextUtils.equals(object.roomId, mRoomid)) {
                long endTime = System.currentTimeMillis();
                renderDelayEnd(entry.getValue().uid, endTime, object.roomId, endTime - object.startTime);
                it.remove();
            }
        }

        if (mTRTCCloud != null) {
            // The start time is taken before exitRoom so the duration reported to LogReport below
            // covers that call.
            mLeaveRoomStartTime = System.currentTimeMillis();
            mTRTCCloud.exitRoom();
            // Resets per-session state so the next joinRoom starts fresh. Because the availability
            // counters are cleared, the first availability callback after a rejoin fires the
            // first-frame events again. The default mute flags are cleared, so new remote users
            // are unmuted.
            mUid = "";
            mLocalVideoView = null;
            mEnableAudioFlag = true;
            mEnableVideoFlag = true;
            mEnableExternalVideo = false;
            mRemoteVideoAvaibleCnt.clear();
            mRemoteAudioAvaibleCnt.clear();
            mRemoteAvaibleVideoUsers.clear();
            mIsStartPreview = false;
            mEnableExternalAudio = false;
            mDefaultMuteAllRemoteVideoStreams = false;
            mDefaultMuteAllRemoteAudioStreams = false;
            mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        }

        if (null != mLogReport) {
            // The leave report goes out even when there is no cloud.
            mLogReport.leaveRoom(mRoomid, mUserid, LOGErrorCode.LOG_Success.value, "LeaveRoom bye bye", System.currentTimeMillis() - mLeaveRoomStartTime);
        }

    }

    @Override
    public void destory() {
        // Stops local audio, preview and music, then detaches the listener before destroying the
        // shared instance, so no further events reach this object. destroySharedInstance runs even
        // when mTRTCCloud is null, and sub clouds in mSubMap are not touched here.
        Logger.i("TRTCEngine destory");
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.getAudioEffectManager().stopPlayMusic(BGM_DEFAULT_ID);
            mTRTCCloud.setListener(null);
        }
        TRTCCloud.destroySharedInstance();
    }

    @Override
    public String getSdkVersion() {
        return TRTCCloud.getSDKVersion();
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        // Enabling starts the preview into mLocalVideoView, set by setupLocalVideo, with the
        // current camera and then unmutes. Disabling stops the preview, mutes and reports local
        // state 0 to the observer. Publish logs are written only when a cloud exists.
        if (!checkVideoEnable()) return;
        Logger.i("TRTCEngine enableLocalVideo enable = " + enable);
        if (mTRTCCloud != null) {
            if (enable) {
                mTRTCCloud.startLocalPreview(mUseFrontCamera, mLocalVideoView);
                mTRTCCloud.muteLocalVideo(false);
                mIsStartPreview = true;
            } else {
                mTRTCCloud.stopLocalPreview();
                mTRTCCloud.muteLocalVideo(true);
                mIsStartPreview = false;
                onLocalVideoStateChanged(0, 0);
            }

            if (null != mLogReport) {
                if (enable) {
                    mLogReport.LogStartPublish(LOGMediaType.LOG_MEDIA_VIDEO.value);
                } else {
                    mLogReport.LogStopPublish(mUserid, LOGMediaType.LOG_MEDIA_VIDEO.value);
                }
            }
        }
    }

    /**
     * States sent by this class: 0 when the preview stops or the camera switches, 1 when the
     * camera is ready, and 3 with the error code for the camera errors in onError.
     */
    private void onLocalVideoStateChanged(int state, int error) {
        if (null != mObserver) {
            mObserver.onLocalVideoStateChanged(state, error);
        }
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        if (!checkAudioEnable()) return;
        Logger.i("TRTCEngine enableLocalVideo enable = " + enable);
        if (mTRTCCloud != null) {
            if (enable) {
                // Uses the quality last chosen by setRecordingAudioParameters or
                // setVideoEncoderConfiguration.
                mTRTCCloud.startLocalAudio(mAudioQuality);
            } else {
                mTRTCCloud.stopLocalAudio();
            }

            if (null != mLogReport) {
                if (enable) {
                    mLogReport.LogStartPublish(LOGMediaType.LOG_MEDIA_AUDIO.value);
                } else {
                    mLogReport.LogStopPublish(mUserid, LOGMediaType.LOG_MEDIA_AUDIO.value);
                }
            }
        }
    }

    @Override
    public int muteLocalVideo(boolean mute) {
        // Every path returns 1, including the video-disabled guard. LogReport gets a stop or start
        // publish plus an important event whose code depends on the mute direction.
        if (!checkVideoEnable()) return 1;
        Logger.i("TRTCEngine muteLocalVideo enable = " + mute);
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalVideo(mute);
        }

        if (null != mLogReport) {
            if (mute) {
                mLogReport.LogStopPublish(mUserid, LOGMediaType.LOG_MEDIA_VIDEO.value);
            } else {
                mLogReport.LogStartPublish(LOGMediaType.LOG_MEDIA_VIDEO.value);
            }

            if (mute) {
                mLogReport.addImportantEvents("3", "5", null, -1);
            } else {
                mLogReport.addImportantEvents("3", "7", null, -1);
            }
        }

        return 1;
    }

    @Override
    public int muteLocalAudio(boolean mute) {
        // Like muteLocalVideo, every path returns 1. Audio uses its own pair of event codes.
        if (!checkAudioEnable()) return 1;
        Logger.i("TRTCEngine muteLocalAudio enable = " + mute);
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(mute);
        }

        if (null != mLogReport) {
            if (mute) {
                mLogReport.LogStopPublish(mUserid, LOGMediaType.LOG_MEDIA_AUDIO.value);
            } else {
                mLogReport.LogStartPublish(LOGMediaType.LOG_MEDIA_AUDIO.value);
            }

            if (mute) {
                mLogReport.addImportantEvents("3", "6", null, -1);
            } else {
                mLogReport.addImportantEvents("3", "8", null, -1);
            }
        }
        return 1;
    }

    @Override
    public void muteRemoteVideo(long userId, boolean mute) {
        if (!checkVideoEnable()) return;
        Logger.i("TRTCEngine muteRemoteVideo uid = " + userId + ",enable = " + mute);
        if (mTRTCCloud != null) {
            // The SDK takes string user ids, so the long id is converted. Unmuting logs remote
            // video input with 0 instead of a start-play entry.
            mTRTCCloud.muteRemoteVideoStream(String.valueOf(userId), mute);
        }

        if (null != mLogReport) {
            if (mute) {
                mLogReport.LogStopPlay(userId, LOGMediaType.LOG_MEDIA_VIDEO.value);
                mLogReport.addImportantEvents("3", "9", null, userId);
            } else {
                mLogReport.LogStaticRemoteVideoIn(userId, 0);
                mLogReport.addImportantEvents("3", "11", null, userId);
            }
        }
    }

    @Override
    public void muteRemoteAudio(long userId, boolean mute) {
        if (!checkAudioEnable()) return;
        Logger.i("TRTCEngine muteRemoteAudio uid = " + userId + ",enable = " + mute);
        if (mTRTCCloud != null) {
            mTRTCCloud.muteRemoteAudio(String.valueOf(userId), mute);
        }

        if (null != mLogReport) {
            if (mute) {
                mLogReport.LogStopPlay(userId, LOGMediaType.LOG_MEDIA_AUDIO.value);
                mLogReport.addImportantEvents("3", "10", null, userId);
            } else {
                mLogReport.LogStaticRemoteAudioIn(userId, 0);
                mLogReport.addImportantEvents("3", "12", null, userId);
            }
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean muted) {
        if (!checkVideoEnable()) return;
        Logger.i("TRTCEngine muteAllRemoteVideo enable = " + muted);
        if (mTRTCCloud != null) {
            // Applies to users already in the room. Users who join later get the flag set by
            // setDefaultMuteAllRemoteVideoStreams, applied in onRemoteUserEnterRoom.
            mTRTCCloud.muteAllRemoteVideoStreams(muted);
        }
        if (null != mLogReport) {
            if (muted) {
                mLogReport.addImportantEvents("3", "1", null, -1);
            } else {
                mLogReport.addImportantEvents("3", "3", null, -1);
            }
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean muted) {
        if (!checkAudioEnable()) return;
        Logger.i("TRTCEngine muteAllRemoteAudio enable = " + muted);
        if (mTRTCCloud != null) {
            mTRTCCloud.muteAllRemoteAudio(muted);
        }
        if (null != mLogReport) {
            if (muted) {
                mLogReport.addImportantEvents("3", "2", null, -1);
            } else {
                mLogReport.addImportantEvents("3", "4", null, -1);
            }
        }
    }

    @Override
    public int setupLocalVideo(View localView) {
        Logger.i("TRTCEngine setupLocalVideo");
        // Only a SurfaceView is accepted. It is wrapped in a TXCloudVideoView and stored for the
        // next startPreview or enableLocalVideo, and no preview starts here. Returns -1 when video
        // is disabled or the view is null or of the wrong type.
        if (!checkVideoEnable()) return -1;
        if (localView == null) {
            Logger.e("TRTCEngine setupLocalVideo local view is null!");
            return -1;
        }
        if (!(localView instanceof SurfaceView)) {
            Logger.e("setupLocalVideo local view is not SurfaceView!");
            return -1;
        }
        mLocalVideoView = new TXCloudVideoView((SurfaceView) localView);
        return 0;
    }

    @Override
    public int setupLocalVideo(TextureView localView) {
        Logger.i("TRTCEngine setupLocalVideo");
        if (!checkVideoEnable()) return -1;
        if (localView == null) {
            Logger.e("TRTCEngine setupLocalVideo local view is null!");
            return -1;
        }
        // A new TXCloudVideoView is built from the application context with the texture added.
        // This replaces any view stored earlier.
        mLocalVideoView = new TXCloudVideoView(mContext);
        mLocalVideoView.addVideoView(localView);
        return 0;
    }

    @Override
    public void setLocalRenderMode(RTCVideoRenderMode mode) {
        if (!checkVideoEnable()) return;
        // Both camera sets get the new mode so it survives a camera switch, but only the active
        // set is applied now. Other modes leave fillMode as it was and reapply it.
        switch (mode) {
            case RTCVideoRenderModeHidden:
                Logger.i("TRTCEngine setLocalRenderMode TRTC_VIDEO_RENDER_MODE_FILL");
                mTRTCLocalFrontRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                mTRTCLocalBackRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                break;
            case RTCVideoRenderModeFit:
                Logger.i("TRTCEngine setLocalRenderMode TRTC_VIDEO_RENDER_MODE_FIT");
                mTRTCLocalFrontRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                mTRTCLocalBackRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                break;
            default:
                break;
        }
        TRTCCloudDef.TRTCRenderParams curRenderParams = mUseFrontCamera ? mTRTCLocalFrontRenderParams : mTRTCLocalBackRenderParams;
        mTRTCCloud.setLocalRenderParams(curRenderParams);

    }

    @Override
    public void setupRemoteVideo(View remoteView, long userId) {
        Logger.i("TRTCEngine setupRemoteVideo uid = " + userId);
        if (!checkVideoEnable()) return;
        if (remoteView == null) {
            Logger.e("TRTCEngine setupRemoteVideo remote view is null!");
            return;
        }
        if (!(remoteView instanceof SurfaceView)) {
            Logger.e("setupRemoteVideo remote view is not SurfaceView!");
            return;
        }
        if (mTRTCCloud != null) {
            // The small stream is always requested, and each call wraps the view in a new
            // TXCloudVideoView.
            mTRTCCloud.startRemoteView(String.valueOf(userId), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, new TXCloudVideoView((SurfaceView) remoteView));
        }

    }

    @Override
    public void setupRemoteVideo(View remoteView, long userId, String roomId) {
        Logger.i("TRTCEngine setupRemoteVideo uid = " + userId + ",channelId = " + roomId);
        if (!checkVideoEnable()) return;
        if (remoteView == null) {
            Logger.e("TRTCEngine setupRemoteVideo remote view is null!");
            return;
        }
        if (!(remoteView instanceof SurfaceView)) {
            Logger.e("setupRemoteVideo remote view is not SurfaceView!");
            return;
        }
        // An unknown roomId is ignored without a log. The main room id also resolves, because the
        // constructor registered the main cloud under it.
        TRTCCloud trtcCloud = mSubMap.get(roomId);
        if (trtcCloud != null) {
            trtcCloud.startRemoteView(String.valueOf(userId), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, new TXCloudVideoView((SurfaceView) remoteView));
        }
    }

    @Override
    public int setupRemoteVideo(long userId, TextureView remoteView) {
        Logger.i("TRTCEngine setupRemoteVideo uid = " + userId);
        // Returns -2 when video is disabled or the view is null, and 0 otherwise, even without a
        // cloud.
        if (!checkVideoEnable()) return -2;
        if (remoteView == null) {
            Logger.e("TRTCEngine setupRemoteVideo remote view is null!");
            return -2;
        }

        if (mTRTCCloud != null) {
            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(mContext);
            txCloudVideoView.addVideoView(remoteView);
            mTRTCCloud.startRemoteView(String.valueOf(userId), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, txCloudVideoView);
        }
        return 0;
    }

    @Override
    public void setRemoteRenderMode(long userId, RTCVideoRenderMode mode) {
        if (!checkVideoEnable()) return;
        // Changes the shared remote params and applies them to this user only. Any mirror value
        // set earlier on the shared object goes along with it.
        switch (mode) {
            case RTCVideoRenderModeHidden:
                Logger.i("TRTCEngine setRemoteRenderMode uid = " + userId + ", mode = TRTC_VIDEO_RENDER_MODE_FILL");
                mTRTCRemoteRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                break;
            case RTCVideoRenderModeFit:
                Logger.i("TRTCEngine setRemoteRenderMode uid = " + userId + ", mode = TRTC_VIDEO_RENDER_MODE_FIT");
                mTRTCRemoteRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                break;
            default:
                break;
        }
        if (mTRTCCloud != null)
            mTRTCCloud.setRemoteRenderParams(String.valueOf(userId), mStreamType, mTRTCRemoteRenderParams);
    }

    @Override
    public void setRemoteRenderMode(long userId, RTCVideoRenderMode mode, int mirror) {
        if (!checkVideoEnable()) return;
        switch (mode) {
            case RTCVideoRenderModeHidden:
                Logger.i("TRTCEngine setRemoteRenderMode uid = " + userId + ", mode = TRTC_VIDEO_RENDER_MODE_FILL");
                mTRTCRemoteRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                break;
            case RTCVideoRenderModeFit:
                Logger.i("TRTCEngine setRemoteRenderMode uid = " + userId + ", mode = TRTC_VIDEO_RENDER_MODE_FIT");
                mTRTCRemoteRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                break;
            default:
                break;
        }
        // The int is stored as the mirror type without checking, then applied with the fill mode
        // to this user.
        mTRTCRemoteRenderParams.mirrorType = mirror;
        if (mTRTCCloud != null)
            mTRTCCloud.setRemoteRenderParams(String.valueOf(userId), mStreamType, mTRTCRemoteRenderParams);
    }

    @Override
    public View createRendererView() {
        Logger.i("TRTCEngine createRendererView");
        // A SurfaceView is returned because setupLocalVideo(View) and setupRemoteVideo(View, ...)
        // accept only SurfaceView.
        return new SurfaceView(mContext);

    }

    @Override
    public void startPreview() {
        if (!checkVideoEnable()) return;
        Logger.i("TRTCEngine startPreview");
        if (mTRTCCloud != null)
            mTRTCCloud.startLocalPreview(mUseFrontCamera, mLocalVideoView);
        // The flag is set even without a cloud. onStatistics reads it to decide whether to send
        // the audio-limit command.
        mIsStartPreview = true;
    }

    @Override
    public void stopPreview() {
        if (!checkVideoEnable()) return;
        Logger.i("TRTCEngine stopPreview");
        if (mTRTCCloud != null)
            mTRTCCloud.stopLocalPreview();
        mIsStartPreview = false;
        // The observer hears state 0 after the preview stops, as in enableLocalVideo(false).
        onLocalVideoStateChanged(0, 0);
    }

    @Override
    public void switchCamera() {
        if (!checkVideoEnable() && !mIsStartPreview) {
            Logger.e("switchCamera error enableVideoFlag:" + mEnableVideoFlag + " isStartPreview:" + mIsStartPreview);
        }
        Logger.i("TRTCEngine switchCamera");
        if (mTRTCCloud != null) {
            // mUseFrontCamera flips only when the device manager reports success (0).
            if (mTRTCCloud.getDeviceManager().switchCamera(!mUseFrontCamera) == 0) {
                mUseFrontCamera = !mUseFrontCamera;
                // After a successful switch the observer hears state 0. State 1 is reported only
                // from onCameraDidReady.
                onLocalVideoStateChanged(0, 0);
            }
        }
    }

    @Override
    public int getCameraPosition() {
        if (mTRTCCloud == null)
            return super.getCameraPosition();
        // 0 means front, 1 means back. Without a cloud the base class value is returned.
        return mUseFrontCamera ? 0 : 1;
    }

    @Override
    public int takeLocalViewSnapshot() {
        if (mTRTCCloud != null) {
            // A null user id selects the local stream. The bitmap reaches the observer
            // asynchronously through onTakeLocalViewSnapshot, and the method returns 0 at once,
            // even without a cloud.
            mTRTCCloud.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bmp) {
                    if (mObserver != null) {
                        mObserver.onTakeLocalViewSnapshot(bmp);
                    }
                }
            });
        }
        return 0;
    }

    private void initAdapterConfig() {
        // On the matching device only, the front camera gets rotation 0 and the back camera
        // rotation 270 for both render and encoder, both without mirroring. On other devices these
        // objects keep their initial values, and adapterCameraConfig does not apply them.
        if (xiaohou_manufacturer.equals(manufacturer) && xiaohou_model.equals(model)) {
            mTRTCLocalFrontRenderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            mTRTCFrontEncoderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            mTRTCFrontEncoderParams.mirror = false;

            mTRTCLocalBackRenderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
            mTRTCBackEncoderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
            mTRTCBackEncoderParams.mirror = false;
        }
    }

    private void adapterCameraConfig() {
        // Called from onCameraDidReady. It applies the render and encoder settings for the active
        // camera, and on the back camera also the zoom ratio stored in mBackCameraZoomRatio.
        if (xiaohou_manufacturer.equals(manufacturer) && xiaohou_model.equals(model)) {
            // 设置显示方向
            TRTCCloudDef.TRTCRenderParams curRenderParams = mUseFrontCamera ? mTRTCLocalFrontRenderParams : mTRTCLocalBackRenderParams;
            mTRTCCloud.setLocalRenderParams(curRenderParams);
            //设置编码输出方向
            TRTCEncoderParams encoderParams = mUseFrontCamera ? mTRTCFrontEncoderParams : mTRTCBackEncoderParams;
            mTRTCCloud.setVideoEncoderRotation(encoderParams.rotation);
            mTRTCCloud.setVideoEncoderMirror(encoderParams.mirror);
            if (!mUseFrontCamera) {
                if (mTRTCCloud != null)
                    mTRTCCloud.getDeviceManager().setCameraZoomRatio(mBackCameraZoomRatio);
            }

        }
    }

    @Override
    public void setMirror(boolean mirror) {
        if (!checkVideoEnable()) return;
        Logger.i("TRTCEngine setMirror isMirror = " + mirror);
        // Only the active camera's params change, so the other camera keeps its own mirror setting
        // until it is switched to and mirrored.
        TRTCCloudDef.TRTCRenderParams curRenderParams = mUseFrontCamera ? mTRTCLocalFrontRenderParams : mTRTCLocalBackRenderParams;
        if (mirror)
            curRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO;
        else
            curRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        if (mTRTCCloud != null)
            mTRTCCloud.setLocalRenderParams(curRenderParams);
    }

    @Override
    public void setRemoteMirror(boolean mirror) {
        Logger.i("TRTCEngine setRemoteMirror isMirror = " + mirror);
        // Remote mirroring uses ENABLE where local mirroring uses AUTO. The change is applied to
        // every user in mRemoteAvaibleVideoUsers, and users who become available later get it only
        // when their params are next applied.
        if (mirror)
            mTRTCRemoteRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        else
            mTRTCRemoteRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        for (String remoteUserId : mRemoteAvaibleVideoUsers) {
            mTRTCCloud.setRemoteRenderParams(remoteUserId, mStreamType, mTRTCRemoteRenderParams);
        }
    }

    @Override
    public void setVideoEncoderConfiguration(int width, int height, RTCEngineVideoBitrate bitrate, RTC_ORIENTATION_MODE orientation) {
        Logger.i("TRTCEngine setVideoEncoderParam width = %d height = %d bitrate = %d", width, height, bitrate);
        if (!checkVideoEnable()) return;
        int tmp;
        if (mTRTCCloud != null) {
            JSONObject paramsJson = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            // Width and height are swapped to match a fixed orientation. For example, 720x1280
            // with fixed landscape becomes 1280x720. The adaptive mode keeps the caller's order.
            switch (orientation) {
                case RTC_ORIENTATION_MODE_FIXED_LANDSCAPE:
                    if (width < height) {
                        tmp = width;
                        width = height;
                        height = tmp;
                    }
                    break;
                case RTC_ORIENTATION_MODE_FIXED_PORTRAIT:
                    if (width > height) {
                        tmp = width;
                        width = height;
                        height = tmp;
                    }
                    break;
                default:
                    break;
            }
            // The tag needs an exact size pair. For example, 1280x720 gives 112, and an unlisted
            // 960x540 falls back to 110. It also decides getClientType.
            mVideoEncParam.videoResolution = getProperResolutionTagWithWidth(width, height);
            // This overload fixes the frame rate at 15 and takes the bitrate from the enum.
            // mTargetBps becomes the base for later weak-network cuts.
            mVideoEncParam.videoFps = 15;
            mVideoEncParam.videoBitrate = bitrate.getValue();
            mTargetBps = bitrate.getValue();
            if (getClientType() == CLIENT_TYPE_STUDENT) {
                mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
            } else {
                mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
            }
            try {
                jsonObject.put("videoWidth", width);
                jsonObject.put("videoHeight", height);
                jsonObject.put("videoFps", mVideoEncParam.videoFps);
                jsonObject.put("videoBitrate", bitrate.getValue());
                jsonObject.put("streamType", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                // The main stream is configured through the setVideoEncodeParamEx experimental
                // API. mVideoEncParam keeps a copy that onRecvCustomCmdMsg later lowers and sends
                // with setVideoEncoderParam. If JSON building fails, the method returns after the
                // stored fields have already changed.
                paramsJson.put("api", "setVideoEncodeParamEx");
                paramsJson.put("params", jsonObject);
            } catch (JSONException e) {
                Logger.e("setVideoEncoderConfiguration err :JSONException");
                return;
            }

            mTRTCCloud.callExperimentalAPI(paramsJson.toString());
        }

    }

    @Override
    public void setVideoEncoderConfiguration(int width, int height, int videoFps, int videoBitrate, RTC_ORIENTATION_MODE orientation) {
        Logger.i("TRTCEngine setVideoEncoderParam width = %d height = %d fps = %d bitrate = %d",width, height,videoFps,videoBitrate);
        if (!checkVideoEnable()) return;
        int tmp;
        if (mTRTCCloud != null) {
            JSONObject paramsJson = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            switch (orientation) {
                case RTC_ORIENTATION_MODE_FIXED_LANDSCAPE:
                    if (width < height) {
                        tmp = width;
                        width = height;
                        height = tmp;
                    }
                    break;
                case RTC_ORIENTATION_MODE_FIXED_PORTRAIT:
                    if (width > height) {
                        tmp = width;
                        width = height;
                        height = tmp;
                    }
                    break;
                default:
                    break;
            }
            mVideoEncParam.videoResolution = getProperResolutionTagWithWidth(width, height);
            // Same steps as the enum overload, but the caller's frame rate and bitrate are used,
            // and the bitrate becomes mTargetBps.
            mVideoEncParam.videoFps = videoFps;
            mVideoEncParam.videoBitrate = videoBitrate;
            mTargetBps = videoBitrate;
            if (getClientType() == CLIENT_TYPE_STUDENT) {
                mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
            } else {
                mAudioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
            }
            try {
                jsonObject.put("videoWidth", width);
                jsonObject.put("videoHeight", height);
                jsonObject.put("videoFps", videoFps);
                jsonObject.put("videoBitrate", videoBitrate);
                jsonObject.put("streamType", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                paramsJson.put("api", "setVideoEncodeParamEx");
                paramsJson.put("params", jsonObject);
            } catch (JSONException e) {
                Logger.e("setVideoEncoderConfiguration err :JSONException");
                return;
            }

            mTRTCCloud.callExperimentalAPI(paramsJson.toString());
        }
    }

    @Override
    public void muteVideo(boolean muting) {
        if (!checkVideoEnable()) return;
        Logger.i("TRTCEngine muteVideo muting = " + muting);
        if (mTRTCCloud != null) {
            // Mutes the local video like muteLocalVideo but writes no LogReport entries and
            // returns nothing.
            mTRTCCloud.muteLocalVideo(muting);
        }
    }

    @Override
    public void muteAudio(boolean muting) {
        if (!checkAudioEnable()) return;
        Logger.i("TRTCEngine muteAudio muting = " + muting);
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(muting);
        }
    }

    @Override
    public void enableExternalVideo(boolean enable) {
        Logger.i("setExternalVideoSource enable=%b", enable);
        // The flag is stored even without a cloud, so sendCustomVideoData follows it.
        mEnableExternalVideo = enable;
        if (mTRTCCloud != null)
            mTRTCCloud.enableCustomVideoCapture(enable);
    }

    @Override
    public boolean sendCustomVideoData(byte[] data, int pformat, int width, int height, int rotation) {
        Logger.i("TRTCEngine sendCustomVideoData");
        if (!mEnableVideoFlag) return false;
        // Frames are dropped while video is disabled, external capture is off, or data is null or
        // empty.
        if (!mEnableExternalVideo || data == null || data.length == 0) return false;
        if (mTRTCCloud != null) {
            // The frame is sent as an I420 byte array, stamped with the wall-clock time in
            // milliseconds. true means it was handed to the SDK.
            TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
            frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
            frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
            frame.data = data;
            frame.width = width;
            frame.height = height;
            frame.timestamp = System.currentTimeMillis();
            frame.rotation = rotation;
            mTRTCCloud.sendCustomVideoData(frame);
            return true;
        }
        return false;
    }

    @Override
    public void enableExternalAudio(boolean enable, int sampleRate, int channels) {
        Logger.i("TRTCEngine enableExternalAudio sampleRate = %d, channels = %d", sampleRate, channels);
        if (!checkAudioEnable()) return;
        // The format is stored before capture is enabled, so the first sendCustomPCMData frame
        // already carries it.
        mExternalAudioSampleRate = sampleRate;
        mExternalAudioChannels = channels;
        mTRTCCloud.enableCustomAudioCapture(enable);
        mEnableExternalAudio = enable;
    }

    @Override
    public void sendCustomPCMData(byte[] data) {
        Logger.i("TRTCEngine sendCustomPCMData");
        if (!mEnableAudioFlag || !mEnableExternalAudio)
            return;
        // Each PCM block is passed unchanged, tagged with the stored rate and channels and the
        // current wall-clock time.
        TRTCCloudDef.TRTCAudioFrame frame = new TRTCCloudDef.TRTCAudioFrame();
        frame.data = data;
        frame.timestamp = System.currentTimeMillis();
        frame.channel = mExternalAudioChannels;
        frame.sampleRate = mExternalAudioSampleRate;
        mTRTCCloud.sendCustomAudioData(frame);
    }

    @Override
    public void setVolume(long userId, int volume) {
        Logger.i("TRTCEngine setVolume uid = " + userId + ", volumeNum = " + volume);
        if (mTRTCCloud != null)
            mTRTCCloud.setRemoteAudioVolume(String.valueOf(userId), volume);
    }

    @Override
    public void setVolume(long userId, int volume, String roomId) {
        Logger.i("TRTCEngine setVolume uid = " + userId + ", volumeNum = " + volume + ", roomId = " + roomId);
        // An empty roomId returns at once, and an unknown one is ignored.
        if (TextUtils.isEmpty(roomId))
            return;
        TRTCCloud trtcCloud = mSubMap.get(roomId);
        if (trtcCloud != null) {
            trtcCloud.setRemoteAudioVolume(String.valueOf(userId), volume);
        }
    }

    @Override
    public BaseRTCChannel createChannel(String channelId) {
        // A sub cloud is created from the shared instance and handed to a new TRTCChannel together
        // with the app id and channel id. It prefers small remote streams and is registered in
        // mSubMap, replacing any earlier cloud under the same channel id.
        TRTCCloud subTRTCCloud = TRTCCloud.sharedInstance(mContext).createSubCloud();
        TRTCChannel trtcChannel = new TRTCChannel(mContext);
        trtcChannel.setRtcChannel(subTRTCCloud);
        trtcChannel.setAppId(mTRTCAppId);
        Logger.i("TRTCEngine createChannel channelId = " + channelId);
        trtcChannel.setChannelId(channelId);
        subTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
        mSubMap.put(channelId, subTRTCCloud);
        return trtcChannel;
    }

    @Override
    public int setTimestamp(long timestamp) {
        // The 24-byte payload is the fixed 16-byte prefix plus 8 timestamp bytes. LongToBytes
        // writes the timestamp most significant byte first. The second argument of sendSEIMsg is
        // 1. onRecvSEIMsg reads the value back from offset 16. The method returns 0 even without a
        // cloud.
        byte[] seiData = new byte[]{
                (byte)0xa8, 0x5f, (byte)0xe4, (byte)0xe9, 0x1b, 0x69, 0x11, (byte)0xe8,
                (byte)0x85, (byte)0x82, 0x00, 0x50, (byte)0xc2, 0x49, 0x00, 0x48,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        };
        // 16字节uuid之后写入8字节timestamp
        System.arraycopy(LongToBytes(timestamp), 0, seiData, 16, 8);
        if (mTRTCCloud != null) {
            mTRTCCloud.sendSEIMsg(seiData, 1);
        }
        return 0;
    }

    @Override
    public long getTimestamp(int userId) {
        if (mTRTCCloud == null)
            return -1;

        synchronized (mTimestampRecLock) {
            String key = String.valueOf(userId);
            if (mMetadataRecTimestampMap.get(key) == null ||
                mMetadataRecTimestampMap.get(key) == 0 ||
                mRecTimestampMap.get(key) == null ||
                mRecTimestampMap.get(key) == 0)
                return 0;
            // Estimates the sender's current timestamp from the last SEI value plus local time
            // elapsed since it arrived. For example, a value of 1,000,000 received at local time
            // 5,000 and read at 5,300 gives 1,000,300. Returns 0 when either entry is missing or
            // zero, and -1 without a cloud.
            return mMetadataRecTimestampMap.get(key) + (System.currentTimeMillis() - mRecTimestampMap.get(key));
        }
    }

    @Override
    public int setRtmpConfig(RTCRtmpConfig config) {
        Logger.i("TRTCEngine setRtmpConfig " + config);
        if (mTRTCCloud != null && config != null) {
            TRTCCloudDef.TRTCTranscodingConfig transcoding = new TRTCCloudDef.TRTCTranscodingConfig();
            transcoding.appId = mTRTCAppId;
            // A zero field keeps the transcoding default. Width and height are copied only when
            // both are set, and a background color of -1 keeps the default.
            if (config.audioSampleRate != 0)
                transcoding.audioSampleRate = config.audioSampleRate;
            if (config.audioChannel != 0)
                transcoding.audioChannels = config.audioChannel;
            if (config.width != 0 && config.height != 0) {
                transcoding.videoWidth = config.width;
                transcoding.videoHeight = config.height;
            }
            if (config.fps != 0)
                transcoding.videoFramerate = config.fps;
            // A nonzero GOP is clamped to 1..10. For example, 15 becomes 10 and -3 becomes 1.
            if (config.gop != 0) {
                if (config.gop < 1)
                    transcoding.videoGOP = 1;
                else if (config.gop > 10)
                    transcoding.videoGOP = 10;
                else
                    transcoding.videoGOP = config.gop;
            }
            if (config.videoBitrate != 0)
                transcoding.videoBitrate = config.videoBitrate;
            if (config.backgroundColor != -1)
                transcoding.backgroundColor = config.backgroundColor;

            RTCRtmpBackGroundImage backGroundImage = config.backgroundImage;
            // Each configured user becomes a mix user with a string id and its layout. The method
            // returns -1 when the cloud or config is null.
            for (RTCRtmpUser user : config.users) {
                TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
                mixUser.userId = String.valueOf(user.uid);
                mixUser.x = user.x;
                mixUser.y = user.y;
                mixUser.width = user.width;
                mixUser.height = user.height;
                mixUser.zOrder = user.zorder;
                transcoding.mixUsers.add(mixUser);
            }
            mTRTCCloud.setMixTranscodingConfig(transcoding);
        } else
            return -1;
        return 0;
    }

    @Override
    public int startPlayMusic(String path) {
        Logger.i("TRTCEngine startPlayMusic :" + path);
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        mBgmFilePath = path;
        // Any track under the same id is stopped first. publish=true sends the music with the
        // outgoing audio, and loopCount 1 plays it once. The observer is registered after the
        // start call.
        mTRTCCloud.getAudioEffectManager().stopPlayMusic(BGM_DEFAULT_ID);
        TXAudioEffectManager.AudioMusicParam audioOption = new TXAudioEffectManager.AudioMusicParam(BGM_DEFAULT_ID, path);
        audioOption.publish = true;
        audioOption.loopCount = 1;
        mTRTCCloud.getAudioEffectManager().startPlayMusic(audioOption);
        mTRTCCloud.getAudioEffectManager().setMusicObserver(BGM_DEFAULT_ID, mMusicObserver);
        return 0;
    }

    @Override
    public int startPlayMusic(String path, boolean playback, boolean replace, int cycle) {
        Logger.i("TRTCEngine startPlayMusic" + path + " loopback = " + playback + " replace = " + replace + " cycle = " + cycle);
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        mBgmFilePath = path;
        mTRTCCloud.getAudioEffectManager().stopPlayMusic(BGM_DEFAULT_ID);
        TXAudioEffectManager.AudioMusicParam audioOption = new TXAudioEffectManager.AudioMusicParam(BGM_DEFAULT_ID, path);
        audioOption.publish = true;
        // Same sequence as the one-argument overload, except cycle becomes the loop count.
        audioOption.loopCount = cycle;
        mTRTCCloud.getAudioEffectManager().startPlayMusic(audioOption);
        mTRTCCloud.getAudioEffectManager().setMusicObserver(BGM_DEFAULT_ID, mMusicObserver);
        return 0;
    }

    @Override
    public int stopPlayMusic() {
        Logger.i("TRTCEngine stopPlayMusic");
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        // The stored path is cleared, so getAudioMusicDuration afterwards looks up an empty path.
        // No observer event is sent here.
        mBgmFilePath = "";
        mTRTCCloud.getAudioEffectManager().stopPlayMusic(BGM_DEFAULT_ID);
        return 0;
    }

    @Override
    public int pauseAudioMusic() {
        Logger.i("TRTCEngine pauseAudioMusic");
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        mTRTCCloud.getAudioEffectManager().pausePlayMusic(BGM_DEFAULT_ID);
        // The state is set and reported at once, without waiting for the SDK. resumeAudioMusic
        // does the same with state 0.
        mBGMPlayState = 1;
        if (mObserver != null) {
            mObserver.onPlayMusicSateChanged(1, 0);
        }
        return 0;
    }

    @Override
    public int resumeAudioMusic() {
        Logger.i("TRTCEngine resumeAudioMusic");
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        mTRTCCloud.getAudioEffectManager().resumePlayMusic(BGM_DEFAULT_ID);
        mBGMPlayState = 0;
        if (mObserver != null) {
            mObserver.onPlayMusicSateChanged(0, 0);
        }
        return 0;
    }

    @Override
    public int getAudioMusicDuration() {
        Logger.i("TRTCEngine getAudioMusicDuration");
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        // Duration is looked up by file path, position by music id. Both are cast from long to
        // int.
        return (int) mTRTCCloud.getAudioEffectManager().getMusicDurationInMS(mBgmFilePath);
    }

    @Override
    public int getAudioMusicCurrentPosition() {
        Logger.i("TRTCEngine getAudioMusicCurrentPosition");
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        return (int) mTRTCCloud.getAudioEffectManager().getMusicCurrentPosInMS(BGM_DEFAULT_ID);
    }

    @Override
    public int setAudioMusicPosition(int millis) {
        Logger.i("TRTCEngine setAudioMusicPosition pos = " + millis);
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        mTRTCCloud.getAudioEffectManager().seekMusicToPosInMS(BGM_DEFAULT_ID, millis);
        return 0;
    }

    @Override
    public int playMusicVolume(int volume) {
        Logger.i("TRTCEngine playMusicVolume volume = " + volume);
        if (!checkAudioEnable()) return -1;
        if (mTRTCCloud == null) return -1;
        // Sets the volume of all music, not only the track under BGM_DEFAULT_ID.
        mTRTCCloud.getAudioEffectManager().setAllMusicVolume(volume);
        return 0;
    }

    @Override
    public int setParams(String params) {
        Logger.i("TRTCEngine setParams " + params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            String api = jsonObject.getString("api");
            // For example, {"api":"setBackCameraZoomRatio","params":{"backCameraZoomRatio":20}}
            // stores 20 even when the front camera is active. In that case it returns -1 and skips
            // super, and adapterCameraConfig applies the stored ratio later on the back camera.
            // Other APIs and JSON errors go on to super.
            if ("setBackCameraZoomRatio".equals(api)) {
                JSONObject jsonObjectParams = jsonObject.getJSONObject("params");
                mBackCameraZoomRatio = jsonObjectParams.getInt("backCameraZoomRatio");
                if (mUseFrontCamera) {
                    return -1;
                }
                if (mTRTCCloud == null)
                    return -1;
                mTRTCCloud.getDeviceManager().setCameraZoomRatio(mBackCameraZoomRatio);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.setParams(params);
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        Logger.i("TRTCEngine setDefaultMuteAllRemoteAudioStreams muted = " + muted);
        if (checkAudioEnable()) {
           // The flag is only stored. onRemoteUserEnterRoom applies it to each new user, and
           // leaveRoom clears it. Returns -1 when audio is disabled.
           mDefaultMuteAllRemoteAudioStreams = muted;
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        Logger.i("TRTCEngine setDefaultMuteAllRemoteVideoStreams muted = " + muted);
        if (checkVideoEnable()) {
            // Same pattern as the audio version: stored now, applied per user in
            // onRemoteUserEnterRoom, cleared by leaveRoom.
            mDefaultMuteAllRemoteVideoStreams = muted;
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    public int switchRoomWithToken(String token) {
        Logger.i("TRTCEngine switchRoomWithToken");
        try {
            // A token that cannot be parsed returns -1 before any switch. A missing claim keeps
            // the current value. attachToken is preferred over token.
            JWT jwt = new JWT(token);
            Map<String, Claim> claims = jwt.getClaims();
            Claim roomidClaim = claims.get("roomStr");
            if (roomidClaim != null) {
                mRoomid = roomidClaim.asString();
            }
            Claim tokenClaimAttach = claims.get("attachToken");
            if (tokenClaimAttach != null) {
                mToken = tokenClaimAttach.asString();
            } else {
                Claim tokenClaim = claims.get("token");
                if (tokenClaim != null) {
                    mToken = tokenClaim.asString();
                }
            }
        } catch (Exception e) {
            return -1;
        }

        TRTCCloudDef.TRTCSwitchRoomConfig config = new TRTCCloudDef.TRTCSwitchRoomConfig();
        // The room id taken from the token is passed as a string room id, as joinRoom does.
        // mRoomid and mToken are already overwritten by then.
        config.strRoomId = mRoomid;
        config.userSig = mToken;
        // The result of the switch arrives in onSwitchRoom.
        mTRTCCloud.switchRoom(config);
        return 0;
    }

    @Override
    public int enableContentInspect(boolean enabled) {
        return super.enableContentInspect(enabled);
    }

    @Override
    public int setAVSyncSource(long channelId) {
        return super.setAVSyncSource(channelId);
    }

    @Override
    public int setAVSyncSource(long channelId, long uid) {
        return super.setAVSyncSource(channelId, uid);
    }

    @Override
    public int setRemoteVideoStreamType(long uid, int streamType) {
        Logger.i("TRTCEngine setRemoteVideoStreamType uid = " + uid + " ,streamType = " + streamType);
        if (mTRTCCloud == null)
            return -1;
        // 1 selects the small stream, and any other value the big one. The SDK's return code is
        // passed through.
        if (streamType == 1)
            streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
        else
            streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        return mTRTCCloud.setRemoteVideoStreamType(String.valueOf(uid), streamType);
    }

    @Override
    public int addPublishStreamUrl(String url, boolean needTranscode) {
        Logger.i("TRTCEngine addPublishStreamUrl url: "+ url +" needTranscode: "+needTranscode);
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = mTRTCAppId;
        param.url = url;
        // The observer hears idle and then state 1 at once. Any previous CDN push is stopped
        // before the new one starts. The running or failed state arrives later in
        // onStartPublishCDNStream, which reports mPublishCdnUrl.
        if (mObserver != null) {
            mObserver.onRtmpStreamingStateChanged(url, 0/*RTC_STREAMING_STATE_IDLE*/, 0/*RTC_STREAMING_ERROR_OK*/);
        }
        mTRTCCloud.stopPublishCDNStream();
        mTRTCCloud.startPublishCDNStream(param);
        if (mObserver != null) {
            mObserver.onRtmpStreamingStateChanged(url, 1, 0/*RTC_STREAMING_ERROR_OK*/);
        }
        mPublishCdnUrl = url;
        return 0;
    }

    @Override
    public int removePublishStreamUrl(String url) {
        Logger.i("TRTCEngine onStopPublishCDNStream url = " + mPublishCdnUrl);
        // Stops the CDN push and reports idle for mPublishCdnUrl, the URL last given to
        // addPublishStreamUrl.
        mTRTCCloud.stopPublishCDNStream();
        if (mObserver != null) {
            mObserver.onRtmpStreamingStateChanged(mPublishCdnUrl, 0/*RTC_STREAMING_STATE_IDLE*/, 0/*RTC_STREAMING_ERROR_OK*/);
        }
        return 0;
    }

    @Override
    public int setAudioMode(RTCAudioMode mode) {
        Logger.i("TRTCEngine setAudioMode mode = " + mode);
        if (mTRTCCloud == null)
            return -1;
        // Default maps to automatic volume type, music to media volume and call to VoIP volume.
        // Other modes change nothing and still return 0.
        switch (mode) {
            case Mode_Default:
                mTRTCCloud.getDeviceManager().setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto);
                break;
            case Mode_Music:
                mTRTCCloud.getDeviceManager().setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia);
                break;
            case Mode_Call:
                mTRTCCloud.getDeviceManager().setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP);
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, RawAudioFrameOpMode mode, int samples) {
        Logger.i("TRTCEngine setPlaybackAudioFrameParameters sampleRate = " + sampleRate + " channel = " + channel + " samplesPerCall = " + samples);
        if (mTRTCCloud == null)
            return -1;
        TRTCCloudDef.TRTCAudioFrameCallbackFormat audioFormat = new TRTCCloudDef.TRTCAudioFrameCallbackFormat();
        audioFormat.sampleRate = sampleRate;
        audioFormat.channel = channel;
        audioFormat.samplesPerCall = samples;
        // Sets the sample rate, channels and samples per call that the SDK uses for mixed playback
        // audio frames.
        mTRTCCloud.setMixedPlayAudioFrameCallbackFormat(audioFormat);
        return 0;
    }

    @Override
    public int startChannelMediaRelay(RTCChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
        String destToken;
        String roomId = null;
        String userId = null;
        Logger.i("TRTCEngine startChannelMediaRelay channelMediaRelayConfiguration = " + channelMediaRelayConfiguration);
        if (channelMediaRelayConfiguration == null)
            return -1;
        RTCChannelMediaInfo[] channelMediaInfo = channelMediaRelayConfiguration.getDestChannelMediaInfos();
        if (channelMediaInfo == null)
            return -1;
        if (channelMediaInfo.length == 0)
            return -1;
        if (mTRTCCloud == null) {
            Logger.i("TRTCEngine startChannelMediaRelay mSubTRTCCloud = null");
            return -1;
        }
        // Only the first destination is used. Its token must carry both roomStr and user claims.
        // Parse errors are logged and then caught by the null check, so the method returns -1.
        destToken = channelMediaInfo[0].token;
        try {
            JWT jwt = new JWT(destToken);
            Map<String, Claim> claims = jwt.getClaims();
            Claim roomidClaim = claims.get("roomStr");
            if (roomidClaim != null) {
                roomId = roomidClaim.asString();
            }

            Claim userClaim = claims.get("user");
            if (userClaim != null) {
                // The user claim is read as an int and widened to long before it becomes a string.
                userId = String.valueOf(userClaim.asInt().longValue());
            }
        } catch (Exception e) {
            Logger.i("TRTCEngine startChannelMediaRelay parseTokenFailed " + e.getMessage());
        }
        Logger.i("TRTCEngine startChannelMediaRelay userid = " + userId + " roomid = " + roomId);
        if (roomId == null || userId == null)
            return -1;
        JSONObject object = new JSONObject();
        try {
            object.put("strRoomId", roomId);
            object.put("userId", userId);
            // ConnectOtherRoom takes a JSON string with strRoomId and userId. A JSON error returns
            // -1.
            mTRTCCloud.ConnectOtherRoom(object.toString());
        } catch (JSONException e) {
            Logger.i("TRTCEngine startChannelMediaRelay putJsonFailed " + e.getMessage());
            return -1;
        }
        return 0;
    }

    @Override
    public int stopChannelMediaRelay() {
        Logger.i("TRTCEngine stopChannelMediaRelay");
        if (mTRTCCloud != null) {
            mTRTCCloud.DisconnectOtherRoom();
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    public int updateChannelMediaRelay(RTCChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
        Logger.i("TRTCEngine updateChannelMediaRelay channelMediaRelayConfiguration = " + channelMediaRelayConfiguration);
        // Stop and then start. The first nonzero code is returned. For example, without a cloud
        // stop returns -1 and start is never tried.
        int ret = stopChannelMediaRelay();
        if (ret != 0) {
            return ret;
        }
        ret = startChannelMediaRelay(channelMediaRelayConfiguration);
        if (ret != 0) {
            return ret;
        }
        return ret;
    }

    @Override
    public int getEngineType() {
        return EngineType.Tencent.getValue();
    }

    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp, int sampleRate, int channels, int bytesPerSample, int samples) {
        Logger.i("TRTCEngine updateChannelMediaRelay");
        // Only logs, then defers to the base class.
        return super.pushExternalAudioFrame(data, timestamp, sampleRate, channels, bytesPerSample, samples);
    }

    @Override
    public int setExternalAudioSourceVolume(int sourceId, int volume) {
        Logger.i("TRTCEngine setExternalAudioSourceVolume sourceId = "+sourceId + " volume = " + volume);
        return super.setExternalAudioSourceVolume(sourceId, volume);
    }

    private void renderDelayStart(long userId, long startTime, String roomId) {
        if (mLogReport != null) {
            // Stall start and end are forwarded to LogReport's jitter reports when one exists.
            mLogReport.jitterRenderDelayStart(startTime, userId, roomId);
        }
    }

    private void renderDelayEnd(long userId, long endTime, String roomId, long delayTime) {
        if (mLogReport != null) {
            mLogReport.jitterRenderDelayEnd(endTime, userId, roomId, delayTime);
        }
    }

    /**
     * Closes every open stall record for uid in the current room, reporting endTime minus the
     * start time. Any exception ends the scan without a report.
     */
    private void doRenderEnd(long uid, long endTime) {
        try {
            Iterator<Map.Entry<Long, DelayObject>> it = delayMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, DelayObject> entry = it.next();
                DelayObject object = entry.getValue();
                if (object.isDelay == 1 && TextUtils.equals(object.roomId, mRoomid) && object.uid == uid) {
                    renderDelayEnd(entry.getValue().uid, endTime, object.roomId, endTime - object.startTime);
                    it.remove();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private void sendWeakNetworkMsg(String message) {
        try {
            // The message is sent as UTF-8 with command id 5, both flags true, first on the main
            // cloud and then on every cloud in mSubMap. The main cloud is also in that map under
            // the constructor's room id. Receivers handle the text in onRecvCustomCmdMsg.
            byte[] data = message.getBytes("UTF-8");
            Logger.i("TRTCEngine sendCustomCmdMsg:5" + ",data:" + message);
            mTRTCCloud.sendCustomCmdMsg(5, data, true, true);
            Iterator<String> iterator = mSubMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                TRTCCloud trtcCloud = mSubMap.get(key);
                if (trtcCloud == null)
                    continue;
                Logger.i("TRTCChannel sendCustomCmdMsg:5" + ",data:" + message + ",channelId:" + key);
                trtcCloud.sendCustomCmdMsg(5, data, true, true);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and logs an error while video is disabled. Every video entry point here calls
     * it first.
     */
    private boolean checkVideoEnable() {
        if (!mEnableVideoFlag) {
            Logger.e("TRTCEngine video is not enable!");
            return false;
        }
        return true;
    }

    /**
     * The audio counterpart of checkVideoEnable, used by every audio and music entry point.
     */
    private boolean checkAudioEnable() {
        if (!mEnableAudioFlag) {
            Logger.e("TRTCEngine audio is not enable!");
            return false;
        }
        return true;
    }

    /**
     * Maps an exact width and height, in either order, to a resolution tag. For example, 240x320
     * gives 56 just as 320x240 does, and any unlisted size gives 110.
     */
    private int getProperResolutionTagWithWidth(int width, int height) {
        if ((width == 160 && height == 120) || (width == 120 && height == 160)) {
            return 50;
        } else if ((width == 240 && height == 180) || (width == 180 && height == 240)) {
            return 52;
        } else if ((width == 320 && height == 240) || (width == 240 && height == 320)) {
            return 56;
        } else if ((width == 480 && height == 360) || (width == 360 && height == 480)) {
            return 60;
        } else if ((width == 640 && height == 480) || (width == 480 && height == 640)) {
            return 62;
        } else if ((width == 1280 && height == 720) || (width == 720 && height == 1280)) {
            return 112;
        } else {
            return 110;
        }
    }


    /**
     * Big-endian: i = 0 uses shift 56 and i = 7 uses shift 0. For example, 0x0102030405060708
     * becomes bytes 01 02 03 04 05 06 07 08.
     */
    private static byte[] LongToBytes(long values) {
        byte[] buffer = new byte[8];
        for (int i = 0; i < 8; i++) {
            int offset = 64 - (i + 1) * 8;
            buffer[i] = (byte) ((values >> offset) & 0xff);
        }
        return buffer;
    }

    private TRTCCloudListener.TRTCVideoFrameListener mVideoFrameListener = new TRTCCloudListener.TRTCVideoFrameListener() {

        @Override
        public void onGLContextCreated() {
            Logger.i("TRTCEngine onGLContextCreated");
        }

        @Override
        public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
            if (mIRTCMediaVideoProcess != null) {
                RTCVideoData rtcVideoData = new RTCVideoData();
                rtcVideoData.data = srcFrame.data;
                rtcVideoData.width = srcFrame.width;
                rtcVideoData.height = srcFrame.height;
                // Strides assume tightly packed I420. For example, a 640-wide frame gets a Y
                // stride of 640 and U and V strides of 320.
                rtcVideoData.yStride = srcFrame.width;
                rtcVideoData.uStride = srcFrame.width / 2;
                rtcVideoData.vStride = srcFrame.width / 2;
                rtcVideoData.rotation = srcFrame.rotation;
                rtcVideoData.renderTimeMs = srcFrame.timestamp;
                mIRTCMediaVideoProcess.didCapturedVideoData(rtcVideoData);
            }

            // The reused buffer avoids a new allocation per frame. It is reallocated only when the
            // frame size changes.
            if (mBytes == null || mBytes.length != srcFrame.data.length) {
                mBytes = new byte[srcFrame.data.length];
            }
            dstFrame.data = mBytes;
            System.arraycopy(srcFrame.data, 0, dstFrame.data, 0, srcFrame.data.length);
            return 0;
        }

        @Override
        public void onGLContextDestory() {
            Logger.i("TRTCEngine onGLContextDestory");
        }
    };

    private TRTCCloudListener.TRTCVideoRenderListener mVideoRenderListener = new TRTCCloudListener.TRTCVideoRenderListener() {

        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
            if (mIRTCMediaVideoProcess != null) {
                RTCVideoData rtcVideoData = new RTCVideoData();
                rtcVideoData.data = frame.data;
                rtcVideoData.width = frame.width;
                rtcVideoData.height = frame.height;
                rtcVideoData.yStride = frame.width;
                rtcVideoData.uStride = frame.width / 2;
                rtcVideoData.vStride = frame.width / 2;
                rtcVideoData.rotation = frame.rotation;
                rtcVideoData.renderTimeMs = frame.timestamp;
                // Frames without a user id are treated as local and tagged with mUid.
                if (userId == null || "".equals(userId)) {
                    userId = mUid;
                }
                // A non-numeric id is logged and the frame is still delivered with uid 0.
                long uid = 0;
                try {
                    uid = Long.parseLong(userId);
                } catch (NumberFormatException e) {
                    Logger.e("userId is not Long type userId:" + userId);
                }
                mIRTCMediaVideoProcess.didRenderVideoData(uid, rtcVideoData);

            }
        }
    };

    private TRTCCloudListener.TRTCAudioFrameListener mAudioFrameListener = new TRTCCloudListener.TRTCAudioFrameListener() {
        @Override
        public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
            if (mIRTCMediaAudioProcess != null) {
                RTCAudioData rtcAudioData = new RTCAudioData();
                rtcAudioData.buffer = frame.data;
                rtcAudioData.bufferLength = frame.data.length;
                // Two bytes per sample is assumed. samples = rate * 20 / 1000, so 48000 Hz gives
                // 960 per call and 16000 Hz gives 320.
                rtcAudioData.bytesPerSample = 2;
                rtcAudioData.channels = frame.channel;
                rtcAudioData.renderTimeMs = frame.timestamp;
                rtcAudioData.samplesPerSec = frame.sampleRate;
                rtcAudioData.samples = (rtcAudioData.samplesPerSec * 20/*RTCAudioParametersFrameDuration*/) / 1000;
                mIRTCMediaAudioProcess.didCapturedAuidoData(rtcAudioData);
            }

        }

        @Override
        public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {

        }

        @Override
        public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId) {
            if (mIRTCMediaAudioProcess != null) {
                RTCAudioData rtcAudioData = new RTCAudioData();
                rtcAudioData.buffer = frame.data;
                rtcAudioData.bufferLength = frame.data.length;
                rtcAudioData.bytesPerSample = 2;
                rtcAudioData.channels = frame.channel;
                rtcAudioData.renderTimeMs = frame.timestamp;
                rtcAudioData.samplesPerSec = frame.sampleRate;
                rtcAudioData.samples = (rtcAudioData.samplesPerSec * 20/*RTCAudioParametersFrameDuration*/) / 1000;
                // Same mapping as captured audio. The remote user id is parsed with
                // Long.parseLong.
                mIRTCMediaAudioProcess.didRenderAudioData(Long.parseLong(userId), rtcAudioData);
            }
        }

        @Override
        public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {

        }

        @Override
        public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {

        }
    };

    private TRTCCloudListener mTRTCEventHandler = new TRTCCloudListener() {

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Logger.e("TRTCEngine onError errCode: "+errCode+" errMsg: "+errMsg);
            if (mListener != null) {
                // All error handling here runs only when mListener is set. Engine errors in the
                // first group go to LogReport, camera errors in the second group are reported to
                // the observer as local state 3, and the last code becomes the listener's
                // start-camera error.
                switch (errCode) {
                    case -100013:
                    case -3301:
                    case -3308:
                    case -3316:
                    case -3317:
                    case -3318:
                    case -3319:
                    case -3320:
                        if (null != mLogReport)
                            mLogReport.sendCommonError("engineError", mRoomid, errCode + "", errMsg);
                        break;
                    case -1301:
                    case -1315:
                    case -1316:
                        onLocalVideoStateChanged(3,errCode);//LOCAL_VIDEO_STREAM_STATE_FAILED
                        break;
                    case -1314:
                        mListener.didOccurError(RTCEngineErrorCode.RTCEngineErrorCodeStartCamera);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Logger.w("TRTCEngine onWarning warningCode: "+warningCode+" warningMsg: "+warningMsg);
        }

        @Override
        public void onEnterRoom(long elapsed) {
            Logger.i("TRTCEngine onEnterRoom " + elapsed);
            if (null != mListener) {
                // A positive elapsed time means success. Zero or a negative value reports failure
                // with the invalid-token error. localUserJoindWithUid fires in both cases with the
                // id joinRoom placed in mTRTCParams.
                if (elapsed > 0) {
                    mListener.connectionChangedToState(RTCConnectionStateType.RTCConnectionStateTypeConnected, "join success");
                } else {
                    mListener.connectionChangedToState(RTCConnectionStateType.RTCConnectionStateTypeFailed, "join failed");
                    mListener.didOccurError(RTCEngineErrorCode.RTCEngineErrorCodeInvalidToken);
                }
                mListener.localUserJoindWithUid(Long.parseLong(mTRTCParams.userId));
            }
            if (mLogReport != null) {
                if (elapsed > 0) {
                    mLogReport.joinRoom((int) elapsed, mUserid, LOGErrorCode.LOG_Success.value, "joined room successfully", 0);
                } else {
                    // The failure report uses LogReport's own user id and a zero elapsed time.
                    mLogReport.joinRoom(0, mLogReport.getmUserid(), LOGErrorCode.LOG_Fail.value, "joined room fail", 0);
                }

            }
        }

        @Override
        public void onExitRoom(int reason) {
            Logger.i("TRTCEngine onExitRoom reason:" + reason);
        }

        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            Logger.i("TRTCEngine onSwitchRole errCode:" + errCode + ",errMsg:" + errMsg);
        }

        @Override
        public void onSwitchRoom(int errCode, String errMsg) {

        }

        @Override
        public void onRemoteVideoStatusUpdated(String userId, int streamType, int streamStatus, int reason, Bundle extraInfo) {
            // Status 1 logs remote video input. Status 2 opens or restarts a stall record, and any
            // other status closes it. A non-numeric id is treated as uid 0.
            if ((streamStatus == 1) && (mLogReport != null)) {
                try {
                    long uid = Long.parseLong(userId);
                    mLogReport.LogStaticRemoteVideoIn(uid, 0);
                } catch (NumberFormatException e) {
                }
            }

            boolean isMuted = streamStatus == 2 ? true : false;

            long uid = 0;
            try {
                uid = Long.parseLong(userId);
            } catch (NumberFormatException e) {
            }
            long timeNow = System.currentTimeMillis();
            if (isMuted) {
                DelayObject object = delayMap.get(uid);
                if (object == null) {
                    object = new DelayObject();
                    object.isDelay = 1;
                    object.uid = uid;
                    object.roomId = mRoomid;
                    object.startTime = timeNow;
                    delayMap.put(uid, object);
                } else {
                    object.startTime = timeNow;
                }
                // The start time is read back from the map, so a restarted record reports its new
                // start time.
                renderDelayStart(uid, delayMap.get(uid).startTime, mRoomid);
            } else {
                doRenderEnd(uid, timeNow);
            }

            if (null != mObserver) {
                // The observer gets 0 while the stream is stalled (status 2) and 1 otherwise, with
                // the current time.
                mObserver.onVideoBufferingStateChanged(uid, isMuted ? 0 : 1, timeNow);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            Logger.i("onRemoteUserEnterRoom userId: " + userId);
            // Both default flags are applied explicitly, with true or false, to each joining user,
            // so any earlier per-user mute state for that id is overwritten.
            if (mDefaultMuteAllRemoteAudioStreams) {
                mTRTCCloud.muteRemoteAudio(userId, true);
            } else {
                mTRTCCloud.muteRemoteAudio(userId, false);
            }
            if (mDefaultMuteAllRemoteVideoStreams){
                mTRTCCloud.muteRemoteVideoStream(userId, true);
            } else {
                mTRTCCloud.muteRemoteVideoStream(userId, false);
            }
            if (null != mListener) {
                try {
                   mListener.remoteUserJoinWitnUid(Long.parseLong(userId));
                } catch (NumberFormatException e) {
                    Logger.e("userId is not Long type userId:" + userId);
                }
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            Logger.i("onRemoteUserLeaveRoom userId: " + userId + " reason: "+reason);
            // The id is removed from the video list before parsing, so non-numeric ids are removed
            // too. The counters are removed only when parsing succeeds.
            mRemoteAvaibleVideoUsers.remove(userId);
            try {
                if (mListener != null)
                    mListener.didOfflineOfUid(Long.parseLong(userId));
                if (mObserver != null) {
                    mObserver.didOfflineOfUid(Long.parseLong(userId), reason);
                }
                if (null != mLogReport) {
                    mLogReport.deleteUser(Long.parseLong(userId));
                }
                mRemoteVideoAvaibleCnt.remove(userId);
                mRemoteAudioAvaibleCnt.remove(userId);
            } catch (NumberFormatException e) {
                Logger.e("userId is not Long type userId:" + userId);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Logger.i("TRTCEngine onUserVideoAvailable userId: "+userId+" available: "+available);
            // Each callback increments the user's count, and the first one fires
            // remotefirstVideoRecvWithUid even when available is false. The list and state updates
            // run only when both the listener and the cloud exist.
            int cnt = 0;
            try {
                Integer integer = mRemoteVideoAvaibleCnt.get(userId);
                if (integer == null) {
                    integer = 0;
                }
                cnt = integer;
                cnt++;
                mRemoteVideoAvaibleCnt.remove(userId);
                mRemoteVideoAvaibleCnt.put(userId, cnt);
                if (null != mListener && mTRTCCloud != null) {
                    if (cnt == 1) {
                        mListener.remotefirstVideoRecvWithUid(Long.parseLong(userId));
                    }
                    if (available) {
                        if (!mRemoteAvaibleVideoUsers.contains(userId))
                            mRemoteAvaibleVideoUsers.add(userId);
                    }
                    else {
                        mRemoteAvaibleVideoUsers.remove(userId);
                    }
                    mListener.onRemoteVideoStateChanged(Long.parseLong(userId), available ? 1 : 0);
                    mListener.didVideoMuted(Long.parseLong(userId), !available);
                }


            } catch (NumberFormatException e) {
                Logger.e("userId is not Long type userId:" + userId);
            }

        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (mLogReport != null) {
                // Logs local video input with the reported size and a video start-publish for
                // every first-frame callback, whatever userId is.
                mLogReport.LogStaticLocalVideoIn(0, width, height);
                mLogReport.LogStartPublish(LOGMediaType.LOG_MEDIA_VIDEO.value);
            }
        }

        @Override
        public void onCameraDidReady() {
            // Camera settings for the matching device are applied before capturing state 1 is
            // reported.
            adapterCameraConfig();
            onLocalVideoStateChanged(1, 0);//LOCAL_VIDEO_STREAM_STATE_CAPTURING
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            if (mLogReport != null) {
                mLogReport.LogStaticLocalAudioIn(0);
                mLogReport.LogStartPublish(LOGMediaType.LOG_MEDIA_AUDIO.value);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Logger.i("onUserAudioAvailable " + userId + ", " + available);
            // The counting follows onUserVideoAvailable: the first callback fires
            // remotefirstAudioRecvWithUid, and every callback reports the mute state as the
            // opposite of available.
            int cnt = 0;
            try {
                Integer integer = mRemoteAudioAvaibleCnt.get(userId);
                if (integer == null) {
                    integer = 0;
                }
                cnt = integer;
                cnt++;
                mRemoteAudioAvaibleCnt.remove(userId);
                mRemoteAudioAvaibleCnt.put(userId, cnt);
                if (null != mListener) {
                    if (cnt == 1) {
                        mListener.remotefirstAudioRecvWithUid(Long.parseLong(userId));
                    }
                    mListener.didAudioMuted(Long.parseLong(userId), !available);
                }

            } catch (NumberFormatException e) {
                Logger.e("userId is not Long type userId:" + userId);
            }

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            // Each remote quality is paired with the local quality. A non-numeric id stops the
            // loop, so later entries in the list are not reported.
            for (TRTCCloudDef.TRTCQuality quality : arrayList) {
                try {
                    if (mObserver != null)
                        mObserver.onNetworkQuality(Long.parseLong(quality.userId), trtcQuality.quality, quality.quality);
                    if (null != mLogReport)
                        mLogReport.LogStaticNetworkQuality(Long.parseLong(quality.userId), trtcQuality.quality, quality.quality);
                } catch (NumberFormatException e) {
                    Logger.e("userId is not Long type userId:" + quality.userId);
                    break;
                }
            }
        }

        @Override
        public void onStatistics(TRTCStatistics trtcStatistics) {
            // The audio-limit command needs no available remote video, no preview, and either rtt
            // > 100 with downLoss > 5 or rtt > 500. For example, rtt 150 with downLoss 6 sends it.
            if ((mRemoteAvaibleVideoUsers.size() == 0)
                    && !mIsStartPreview
                    && (trtcStatistics.rtt > 100 && trtcStatistics.downLoss > 5 || trtcStatistics.rtt > 500)) {
                sendWeakNetworkMsg("adjustToBadNetworkAudioLimit");
            }


            // Only students send these. Example: downLoss 12, upLoss 15, rtt 80 sends loss;
            // downLoss 12, rtt 150 sends limit. With rtt exactly 100 neither branch matches.
            if (getClientType() == CLIENT_TYPE_STUDENT && trtcStatistics.downLoss > 10 && trtcStatistics.upLoss > 10 && trtcStatistics.rtt < 100) {
                //卡主
                sendWeakNetworkMsg("adjustToBadNetworkLoss");
            } else if (getClientType() == CLIENT_TYPE_STUDENT && (trtcStatistics.downLoss > 10 && trtcStatistics.rtt > 100)) {
                //受限
                sendWeakNetworkMsg("adjustToBadNetworkLimit");
            }

            if (null != mLogReport) {
                mLogReport.LogStatistics(trtcStatistics.rtt);
            }

            if (mListener != null) {
                int local_size = trtcStatistics.localArray.size();
                int remote_size = trtcStatistics.remoteArray.size();
                int audioSent = 0;
                int videoSent = 0;
                int audioRecv = 0;
                int videoRecv = 0;

                ReportRtcStats rtcState = new ReportRtcStats();
                IRtcEngineEventHandler.RtcStats localRTCStats = new IRtcEngineEventHandler.RtcStats();
                // Each local entry is logged as video and audio stats, using upLoss as the loss
                // rate, and its audio and video bitrates are added to the sent totals.
                for (int i = 0; i < local_size; ++i) {
                    TRTCStatistics.TRTCLocalStatistics localStats = trtcStatistics.localArray.get(i);

                    LogVideoLocalStatistics videoStatic = new LogVideoLocalStatistics();
                    videoStatic.sentBitrate = localStats.videoBitrate;
                    videoStatic.videoTargetBps = localStats.videoBitrate;
                    videoStatic.sentFrameRate = localStats.frameRate;
                    videoStatic.videoTargetFps = localStats.frameRate;
                    videoStatic.videoEncoded = localStats.frameRate;
                    videoStatic.mVideoLossRate = trtcStatistics.upLoss;
                    if (null != mLogReport) {
                        mLogReport.LogStaticLocalVideoStats(videoStatic);
                    }

                    LogAudioLocalStatistics localAudioInfo = new LogAudioLocalStatistics();
                    localAudioInfo.audioLossRate = trtcStatistics.upLoss;
                    if (null != mLogReport) {
                        mLogReport.LogStaticLocalAudioStats(localAudioInfo);
                    }

                    //add stats
                    audioSent = audioSent + trtcStatistics.localArray.get(i).audioBitrate;
                    videoSent = videoSent + trtcStatistics.localArray.get(i).videoBitrate;
                }

                // Received totals add up every remote entry. Per-user LogReport stats are written
                // only when LogReport exists.
                for (int i = 0; i < remote_size; i ++) {
                    audioRecv = audioRecv + trtcStatistics.remoteArray.get(i).audioBitrate;
                    videoRecv = videoRecv + trtcStatistics.remoteArray.get(i).videoBitrate;
                    TRTCStatistics.TRTCRemoteStatistics userRTCState = trtcStatistics.remoteArray.get(i);
                    String userid = userRTCState.userId;
                    long remoteUid = -1;
                    if (null != mLogReport) {

                        try {
                            // The remote user id is parsed into remoteUid. It stays -1 when the id is
                            // not numeric.
                            remoteUid = Long.parseLong(userid);
                        } catch (NumberFormatException e) {
                            Logger.e("TRTCEngine Integer.parseInt(userid) Fial");
                        }

                        LogVideoRemoteStatistics remoteVideoInfo = new LogVideoRemoteStatistics();
                        remoteVideoInfo.uid = remoteUid;
                        remoteVideoInfo.width = userRTCState.width;
                        remoteVideoInfo.height = userRTCState.height;
                        remoteVideoInfo.receivedBitrate = userRTCState.videoBitrate;
                        remoteVideoInfo.rendererOutputFrameRate = userRTCState.frameRate;
                        remoteVideoInfo.decoderOutputFrameRate = userRTCState.frameRate;
                        remoteVideoInfo.delay = userRTCState.point2PointDelay;
                        remoteVideoInfo.avDiff = userRTCState.videoTotalBlockTime;
                        mLogReport.LogStaticRemoteVideoStats(remoteVideoInfo);
                        mLogReport.LogStaticRemoteVideoTransportStats(remoteVideoInfo);

                        LogAudioRemoteStatistics remoteAudioInfo = new LogAudioRemoteStatistics();
                        remoteAudioInfo.uid = remoteUid;
                        remoteAudioInfo.jitterBufferDelay = userRTCState.jitterBufferDelay;
                        remoteAudioInfo.audioLossRate = userRTCState.finalLoss;
                        remoteAudioInfo.receivedBitrate = userRTCState.audioBitrate;
                        remoteAudioInfo.audioVolume = 0;
                        remoteAudioInfo.audioDecFps = 0;
                        mLogReport.LogStaticRemoteAudioStats(remoteAudioInfo);
                    }
                }
                // Totals and CPU figures go into ReportRtcStats for the listener. Received and
                // sent byte counts are cast to int.
                rtcState.cpuAppUsage = trtcStatistics.appCpu;
                rtcState.cpuTotalUsage = trtcStatistics.systemCpu;
                rtcState.rxAudioKBitRate = audioRecv;
                rtcState.txAudioKBitRate = audioSent;
                rtcState.rxVideoKBitRate = videoRecv;
                rtcState.txVideoKBitRate = videoSent;
                rtcState.txPacketsLostRate = trtcStatistics.upLoss;
                rtcState.rxPacketsLostRate = trtcStatistics.downLoss;
                localRTCStats.rxBytes = (int) trtcStatistics.receiveBytes;
                localRTCStats.txBytes = (int) trtcStatistics.sendBytes;

                if (null != mLogReport) {
                    mLogReport.LogLocalAudioSentBps(audioSent);
                    mLogReport.setGateWayRttAndAppCpu(trtcStatistics.gatewayRtt, trtcStatistics.appCpu);
                }
                mListener.reportRtcStats(rtcState);
            }

            if (null != mObserver) {
                // Each remote entry with a numeric id becomes an audio-stats callback carrying its
                // loss and jitter-buffer delay.
                ArrayList<TRTCStatistics.TRTCRemoteStatistics> remoteSts = trtcStatistics.remoteArray;
                if (remoteSts != null) {
                    for (TRTCStatistics.TRTCRemoteStatistics remoteSt : remoteSts) {
                        RTCEngine.RTCAudioStats rtcAudioStats = new RTCAudioStats();
                        // Non-numeric ids are skipped. The id is also narrowed to int, so
                        // values above Integer.MAX_VALUE wrap.
                        try {
                            rtcAudioStats.uid = (int)Long.parseLong(remoteSt.userId);
                        } catch (NumberFormatException e) {
                            Logger.e("userId is not Long type userId:" + remoteSt.userId);
                            continue;
                        }
                        rtcAudioStats.audioLossRate = remoteSt.finalLoss;
                        rtcAudioStats.jitterBufferDelay = remoteSt.jitterBufferDelay;
                        mObserver.onAudioStats(rtcAudioStats);
                    }
                }
            }
        }

        @Override
        public void onConnectOtherRoom(String userId, final int errCode, final String errMsg) {

        }

        @Override
        public void onDisConnectOtherRoom(int errCode, final String errMsg) {

        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            try {
                String msg = new String(message, "UTF-8");
                Logger.i("TRTCEngine onRecvCustomCmdMsg userId:" + userId + ",cmdID:" + cmdID + ",seq:" + seq + ",message:" + msg);
                if ("adjustToBadNetworkLoss".equals(msg)) {
                    // The loss command sets 10 fps and min(0.8 * mTargetBps, mCurrentBps). For
                    // example, with target 1000 the first loss gives 800, a limit then gives
                    // min(700, 800) = 700, and a later loss keeps 700.
                    mVideoEncParam.videoFps = 10;
                    mVideoEncParam.videoBitrate = (int) Math.min(0.8 * mTargetBps, mCurrentBps);
                    mCurrentBps = mVideoEncParam.videoBitrate;
                    mTRTCCloud.setVideoEncoderParam(mVideoEncParam);
                    // The small stream is turned on once, at 640x360, 12 fps and 600, and only if
                    // the main resolution tag is at least the 640x360 constant.
                    if (mVideoEncParam.videoResolution >= TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
                            && !mSmallVideoStreamEnabled) {
                        mSmallVideoStreamEnabled = true;
                        mSmallEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
                        mSmallEncParam.videoFps = 12;
                        mSmallEncParam.videoBitrate = 600;
                        mTRTCCloud.enableEncSmallVideoStream(true, mSmallEncParam);
                        Logger.i("TRTCEngine onRecvCustomCmdMsg enable small video stream:640x360,12fps,600bps");
                    }
                } else if ("adjustToBadNetworkLimit".equals(msg)) {
                    mVideoEncParam.videoFps = 10;
                    // The limit command sets 10 fps and min(0.7 * mTargetBps, mCurrentBps), so the
                    // bitrate also only falls or stays the same.
                    mVideoEncParam.videoBitrate = (int) Math.min(0.7 * mTargetBps, mCurrentBps);
                    mCurrentBps = mVideoEncParam.videoBitrate;
                    mTRTCCloud.setVideoEncoderParam(mVideoEncParam);
                    // This can replace a small stream that is already on, but only when its
                    // resolution is above 480x270, such as the 640x360 set by the Loss branch. Once
                    // it is at 480x270, further Limit messages leave it alone.
                    if (mVideoEncParam.videoResolution >= TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
                            && (!mSmallVideoStreamEnabled || (mSmallVideoStreamEnabled && mSmallEncParam.videoResolution > TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270))) {
                        mSmallVideoStreamEnabled = true;
                        mSmallEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270;
                        mSmallEncParam.videoFps = 12;
                        mSmallEncParam.videoBitrate = 200;
                        mTRTCCloud.enableEncSmallVideoStream(true, mSmallEncParam);
                        Logger.i("TRTCEngine onRecvCustomCmdMsg enable small video stream:480x270,12fps,200bps");
                    }

                } else if ("adjustToBadNetworkAudioLimit".equals(msg)) {
                    // Sets audio quality 4 unless mAudioQuality is already 4. mAudioQuality itself
                    // is left unchanged.
                    if (mAudioQuality != 4)
                        mTRTCCloud.setAudioQuality(4);
                    Logger.i("TRTCEngine onRecvCustomCmdMsg setAudioQulity TRTCAudioQualityDefaultLow");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {
            synchronized (mTimestampRecLock) {
                // Only payloads of at least 24 bytes are read. The 8 bytes at offset 16 match the
                // layout written by setTimestamp, and the local receive time is stored next to
                // them for getTimestamp.
                if (data != null && data.length >= 24) {
                    mMetadataRecTimestampMap.put(userId, DataUtils.longFrom8Bytes(data, 16, false));
                    mRecTimestampMap.put(userId, System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onConnectionLost() {
            Logger.i("TRTCEngine onConnectionLost");
            if (null != mLogReport) {
                // LogReport records the disconnect with the fixed mlostReasion, and the listener
                // hears the disconnected state.
                mLogReport.roomDisconnect(mRoomid, mUserid, LOGErrorCode.LOG_Disconnected.value, mlostReasion);
            }
            if (mListener != null) {
                mListener.connectionChangedToState(RTCConnectionStateType.RTCConnectionStateTypeDisconnected, "未知原因");
            }
        }

        @Override
        public void onTryToReconnect() {
            Logger.i("TRTCEngine onTryToReconnect");
            // The start time restarts on each attempt, so the recovery report measures from the
            // last attempt. The count keeps growing until a recovery report resets it.
            startConnectime = System.currentTimeMillis();
            mreCountNum++;
            if (mListener != null) {
                mListener.connectionChangedToState(RTCConnectionStateType.RTCConnectionStateTypeReconnecting, "未知原因");
            }
        }

        @Override
        public void onConnectionRecovery() {
            if (null != mLogReport) {
                // The count is reset only when LogReport exists. Without it, attempts keep adding
                // up.
                mLogReport.roomReconnect(mRoomid, mUserid, LOGErrorCode.LOG_Success.value, startConnectime, System.currentTimeMillis(), mreCountNum);
                mreCountNum = 0;
            }
        }

        @Override
        public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int currentCount, int totalCount) {
            if (mListener != null) {
                // Each SDK quality maps to the matching last-mile quality. Any other value sends
                // no callback.
                switch(trtcSpeedTestResult.quality) {
                    case TRTCCloudDef.TRTC_QUALITY_Unknown:
                        mListener.onOnceLastMileQuality(RTC_LASTMILE_QUALITY.RTC_QUALITY_UNKNOWN);
                        break;
                    case TRTCCloudDef.TRTC_QUALITY_Excellent:
                        mListener.onOnceLastMileQuality(RTC_LASTMILE_QUALITY.RTC_QUALITY_EXCELLENT);
                        break;
                    case TRTCCloudDef.TRTC_QUALITY_Good:
                        mListener.onOnceLastMileQuality(RTC_LASTMILE_QUALITY.RTC_QUALITY_GOOD);
                        break;
                    case TRTCCloudDef.TRTC_QUALITY_Poor:
                        mListener.onOnceLastMileQuality(RTC_LASTMILE_QUALITY.RTC_QUALITY_POOR);
                        break;
                    case TRTCCloudDef.TRTC_QUALITY_Bad:
                        mListener.onOnceLastMileQuality(RTC_LASTMILE_QUALITY.RTC_QUALITY_BAD);
                        break;
                    case TRTCCloudDef.TRTC_QUALITY_Vbad:
                        mListener.onOnceLastMileQuality(RTC_LASTMILE_QUALITY.RTC_QUALITY_VBAD);
                        break;
                    case TRTCCloudDef.TRTC_QUALITY_Down:
                        mListener.onOnceLastMileQuality(RTC_LASTMILE_QUALITY.RTC_QUALITY_DOWN);
                        break;
                }
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            int size = userVolumes.size();
            // Empty user ids are skipped. A non-numeric id is logged and the loop goes on with the
            // next entry.
            if(size <= 0) return;
            String userid;
            for (int i = 0; i < size; i++) {
                userid = userVolumes.get(i).userId;
                if (TextUtils.isEmpty(userid)) {
                    continue;
                }
                try {
                    if (null != mListener)
                        mListener.reportAudioVolumeOfSpeaker(Long.parseLong(userid), userVolumes.get(i).volume);
                    if (null != mLogReport)
                        mLogReport.LogStaticUserAudioVolume(Long.parseLong(userid), userVolumes.get(i).volume);
                } catch (NumberFormatException e) {
                    Logger.e("userId is not Long type userId:" + userid);
                }
            }
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
            Logger.i("TRTCEngine onStartPublishCDNStream " + err + ", " + errMsg);
            // LogReport gets the stored URL with the SDK message. The observer gets running (2) on
            // err 0 and failure (4) otherwise, then onStreamPublished with the same err.
            if (null != mLogReport)
                mLogReport.pushRtmpState(mPublishCdnUrl, "1000", errMsg);
            if (null != mObserver) {
                if (err == 0)
                    mObserver.onRtmpStreamingStateChanged(mPublishCdnUrl, 2/*RTC_STREAMING_STATE_RUNNING*/, err);
                else
                    mObserver.onRtmpStreamingStateChanged(mPublishCdnUrl, 4/*RTC_STREAMING_STATE_FAILURE*/, err);
            }
            if (null != mObserver) {
                mObserver.onStreamPublished(mPublishCdnUrl, err);
            }
        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
            // LogReport gets the stored URL with the SDK message, and the observer is told the
            // stream is unpublished.
            Logger.i("TRTCEngine onStopPublishCDNStream " + err + ", " + errMsg);
            if (null != mLogReport)
                mLogReport.pushRtmpState(mPublishCdnUrl, "1001", errMsg);
            if (null != mObserver) {
                mObserver.onStreamUnpublished(mPublishCdnUrl);
            }
        }

    };


    /**
     * mBGMPlayState changes only when an observer is set. A failed start sets 3 and is also sent
     * to LogReport as a music error.
     */
    private TXAudioEffectManager.TXMusicPlayObserver mMusicObserver = new TXAudioEffectManager.TXMusicPlayObserver() {
        @Override
        public void onStart(int musicId, int errCode) {
            Logger.i("TRTCEngine onStart errCode:" + errCode);
            if (mObserver != null) {
                if (errCode == 0) {
                    mBGMPlayState = 0;
                    mObserver.onPlayMusicSateChanged(mBGMPlayState, errCode);
                } else {
                    mBGMPlayState = 3;
                    mObserver.onPlayMusicSateChanged(mBGMPlayState, errCode);
                    if (null != mLogReport) {
                        mLogReport.sendCommonError("musicError", mRoomid, "" + mBGMPlayState, "" + errCode);
                    }
                }
            }
        }

        @Override
        public void onPlayProgress(int musicId, long curPtsMS, long durationMS) {

        }

        @Override
        public void onComplete(int musicId, int errCode) {
            Logger.i("TRTCEngine onComplete errCode:" + errCode);
            // A clean completion sets state 2, and an error sets 3. Unlike onStart, a completion
            // error is not sent to LogReport.
            if (mObserver != null) {
                if (errCode == 0) {
                    mBGMPlayState = 2;
                    mObserver.onPlayMusicSateChanged(mBGMPlayState, errCode);
                } else {
                    mBGMPlayState = 3;
                    mObserver.onPlayMusicSateChanged(mBGMPlayState, errCode);
                }
            }
        }
    };

    /**
     * A stall record. The code in this class reads and writes isDelay, uid, startTime and roomId,
     * and isDelay 1 marks a record as open.
     */
    static class DelayObject {
        public int isDelay = 0;
        public long uid;
        public long startTime;
        public long delayTime;
        public String roomId;
        public boolean isMuted;
    }
}
