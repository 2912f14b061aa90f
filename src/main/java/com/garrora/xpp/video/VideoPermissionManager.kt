/*
 * Requests camera and microphone permission on the current activity through YPermission and
 * reduces the RxJava result, or an error, to a single Boolean for the caller.
 */
package com.garrora.xpp.video

import android.Manifest.permission
import androidx.fragment.app.FragmentActivity
import com.github.fendarel.Router
import com.garrora.app.permission.YPermission
import com.garrora.log.KLog
import com.garrora.tiku.utils.AppManagerUtil
import com.garrora.xpp.video.api.IXppVideoApi
import io.reactivex.disposables.Disposable

class VideoPermissionManager {
    companion object {
        /**
         * The cast throws if the current activity is not a FragmentActivity. The listener gets
         * true only when both RECORD_AUDIO and CAMERA are granted. A null result
         * calls no listener. The caller owns the returned Disposable.
         */
        fun request(listener:(Boolean)->Unit):Disposable{
            return YPermission(AppManagerUtil.currentActivity() as FragmentActivity)
                .request(
                    permission.CAMERA,
                    permission.RECORD_AUDIO
                )
                .subscribe({ result ->
                    if (result != null) {
                        // This log line only records the video API's registState and has no effect
                        // on the result.
                        KLog.i("VideoLog","register state : ${Router.obtain(IXppVideoApi::class.java).registState}")

                        // When the result asks to open settings, the listener gets false without
                        // the status map being checked.
                        if (result.isOpenSetting) {

                            listener(false)

                        } else {
                            // If the map has no RECORD_AUDIO entry, control falls through to
                            // listener(false).
                            if (result.permissionStatusMap
                                    .containsKey(permission.RECORD_AUDIO)
                            ) {
                                val record_audio =
                                    result.permissionStatusMap[permission.RECORD_AUDIO]
                                val camera =
                                    result.permissionStatusMap[permission.CAMERA]
                                if (record_audio != null && record_audio.isGranted() &&
                                    camera != null && camera.isGranted()
                                ) {

                                    listener(true)

                                    // Returning here stops the listener(false) below from also
                                    // running after a grant.
                                    return@subscribe
                                }
                            }

                            listener(false)
                       }
                    }
                }, { throwable ->

                    listener(false)

                })
        }
    }
}
