/*
 * Fetches and updates remote configuration values for one block of settings, and exposes each
 * request's progress and result to the UI. Each public method builds a JSON body, calls the
 * matching TimeControlRepo function inside viewModelScope, and returns a fresh MutableStateFlow.
 * The loading flag is set first and cleared with the result, or with null if the call throws.
 * Failures are logged and shown as a short toast on the main thread. The mutable fields are plain
 * UI state shared with callers, and extra_data is read only by switchControl.
 */
package com.garrora.xpp.control.source.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.control.source.model.DurationDetail
import com.garrora.xpp.control.source.repo.TimeControlRepo
import com.garrora.xpp.control.source.state.SwitchControlUiState
import com.garrora.xpp.control.source.state.TimeListUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.json.JSONObject

class TimeControlVM : ViewModel() {

    var remainTimeList: MutableList<DurationDetail>? = null
    var durationDetail: DurationDetail? = null
    var clickedIndex = 0

    var isDefaultSetting = false
    var isOpenTimeControl = false
    var isOpenNetDisk = false
    var isOpenVideoDrag = false
    var isOpenEnlightmentModeDrag = false
    /**
     * Created lazily on first access and starts at false, so observers see false until some caller
     * posts a new value.
     */
    val doDeleteAction by lazy { MutableLiveData<Boolean>(false) }

    var fromCurrentList = false
    /**
     * Sent verbatim as the extra_data field of every switchControl request, so callers must set it
     * before calling switchControl.
     */
    var extra_data = ""



    /**
     * 获取信息
     */
    fun getConfig(key: String) = MutableStateFlow(TimeListUiState(false, null)).apply {
        // Every call makes a new flow and a new coroutine, so two calls for the same key run
        // independently; the caller must collect the returned flow to see it go from loading to
        // the repo result.
        viewModelScope.launch {
            try {
                update { it.copy(isLoading = true) }
                val json = JSONObject()
                json.putOpt("block", "xpp")
                val userInfo = Router.obtain(ILoginApi::class.java).childUserInfo
                // stu_talid falls back to an empty string both when no child user is logged in and
                // when that user's id is null, so the request is still sent.
                json.putOpt(
                    "stu_talid", if (userInfo == null) {
                        ""
                    } else {
                        userInfo.id ?: ""
                    }
                )
                json.putOpt("key", key)
                val body = RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(), json.toString()
                )
                val result = TimeControlRepo.getConfig(body)
                // On success the positional copy replaces the second field with the repo result;
                // the catch below writes null there instead, which is how collectors tell failure
                // from success.
                update { it.copy(isLoading = false, result) }
            } catch (e: Exception) {
                Log.e(TAG,"exp==>"+e.message)
                update { it.copy(isLoading = false, null) }
                // The toast is shown on Dispatchers.Main because ToastUtils touches the UI;
                // logging and the state update come first.
                withContext(Dispatchers.Main) {
                    ToastUtils.showShort("网络不给力，请稍后重试~")
                }
            }
        }
    }

    /**
     * 获取信息
     */
    fun getSystemConfig(key: String, block: String = "xpp") = MutableStateFlow(TimeListUiState(false, null)).apply {
        // Unlike getConfig, this request carries no stu_talid, and the caller can choose block,
        // which defaults to "xpp".
        viewModelScope.launch {
            try {
                update { it.copy(isLoading = true) }
                val json = JSONObject()
                json.putOpt("block", block)
                json.putOpt("key", key)
                val body = RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(), json.toString()
                )
                val result = TimeControlRepo.getSystemConfig(body)
                update { it.copy(isLoading = false, result) }
            } catch (e: Exception) {
                Log.e(TAG,"exp==>"+e.message)
                update { it.copy(isLoading = false, null) }
                withContext(Dispatchers.Main) {
                    ToastUtils.showShort("网络不给力，请稍后重试~")
                }
            }
        }
    }

    /**
     * 更新config的值
     */
    fun switchControl(key: String, value: String) =
        MutableStateFlow(SwitchControlUiState(false, null)).apply {
            viewModelScope.launch {
                try {
                    // this@apply targets the returned flow; the first positional field is set true
                    // here and false again once the call finishes or fails.
                    this@apply.update { it.copy(true) }
                    val json = JSONObject()
                    val userInfo = Router.obtain(ILoginApi::class.java).childUserInfo
                    json.putOpt("stu_talid", if (userInfo == null) {
                        ""
                    } else {
                        userInfo.id ?: ""
                    })
                    json.putOpt("block", "xpp")
                    json.putOpt("key", key)
                    json.putOpt("value", value)
                    json.putOpt("extra_data",extra_data)
                    val jsonBody = RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(), json.toString()
                    )
                    // The update sends key, value, block "xpp", stu_talid and extra_data together;
                    // the result is logged and then stored in the flow.
                    val result = TimeControlRepo.updateConfig(jsonBody)
                    Log.e(TAG, "result==>" + result)
                    this@apply.update { it.copy(false, result) }
                } catch (e: Exception) {
                    Log.e(TAG, "exp===>" + e + " " + e.message)
                    this@apply.update { it.copy(false, null) }
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort("网络不给力，请稍后重试~")
                    }
                }
            }
        }

    companion object {
        /**
         * These constants are the key strings that callers pass to getConfig, getSystemConfig and
         * switchControl.
         */
        const val SCREEN_USE = "screen_duration_func_switch"
        const val DURATION_DETAIL = "screen_duration_rules"
        const val VIDEO_DRAG_SWITCH = "book_video_drag_func_switch"
        const val NET_DISK_SWITCH = "baidu_netdisk_func_switch"
        const val SYSTEM_ENLIGHTMENT_MODE_SWITCH = "enlightenment_activity_switch"
        const val USER_ENLIGHTMENT_MODE_SWITCH = "enlightenment_mode_func_switch"
        private const val TAG = "TimeControlVM"
    }
}
