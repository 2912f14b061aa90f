/*
 * Holds one video call's room, caller and callee identities and tokens, and passes the whole
 * record between Android components as a Parcelable. Some properties are mapped to different JSON
 * key names. writeToParcel and CREATOR.createFromParcel must handle the fourteen constructor
 * values in the same order, because parcel values are read back by position.
 */
package com.garrora.znxx.videocalling

import android.os.Parcel
import android.os.Parcelable
import com.midatec.omni.net.squareup.moshi.Json
import com.google.gson.annotations.SerializedName

/**
 * Long ids default to -1 and strings to empty. The JSON key differs from the Kotlin name for the
 * room id, both RtcUids and both RtcTokens, so renaming those properties does not change their
 * keys.
 */
data class VideoCallingMetadata(
    var requestId: String = "",                         // 视频通话请求ID
    /**
     * 视频通话房间ID
     */
    @field:Json(name = "room_id")
    @field:SerializedName("room_id")
    var rtcRoomId: Long = -1,
    var calleeAccId: String = "",                       // 被邀请人账号ID
    /**
     * 被邀请人RtcUid
     */
    @field:Json(name = "calleeRtcUid")
    @field:SerializedName("calleeRtcUid")
    var calleeUid: Long = -1,
    var calleeTalId: String = "",
    /**
     * 被邀请人RtcToken
     */
    @field:Json(name = "calleeRtcToken")
    @field:SerializedName("calleeRtcToken")
    var calleeToken: String = "",
    var calleeName: String = "",
    var callingAccId: String = "",
    /**
     * 通话发起人RtcUid
     */
    @field:Json(name = "callerRtcUid")
    @field:SerializedName("callerRtcUid")
    var callingUid: Long = -1,
    var callingTalId: String = "",                      // 发起人ID
    /**
     * 通话发起人RtcToken
     */
    @field:Json(name = "callerRtcToken")
    @field:SerializedName("callerRtcToken")
    var callingToken: String = "",
    var callingAvatarUrl: String = "",                  // 发起人头像
    var callingName: String = "",
    var transmissionData: String = ""
) : Parcelable {
    /**
     * channelId and creatorId are declared outside the constructor. The data-class equals,
     * hashCode, copy and toString ignore them, and writeToParcel does not write them, so a record
     * rebuilt from a parcel has both empty.
     */
    var channelId: String = ""                          // 视频通话频道ID
    var creatorId: String = ""                          // 视频通话创建者账号ID

    /**
     * This order is the read order in createFromParcel: the three Long values are written second,
     * fourth and ninth.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeLong(rtcRoomId)
        parcel.writeString(calleeAccId)
        parcel.writeLong(calleeUid)
        parcel.writeString(calleeTalId)
        parcel.writeString(calleeToken)
        parcel.writeString(calleeName)
        parcel.writeString(callingAccId)
        parcel.writeLong(callingUid)
        parcel.writeString(callingTalId)
        parcel.writeString(callingToken)
        parcel.writeString(callingAvatarUrl)
        parcel.writeString(callingName)
        parcel.writeString(transmissionData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoCallingMetadata> {
        override fun createFromParcel(parcel: Parcel): VideoCallingMetadata {
            // Arguments are positional and follow the constructor order. The !! throws if a string
            // slot reads back as null.
            return VideoCallingMetadata(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoCallingMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
