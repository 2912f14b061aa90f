/*
 * Fetches and changes screen-time and feature switch settings for the child account that the login
 * service currently holds, sending each request as a JSON body through TimeControlRepo. Each
 * public method creates a fresh MutableStateFlow, starts a coroutine in viewModelScope and returns
 * the flow at once. Callers must collect that flow: its state is first copied with true, then with
 * false plus the response, or with null on failure. The mutable fields hold screen state shared
 * with callers, but only extra_data is read here, by switchControl. Failures are logged and shown
 * as a short toast.
 */
package com.garrora.xxj.control.source.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xxj.control.source.model.DurationDetail
import com.garrora.xxj.control.source.repo.TimeControlRepo
import com.garrora.xxj.control.source.state.SwitchControlUiState
import com.garrora.xxj.control.source.state.TimeListUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class TimeControlVM : ViewModel() {
    companion object {
        private const val TAG = "TimeControlVM"
        const val NET_DISK_SWITCH = "baidu_netdisk_func_switch"
        const val VIDEO_DRAG_SWITCH = "book_video_drag_func_switch"
        const val SCREEN_USE = "screen_duration_func_switch"
        const val DURATION_DETAIL = "screen_duration_rules"
    }

    var remainTimeList: MutableList<DurationDetail>? = null
    var isDefaultSetting: Boolean = false
    var isOpenNetDisk: Boolean = false
    var isOpenVideoDrag: Boolean = false
    var isOpenTimeControl: Boolean = false
    var fromCurrentList: Boolean = false

    var clickedIndex: Int = 0
    var durationDetail: DurationDetail? = null
    var extra_data: String = ""

    /**
     * Asks the server for the setting named by key and returns a flow with the outcome.
     */
    fun getTimeConfig(key: String): MutableStateFlow<TimeListUiState> {
        val result = MutableStateFlow(TimeListUiState())
        viewModelScope.launch {
            try {
                result.update { it.copy(true) }
                val params = JSONObject()
                params.putOpt("block", "xpp")
                // When no child user is available, the id falls back to an empty string and the
                // request is still sent.
                val stu_talid =
                    Router.obtain(ILoginApi::class.java).childUserInfo?.id ?: ""
                params.putOpt("stu_talid", stu_talid)
                params.putOpt("key", key)
                val body: RequestBody =
                    RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        params.toString()
                    )
                val timeConfig = TimeControlRepo.getTimeConfig(body)
                // A response clears the first state field to false and carries the response in the
                // second.
                result.update { it.copy(false, timeConfig) }
            } catch (e: Exception) {
                Log.e(TAG, "exp==>${e.message}")
                result.update { it.copy(false, null) }
                // The toast is posted on the main dispatcher because it touches the UI.
                withContext(Dispatchers.Main) {
                    ToastUtils.showShort("网络不给力，请稍后重试~")
                }
            }
        }
        return result
    }

    /**
     * Sends a new value for the setting named by key, for example a key with value "1", together
     * with the current extra_data.
     */
    fun switchControl(key: String, value: String): MutableStateFlow<SwitchControlUiState> {
        val result = MutableStateFlow(SwitchControlUiState())
        viewModelScope.launch {
            try {
                result.update { it.copy(true) }
                val params = JSONObject()
                val stu_talid =
                    Router.obtain(ILoginApi::class.java).childUserInfo?.id ?: ""
                params.putOpt("stu_talid", stu_talid)
                params.putOpt("block", "xpp")
                params.putOpt("key", key)
                params.putOpt("value", value)
                // extra_data defaults to an empty string, so callers that need extra data must
                // assign it before this method runs.
                params.putOpt("extra_data", extra_data)
                val body: RequestBody =
                    RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        params.toString()
                    )
                val controlResp = TimeControlRepo.updateTime(body)
                Log.e(TAG, "result==>$controlResp")
                result.update { it.copy(false, controlResp) }
            } catch (e: Exception) {
                Log.e(TAG, "exp===>${e} ${e.message}")
                // On failure the state carries null instead of a response, so collectors must
                // handle a missing result.
                result.update { it.copy(false, null) }
                withContext(Dispatchers.Main) {
                    ToastUtils.showShort("网络不给力，请稍后重试~")
                }
            }
        }
        return result
    }
}
