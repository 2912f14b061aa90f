/*
 * Adapts one TRTC sub-cloud room to the engine's channel interface. The caller supplies a
 * TRTCCloud, an app id, a channel id and a listener, then joins, and the SDK callbacks are turned
 * into IRTCChannelEventListener events keyed by the channel id and numeric user ids. Network
 * statistics are checked against loss and round-trip thresholds, and poor readings broadcast a
 * text command to the room; receiving such a command lowers the shared encoder settings held in
 * TRTCEngine's static fields. SEI messages carry a remote timestamp that getTimestamp extrapolates
 * with the local clock under one lock. setRtcChannel must come before joinChannel and
 * setEventListener, since without a cloud neither enters a room nor installs callbacks.
 */
package com.midatec.omni;

import android.content.Context;
import android.os.Bundle;

import com.midatec.omni.jwt.Claim;
import com.midatec.omni.jwt.JWT;
import com.midatec.omni.log.LOGErrorCode;
import com.midatec.omni.log.LogReport;
import com.midatec.omni.logger.Logger;
import com.midatec.omni.utils.DataUtils;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import io.agora.rtc.IRtcEngineEventHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TRTCChannel extends BaseRTCChannel {
    /**
     * Kept only for destroy, which reaches the shared TRTCCloud instance through it to release the
     * sub-cloud.
     */
    private Context mContext;
    /**
     * Null until setRtcChannel and again after destroy; each SDK call in the class checks it first
     * and becomes a no-op or returns -1 when it is null.
     */
    private TRTCCloud mSubTRTCCloud;
    private int mTRTCAppId;
    /**
     * Rebuilt on every joinChannel, so values from a previous join do not carry over.
     */
    private TRTCCloudDef.TRTCParams mSubTRTCParams;
    /**
     * Room scene passed to enterRoom on each join.
     */
    private int mSubAppScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
    /**
     * Role used for the next room entry and by setRole's switchRole; starts as anchor.
     */
    private int mTargetUserRole = TRTCCloudDef.TRTCRoleAnchor;
    /**
     * Stream type used when remote render parameters are applied in setRemoteRenderMode.
     */
    private int mStreamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
    /**
     * Counts onUserVideoAvailable callbacks per user id string, for both true and false; a count
     * of 1 marks the first video event. Entries are removed when the user leaves and cleared on
     * leaveChannel.
     */
    private Map<String, Integer> mRemoteVideoAvaibleCnt = new HashMap<String, Integer>();
    /**
     * Same per-user counter for onUserAudioAvailable, driving the first-audio event.
     */
    private Map<String, Integer> mRemoteAudioAvaibleCnt = new HashMap<String, Integer>();
    /**
     * Set by setEventListener; every callback checks it for null before reporting.
     */
    private RTCChannel.IRTCChannelEventListener mListener;
    /**
     * Uid given to joinChannel, reported back on room entry and exit.
     */
    private long mUserId;
    private String mChannelId;
    private LogReport mLogReport;

    /*public metadata（timestamp）*/
    public HashMap<String, Long> mMetadataRecTimestampMap = new HashMap<>();
    /**
     * Local wall-clock milliseconds at which the matching SEI value in mMetadataRecTimestampMap
     * arrived; the two maps are read as a pair.
     */
    public HashMap<String, Long> mRecTimestampMap = new HashMap<>();
    /**
     * Guards both timestamp maps so onRecvSEIMsg writes, and getTimestamp reads, a value and its
     * arrival time together.
     */
    private Object mTimestampRecLock = new Object();

    /**
     * User ids whose video is reported available; an empty list is one condition for the
     * audio-limit message. Each available=true callback adds the id again, so an id can appear
     * more than once, and List.remove drops only one occurrence.
     */
    public List<String> mRemoteAvaibleVideoUsers = new ArrayList<String>();

    public TRTCChannel(Context context) {
        mContext = context;
    }

    /**
     * 设置subTRTCCloud
     */
    protected void setRtcChannel(TRTCCloud rtcChannel) {
        mSubTRTCCloud = rtcChannel;
        Logger.i("TRTCChannel setRtcChannel rtcChannel: " + rtcChannel);
        if (mSubTRTCCloud != null) {
            // QoS parameters are applied once per cloud handed in, before any room is entered; a
            // null cloud is stored without them.
            TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
            qosParam.controlMode = 1;
            qosParam.preference = 1;
            mSubTRTCCloud.setNetworkQosParam(qosParam);
        }
    }

    /**
     * 设置app Id
     */
    public void setAppId(int appId) {
        mTRTCAppId = appId;
    }

    /**
     * 设置频道id
     */
    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * 加入频道
     */
    @Override
    protected void joinChannel(String token, long uid) {
        Logger.i("TRTCChannel joinChannel uid: " + uid + ",channelId:" + mChannelId);
        // Stored even when there is no cloud, so the value is in place for later callbacks.
        mUserId = uid;
        if (mSubTRTCCloud != null) {
            // The role comes from the last setRole call, so calling setRole before joining chooses
            // the entry role. The app id is 0 if setAppId was never called.
            mSubTRTCParams = new TRTCCloudDef.TRTCParams();
            mSubTRTCParams.userSig = token;
            mSubTRTCParams.userId = String.valueOf(uid);
            mSubTRTCParams.sdkAppId = mTRTCAppId;
            mSubTRTCParams.role = mTargetUserRole;
            mSubTRTCParams.strRoomId = mChannelId;
            mSubTRTCCloud.setGSensorMode(0);
            mSubTRTCCloud.enterRoom(mSubTRTCParams, mSubAppScene);
        }
    }

    /**
     * 离开频道
     */
    @Override
    protected void leaveChannel() {
        Logger.i("TRTCChannel leaveChannel " + mChannelId);
        if (mSubTRTCCloud != null) {
            // Exit completes asynchronously: onExitRoom later notifies the listener and the log.
            mSubTRTCCloud.exitRoom();
        }
        // Counters are cleared so that after a rejoin the first audio and video events fire again
        // for each user.
        mRemoteVideoAvaibleCnt.clear();
        mRemoteAudioAvaibleCnt.clear();
        mRemoteAvaibleVideoUsers.clear();
    }

    /**
     * 设置直播角色
     */
    @Override
    public int setRole(RTCEngine.RTCRole role) {
        // A role other than these two keeps the previous target role, which is still passed to
        // switchRole; the method returns 0 whether or not a cloud is present.
        if(role == RTCEngine.RTCRole.RTCRoleBroadcaster) {
            mTargetUserRole = TRTCCloudDef.TRTCRoleAnchor;
            Logger.i("TRTCChannel setRole role = Anchor");
        }else if(role == RTCEngine.RTCRole.RTCRoleAudience) {
            mTargetUserRole = TRTCCloudDef.TRTCRoleAudience;
            Logger.i("TRTCChannel setRole role = Audience");
        }

        if(mSubTRTCCloud != null) {
            mSubTRTCCloud.switchRole(mTargetUserRole);
        }
        return 0;
    }

    /**
     * 设置频道事件回调
     */
    @Override
    protected void setEventListener(RTCChannel.IRTCChannelEventListener listener) {
        Logger.i("TRTCChannel setEventListener");
        // Stored even without a cloud, but callbacks are installed only when a cloud exists, so
        // calling this before setRtcChannel yields no events.
        mListener = listener;
        if (mSubTRTCCloud != null) {
            mSubTRTCCloud.setListener(new TRTCCloudListener() {
                @Override
                public void onWarning(int warning, String warningMsg, Bundle bundle) {
                    Logger.w("TRTCChannel onWarning warningCode: " + warning + " warningMsg: " + warningMsg);
                }

                @Override
                public void onError(int error, String errorMsg, Bundle bundle) {
                    Logger.e("TRTCChannel onError errCode: " + error + " errMsg: " + errorMsg);
                    if (mListener != null) {
                        // Only code -1314 reaches the listener, as a camera start error; all other
                        // errors are just logged.
                        if (error == -1314) {
                            mListener.didOccurError(mChannelId, RTCEngine.RTCEngineErrorCode.RTCEngineErrorCodeStartCamera);
                        }
                    }
                }

                @Override
                public void onEnterRoom(long result) {
                    // A negative result is a failed entry, reported to the listener as an error as
                    // TRTCEngine does. Otherwise the join is reported to the listener and the log as
                    // a success. The result is passed to the log cast to int.
                    Logger.i("TRTCChannel onEnterRoom " + result);
                    if (result < 0) {
                        if (mListener != null) {
                            mListener.didOccurError(mChannelId, RTCEngine.RTCEngineErrorCode.RTCEngineErrorCodeInvalidToken);
                        }
                        return;
                    }
                    if (mListener != null) {
                        // mUserId is the uid passed to joinChannel, not a value from the SDK.
                        mListener.localUserJoinedWithUid(mChannelId, mUserId);
                    }
                    if(mLogReport != null){
                        mLogReport.joinRoom((int)result, mUserId, LOGErrorCode.LOG_Success.value, "joined room successfully", 0);
                    }
                }

                @Override
                public void onExitRoom(int reason) {
                    Logger.i("TRTCChannel onExitRoom reason:" + reason);
                    if (mListener != null) {
                        // Fired for every exit the SDK reports, whatever the reason; the reason
                        // itself is only logged.
                        mListener.onLeaveChannel(mChannelId);
                    }
                    if(mLogReport != null){
                        mLogReport.leaveRoom(mChannelId, mUserId, LOGErrorCode.LOG_Success.value, "leave room successfully", 0L);
                    }
                }

                @Override
                public void onSwitchRole(int errCode, String errMsg) {
                    Logger.i("TRTCChannel onSwitchRole errCode:" + errCode + ",errMsg:" + errMsg);
                }

                @Override
                public void onRemoteUserEnterRoom(String userId) {
                    Logger.i("TRTCChannel onRemoteUserEnterRoom userId: " + userId);
                    if(mSubTRTCCloud != null) {
                        // New remote users get their subscription state from TRTCEngine's static
                        // default mute flags, so users who join after a mute-all follow the same
                        // setting.
                        if(TRTCEngine.mDefaultMuteAllRemoteAudioStreams == true) {
                            mSubTRTCCloud.muteRemoteAudio(userId, true);
                        }else {
                            mSubTRTCCloud.muteRemoteAudio(userId, false);
                        }

                        if(TRTCEngine.mDefaultMuteAllRemoteVideoStreams == true) {
                            mSubTRTCCloud.muteRemoteVideoStream(userId, true);
                        }else {
                            mSubTRTCCloud.muteRemoteVideoStream(userId, false);
                        }
                    }
                }

                @Override
                public void onRemoteUserLeaveRoom(String userId, int reason) {
                    Logger.i("TRTCChannel onRemoteUserLeaveRoom userId: " + userId + " reason: " + reason);
                    // Removed before any parsing, so this happens even for non-numeric ids.
                    mRemoteAvaibleVideoUsers.remove(userId);
                    try {
                        if (mListener != null) {
                            // Both listener overloads are called in turn, without and then with
                            // the reason.
                            mListener.didOfflineOfUid(mChannelId, Integer.parseInt(userId));
                            mListener.didOfflineOfUid(mChannelId, Integer.parseInt(userId), reason);
                        }
                        // With a listener set and a non-numeric id, the exception from the parse
                        // above skips these removals, and that user's counters stay in the maps.
                        mRemoteVideoAvaibleCnt.remove(userId);
                        mRemoteAudioAvaibleCnt.remove(userId);
                        if(mLogReport != null){
                            mLogReport.deleteUser(Integer.parseInt(userId));
                        }
                    } catch (NumberFormatException nfe) {
                        Logger.e("TRTCChannel userId is not Integer type userId:" + userId);
                    }
                }

                @Override
                public void onStatistics(TRTCStatistics statis) {
                    /*自动分辨率*/
                    if (mRemoteAvaibleVideoUsers.size() == 0 && ((statis.rtt > 100 && statis.downLoss > 5) || statis.rtt > 500)) {
                        sendWeakNetworkMsg("adjustToBadNetworkAudioLimit");
                    }

                    // Example: downLoss 12, upLoss 11, rtt 80 sends the loss message; downLoss 12
                    // with rtt 150 sends the limit message; rtt exactly 100 matches neither.
                    if(statis.downLoss > 10 && statis.upLoss > 10 && statis.rtt < 100) {
                        sendWeakNetworkMsg("adjustToBadNetworkLoss");
                    }
                    else if(statis.downLoss > 10 && statis.rtt > 100) {
                        sendWeakNetworkMsg("adjustToBadNetworkLimit");
                    }

                    if (mListener != null) {
                        // Bitrates are summed over every local and every remote stream entry; two
                        // remote streams with audio 48 and 32 give rxAudioKBitRate 80.
                        int local_size = statis.localArray.size();
                        int remote_size = statis.remoteArray.size();
                        RTCEngine.ReportRtcStats reportStats = new RTCEngine.ReportRtcStats();
                        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();

                        //上行音视频码率
                        int audioTxKbps = 0;
                        int videoTxKbps = 0;
                        for (int i = 0; i < local_size; ++i) {
                            audioTxKbps += statis.localArray.get(i).audioBitrate;
                            videoTxKbps += statis.localArray.get(i).videoBitrate;
                        }

                        //下行音视频码率
                        int audioRxKbps = 0;
                        int videoRxKbps = 0;
                        for (int i = 0; i < remote_size; ++i) {
                            audioRxKbps += statis.remoteArray.get(i).audioBitrate;
                            videoRxKbps += statis.remoteArray.get(i).videoBitrate;
                        }

                        reportStats.cpuAppUsage = statis.appCpu;
                        reportStats.cpuTotalUsage = statis.systemCpu;
                        reportStats.rxAudioKBitRate = audioRxKbps;
                        reportStats.txAudioKBitRate = audioTxKbps;
                        reportStats.rxVideoKBitRate = videoRxKbps;
                        reportStats.txVideoKBitRate = videoTxKbps;
                        reportStats.txPacketsLostRate = statis.upLoss;
                        reportStats.rxPacketsLostRate = statis.downLoss;
                        stats.rxBytes = (int)statis.receiveBytes;
                        stats.txBytes = (int)statis.sendBytes;

                        // Sent on every statistics callback while a listener is set, after the
                        // weak-network checks above.
                        mListener.reportRtcStats(mChannelId, reportStats);
                    }
                }

                @Override
                public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
                    try {
                        // Any user in the room can send these texts; the payload is decoded as
                        // UTF-8, and texts other than the three below are only logged.
                        String str_msg = new String(message, "UTF-8");
                        Logger.i("TRTCChannel onRecvCustomCmdMsg userId:" + userId + ",cmdID:" + cmdID + ",seq:" + seq + ",message:" + str_msg);
                        if ("adjustToBadNetworkLoss".equals(str_msg)) {
                            // Example: mTargetBps 1000 and mCurrentBps 900 give min(800, 900) =
                            // 800, which becomes the new current rate; a repeat gives min(800,
                            // 800) = 800, so this branch never raises the rate.
                            TRTCEngine.mVideoEncParam.videoFps = 10;
                            TRTCEngine.mVideoEncParam.videoBitrate = (int) (Math.min(TRTCEngine.mTargetBps * 0.8, TRTCEngine.mCurrentBps));
                            TRTCEngine.mCurrentBps = TRTCEngine.mVideoEncParam.videoBitrate;
                            if(mSubTRTCCloud != null) {
                                mSubTRTCCloud.setVideoEncoderParam(TRTCEngine.mVideoEncParam);
                            }

                            // 平台默认大小流阈值VGA
                            if (TRTCEngine.mVideoEncParam.videoResolution >= TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360 && !TRTCEngine.mSmallVideoStreamEnabled) {
                                TRTCEngine.mSmallVideoStreamEnabled = true;
                                TRTCEngine.mSmallEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
                                TRTCEngine.mSmallEncParam.videoFps = 12;
                                TRTCEngine.mSmallEncParam.videoBitrate = 600;
                                if(mSubTRTCCloud != null) {
                                    mSubTRTCCloud.enableEncSmallVideoStream(TRTCEngine.mSmallVideoStreamEnabled, TRTCEngine.mSmallEncParam);
                                }
                                Logger.i("TRTCChannel onRecvCustomCmdMsg enable small video stream:640x360,12fps,600bps");
                            }
                        } else if ("adjustToBadNetworkLimit".equals(str_msg)) {
                            TRTCEngine.mVideoEncParam.videoFps = 10;
                            // Example: target 1000 and current 800 give min(700, 800) = 700.
                            TRTCEngine.mVideoEncParam.videoBitrate = (int) (Math.min(TRTCEngine.mTargetBps * 0.7, TRTCEngine.mCurrentBps));
                            TRTCEngine.mCurrentBps = TRTCEngine.mVideoEncParam.videoBitrate;
                            if(mSubTRTCCloud != null) {
                                mSubTRTCCloud.setVideoEncoderParam(TRTCEngine.mVideoEncParam);
                            }

                            // 平台默认大小流阈值VGA
                            if (TRTCEngine.mVideoEncParam.videoResolution >= TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360 && (!TRTCEngine.mSmallVideoStreamEnabled || (TRTCEngine.mSmallVideoStreamEnabled && TRTCEngine.mSmallEncParam.videoResolution > TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270))) {
                                TRTCEngine.mSmallVideoStreamEnabled = true;
                                TRTCEngine.mSmallEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270;
                                TRTCEngine.mSmallEncParam.videoFps = 12;
                                TRTCEngine.mSmallEncParam.videoBitrate = 200;
                                if(mSubTRTCCloud != null) {
                                    mSubTRTCCloud.enableEncSmallVideoStream(TRTCEngine.mSmallVideoStreamEnabled, TRTCEngine.mSmallEncParam);
                                }
                                Logger.i("TRTCChannel onRecvCustomCmdMsg enable small video stream:480x270,12fps,200bps");
                            }
                        } else if ("adjustToBadNetworkAudioLimit".equals(str_msg)) {
                            if(mSubTRTCCloud != null) {
                                // Quality 4 is applied only when TRTCEngine's recorded quality
                                // differs from it; the recorded value is not updated here.
                                if (TRTCEngine.mAudioQuality != 4) {
                                    mSubTRTCCloud.setAudioQuality(4);
                                }
                            }
                            Logger.i("TRTCEngine onRecvCustomCmdMsg setAudioQulity TRTCAudioQualityDefaultLow");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkQuality(TRTCCloudDef.TRTCQuality quality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                    // Each remote entry is reported with the local quality alongside. A
                    // non-numeric user id breaks the loop, so entries after it are not reported.
                    for (TRTCCloudDef.TRTCQuality trtcQuality : arrayList) {
                        try {
                            if (mListener != null) {
                                mListener.onNetworkQuality(mChannelId, Integer.parseInt(trtcQuality.userId), quality.quality, trtcQuality.quality);
                            }
                            if(mLogReport != null){
                                mLogReport.LogStaticNetworkQuality(Integer.parseInt(trtcQuality.userId), quality.quality, trtcQuality.quality);
                            }
                        } catch (NumberFormatException nfe) {
                            Logger.e("TRTCChannel userId is not Integer type userId:" + trtcQuality.userId);
                            break;
                        }
                    }
                }

                @Override
                public void onUserAudioAvailable(String userId, boolean available) {
                    Logger.i("TRTCChannel onUserAudioAvailable " + userId + ", " + available);
                    try {
                        // The count rises on every callback, available or not, so the first
                        // callback fires the first-audio event even when it reports audio as
                        // unavailable.
                        Integer audioAvaibleCount = mRemoteAudioAvaibleCnt.get(userId) == null ? 0 : mRemoteAudioAvaibleCnt.get(userId);
                        audioAvaibleCount = audioAvaibleCount + 1;
                        mRemoteAudioAvaibleCnt.remove(userId);
                        mRemoteAudioAvaibleCnt.put(userId, audioAvaibleCount);
                        if (mListener != null) {
                            // The counter grows even with no listener set, so a listener attached
                            // later gets no first-audio event for users already counted.
                            if (audioAvaibleCount == 1) {
                                mListener.remotefirstAudioRecvWithUid(mChannelId, Integer.parseInt(userId));
                            }
                            mListener.didAudioMuted(mChannelId, Integer.parseInt(userId), !available);
                        }
                    } catch (NumberFormatException nfe) {
                        Logger.e("TRTCChannel userId is not Integer type userId:" + userId);
                    }
                }

                @Override
                public void onUserVideoAvailable(String userId, boolean available) {
                    Logger.i("TRTCChannel onUserVideoAvailable userId: " + userId + " available: " + available);
                    try {
                        Integer videoAvaibleCount = mRemoteVideoAvaibleCnt.get(userId) == null ? 0 : mRemoteVideoAvaibleCnt.get(userId);
                        videoAvaibleCount = videoAvaibleCount + 1;
                        mRemoteVideoAvaibleCnt.remove(userId);
                        mRemoteVideoAvaibleCnt.put(userId, videoAvaibleCount);
                        if (mListener != null) {
                            if (videoAvaibleCount == 1) {
                                mListener.remotefirstVideoRecvWithUid(mChannelId, Integer.parseInt(userId));
                            }
                            if (available) {
                                // Every available=true callback adds the id and fires
                                // remoteUserJoinWithUid, not only the first one.
                                mRemoteAvaibleVideoUsers.add(userId);
                                mListener.remoteUserJoinWithUid(mChannelId, Integer.parseInt(userId));
                                mListener.onRemoteVideoStateChanged(mChannelId, Integer.parseInt(userId), 1);
                            } else {
                                mRemoteAvaibleVideoUsers.remove(userId);
                                mListener.onRemoteVideoStateChanged(mChannelId, Integer.parseInt(userId), 0);
                            }
                            mListener.didVideoMuted(mChannelId, Integer.parseInt(userId), !available);
                        }
                    } catch (NumberFormatException nfe) {
                        Logger.e("TRTCChannel userId is not Integer type userId:" + userId);
                    }
                }

                @Override
                public void onRecvSEIMsg(String userId, byte[] message) {
                    synchronized (mTimestampRecLock) {
                        // Null payloads are ignored. The long that DataUtils.longFrom8Bytes reads
                        // from offset 16 of the payload overwrites the user's previous value, and
                        // the local arrival time is recorded with it.
                        if (message != null) {
                            mMetadataRecTimestampMap.put(userId, DataUtils.longFrom8Bytes(message, 16, false));
                            mRecTimestampMap.put(userId, System.currentTimeMillis());
                        }
                    }
                }
            });
        }
    }

    /**
     * Broadcasts a weak-network text to the room as custom command 5 with the reliable and ordered
     * flags set; nothing is sent without a cloud. UTF-8 is a charset every Java runtime supports,
     * so the catch is not expected to run.
     */
    private void sendWeakNetworkMsg(String msg) {
        try {
            byte[] data = msg.getBytes("UTF-8");
            if (mSubTRTCCloud != null) {
                Logger.i("TRTCChannel sendCustomCmdMsg:5 data:" + msg + ",channelId:" + mChannelId);
                mSubTRTCCloud.sendCustomCmdMsg(5, data, true, true);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据远端SEI中的时间戳推算当前毫秒级时间戳
     */
    @Override
    public long getTimestamp(int uid) {
        // Returns -1 without a cloud and 0 when no SEI value has arrived for this uid; otherwise
        // the SEI value plus the local time elapsed since it arrived.
        if (mSubTRTCCloud == null) {
            Logger.i("TRTCChannel getTimestamp mSubTRTCCloud is null");
            return -1;
        }
        synchronized (mTimestampRecLock) {
            if (mMetadataRecTimestampMap.get(String.valueOf(uid)) != null && mRecTimestampMap.get(String.valueOf(uid)) != null) {
                // Example: an SEI value of 10000 received at local time 5000, queried at 5250,
                // returns 10000 + 5250 - 5000 = 10250.
                return (mMetadataRecTimestampMap.get(String.valueOf(uid)) + System.currentTimeMillis() - mRecTimestampMap.get(String.valueOf(uid)));
            } else {
                return 0;
            }
        }
    }

    /**
     * 设置订阅的远端流类型
     */
    @Override
    public int setRemoteVideoStreamType(long uid, int type) {
        Logger.i("TRTCChannel setRemoteVideoStreamType uid = " + uid + " ,streamType = " + type);
        if(mSubTRTCCloud == null) {
            Logger.i("TRTCChannel setRemoteVideoStreamType mSubTRTCCloud is null");
            return  -1;
        }
        // Type 0 selects the big stream, 1 the small stream; any other value falls back to big.
        int trtcStreamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        if (type == 0) {
            trtcStreamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        }else if(type == 1) {
            trtcStreamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
        }
        // The SDK's own return value is passed back to the caller.
        return  mSubTRTCCloud.setRemoteVideoStreamType(String.valueOf(uid), trtcStreamType);
    }

    /**
     * 设置日志上报对象
     */
    @Override
    protected void setLogReport(LogReport logReport) {
        // The base class keeps its copy, and this field is the one the SDK callbacks use for join,
        // leave, user and network-quality logging.
        super.setLogReport(logReport);
        mLogReport = logReport;
    }

    /**
     * 设置远端显示模式
     */
    @Override
    protected void setRemoteRenderMode(long uid, RTCEngine.RTCVideoRenderMode mode) {
        // For render modes other than these two, renderParams keeps its defaults and is still
        // applied.
        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        switch (mode) {
            case RTCVideoRenderModeHidden:
                Logger.i("TRTCChannel setRemoteRenderMode uid = " + uid + ", mode = TRTC_VIDEO_RENDER_MODE_FILL");
                renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                break;
            case RTCVideoRenderModeFit:
                Logger.i("TRTCChannel setRemoteRenderMode uid = " + uid + ", mode = TRTC_VIDEO_RENDER_MODE_FIT");
                renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                break;
            default:
                break;
        }
        if(mSubTRTCCloud != null) {
            // The parameters go to the stream type held in mStreamType for this uid, not to the
            // stream chosen by setRemoteVideoStreamType.
            mSubTRTCCloud.setRemoteRenderParams(String.valueOf(uid), mStreamType, renderParams);
        }
    }

    /**
     * 停止/开启 订阅视频流
     */
    @Override
    protected void muteRemoteVideo(long uid, boolean muted) {
        if(mSubTRTCCloud != null) {
            // The uid is converted to the SDK's string user id; there is no effect without a
            // cloud.
            mSubTRTCCloud.muteRemoteVideoStream(String.valueOf(uid), muted);
        }
    }

    /**
     * 停止/开启订阅音频流
     */
    @Override
    protected void muteRemoteAudio(long uid, boolean muted) {
        if(mSubTRTCCloud != null) {
            // Same uid-to-string conversion as muteRemoteVideo; no effect without a cloud.
            mSubTRTCCloud.muteRemoteAudio(String.valueOf(uid), muted);
        }
    }

    /**
     * 停止/开启本地音频采集
     */
    @Override
    protected int muteLocalAudio(boolean muted) {
        Logger.i("TRTCChannel muteLocalAudio muted = " + muted);
        if(mSubTRTCCloud != null) {
            // Returns 0 once the call is handed to the SDK, whatever the SDK does with it.
            mSubTRTCCloud.muteLocalAudio(muted);
            return 0;
        }else {
            return -1;
        }
    }

    /**
     * 停止/开启本地视频采集
     */
    @Override
    protected int muteLocalVideo(boolean muted) {
        Logger.i("TRTCChannel muteLocalVideo muted = " + muted);
        if(mSubTRTCCloud != null) {
            // As with muteLocalAudio, 0 means only that a cloud was present.
            mSubTRTCCloud.muteLocalVideo(muted);
            return 0;
        }else {
            return -1;
        }
    }

    /**
     *开启跨频道连麦
     */
    @Override
    public int startChannelMediaRelay(RTCEngine.RTCChannelMediaRelayConfiguration configuration) {
        Logger.i("TRTCEngine startChannelMediaRelay channelMediaRelayConfiguration = " + configuration);
        if(configuration == null) {
            return -1;
        }
        // Only the first destination is used, and further entries are ignored; a null or empty
        // array returns -1.
        RTCEngine.RTCChannelMediaInfo info[] = configuration.getDestChannelMediaInfos();
        if(info == null) {
            return -1;
        }else {
            if(info.length == 0) {
                return -1;
            }
        }

        if(mSubTRTCCloud == null) {
            Logger.i("TRTCEngine startChannelMediaRelay mSubTRTCCloud = null");
            return -1;
        }

        String userStr = null;
        String roomStr = null;
        try {
            // The first destination's token is parsed as a JWT and its roomStr and user claims are
            // read; any failure is logged and leaves the strings null, which gives -1 below.
            JWT jwt = new JWT(info[0].token);
            Map<String, Claim> map = jwt.getClaims();
            Claim roomStrClaim = map.get("roomStr");
            if(roomStrClaim != null) {
                roomStr = roomStrClaim.asString();
            }
            Claim userClaim = map.get("user");
            if(userClaim != null) {
                // The user claim is read as an int and written as a decimal string, so a claim of
                // 42 becomes "42".
                userStr = String.valueOf(userClaim.asInt().longValue());
            }
        }catch (Exception e) {
            Logger.i("TRTCEngine startChannelMediaRelay parseTokenFailed " + e.getMessage());
        }

        Logger.i("TRTCEngine startChannelMediaRelay userid = " + userStr + " roomid = " + roomStr);
        if(roomStr == null || userStr == null) {
            return -1;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strRoomId",roomStr);
            jsonObject.put("userId",userStr);
            // The SDK receives a JSON string with strRoomId and userId; 0 is returned once it is
            // handed over, and the outcome of the connection is not checked here.
            mSubTRTCCloud.ConnectOtherRoom(jsonObject.toString());
        }catch (JSONException e) {
            Logger.i("TRTCEngine startChannelMediaRelay putJsonFailed " + e.getMessage());
            return -1;
        }
        return 0;
    }

    /**
     * 关闭跨频道连麦
     */
    @Override
    protected int stopChannelMediaRelay() {
        Logger.i("TRTCChannel stopChannelMediaRelay ");
        if(mSubTRTCCloud != null) {
            mSubTRTCCloud.DisconnectOtherRoom();
            return 0;
        }
        return -1;
    }

    /**
     * 更新跨频道连麦
     */
    @Override
    protected int updateChannelMediaRelay(RTCEngine.RTCChannelMediaRelayConfiguration configuration) {
        Logger.i("TRTCChannel updateChannelMediaRelay channelMediaRelayConfiguration = " + configuration);
        int ret = 0;
        // Stop runs first and returns -1 only without a cloud, in which case start is not
        // attempted; otherwise the existing link is dropped before the new configuration is
        // connected.
        ret = stopChannelMediaRelay();
        if(ret != 0) {
            return ret;
        }
        ret = startChannelMediaRelay(configuration);
        return ret;
    }

    /**
     * 停止订阅所有的视频流
     */
    @Override
    public void muteAllRemoteVideo(boolean mute) {
        Logger.i("TRTCChannel muteAllRemoteVideo mute = " + mute);
        if(mSubTRTCCloud != null) {
            // Applies to users already in the room; users who enter later get their state from
            // TRTCEngine's default mute flags in onRemoteUserEnterRoom.
            mSubTRTCCloud.muteAllRemoteVideoStreams(mute);
        }
    }

    /**
     * 停止订阅所有的音频流
     */
    @Override
    public void muteAllRemoteAudio(boolean mute) {
        Logger.i("TRTCChannel muteAllRemoteAudio mute = " + mute);
        if(mSubTRTCCloud != null) {
            // As with muteAllRemoteVideo, users who enter later follow TRTCEngine's default flags
            // instead.
            mSubTRTCCloud.muteAllRemoteAudio(mute);
        }
    }

    /**
     * 获取频道Id
     */
    @Override
    protected String getChannelId() {
        return mChannelId;
    }

    /**
     * 销毁
     */
    @Override
    protected void destroy() {
        if (mSubTRTCCloud != null) {
            // The sub-cloud is released through the shared instance built from mContext. Clearing
            // the field makes every later method a no-op or return -1, while the listener and the
            // maps keep their contents.
            TRTCCloud.sharedInstance(mContext).destroySubCloud(mSubTRTCCloud);
            mSubTRTCCloud = null;
        }
    }
}
