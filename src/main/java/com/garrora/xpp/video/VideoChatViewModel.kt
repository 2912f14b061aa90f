/*
 * Holds the call screen's audio focus helper and sends the start-chat request. `initAudioHelper`
 * must run before the focus methods, which otherwise do nothing.
 */
package com.garrora.xpp.video

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.ViewModel
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.log.KLog
import com.garrora.xpp.video.net_request.RequestManager
import com.garrora.xpp.video.net_request.bean.StartChatBean
import com.garrora.xpp.video.net_request.bean.StartChatRequestBean

class VideoChatViewModel : ViewModel() {
    companion object {
        const val TAG = "VideoChatViewModel"
    }

    private var audioHelper: AudioFocusHelper? = null


    /**
     * Uses the constructor that takes the platform listener, so AudioFocusHelper's gain and loss
     * interface is not used.
     */
    fun initAudioHelper(context: Context) {
        audioHelper =
            AudioFocusHelper(context,
                AudioManager.OnAudioFocusChangeListener {
                    // focus changes are not handled
                })
    }

    fun getAudioFocus() {
        KLog.i(TAG, "getAudioFocus")
        audioHelper?.requestAudioFocus()
    }

    fun releaseAudioFocus() {
        KLog.i(TAG, "releaseAudioFocus")
        audioHelper?.abandonAudioFocus()
    }


    /**
     * After this, getAudioFocus and releaseAudioFocus do nothing, because the helper is null.
     * Focus is not abandoned here.
     */
    fun clear() {
        KLog.i(TAG, "ViewModel clear")
        audioHelper = null
    }

    /**
     * The childDevice default is evaluated only when the caller omits it.
     */
    fun startChat(
        childId: String,
        childDevice: Int = Router.obtain(ILoginApi::class.java).getDeviceType(),
        onResponse: (bean: StartChatBean) -> Unit,
        onError: (errCode: Int, errMsg: String?) -> Unit
    ) {
        KLog.i(TAG, "request start chat")

        val userId: String = Router.obtain(ILoginApi::class.java).getUserInfo().id
        val start = StartChatRequestBean(
            userId,
            childId,
            childDevice
        )
        // Unwraps the response data for onResponse and turns a null error code into -1 for
        // onError.
        RequestManager.startChat(
            start, { onResponse(it.data) }, { code, msg -> onError(code ?: -1, msg) }
        )
    }
}
