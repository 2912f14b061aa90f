/*
 * Edits one screen-time rule (start, end, weekdays) held in the shared TimeControlVM. A button
 * click first changes viewModel.remainTimeList in place, then serializes the whole list to JSON
 * and sends it through switchControl under "screen_duration_rules". On success the list is
 * replaced by the server's parsed value and the screen goes back. On error, reverse undoes the
 * local change using removedValue or updateValue, which hold the entries taken out of the list.
 */
package com.garrora.xxj.control.time

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.garrora.family.xxj.control.databinding.FragmentTimeUpdateXxjBinding
import com.garrora.tiku.utils.JsonUtil
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xxj.control.base.XppBaseFragment
import com.garrora.xxj.control.source.model.BuildModelResp
import com.garrora.xxj.control.source.model.DurationDetail
import com.garrora.xxj.control.source.state.isError
import com.garrora.xxj.control.source.state.switchSuccess
import com.garrora.xxj.control.source.viewmodel.TimeControlVM
import com.garrora.xxj.control.utils.TimeUtils
import kotlinx.coroutines.flow.collectLatest

class TimeUpdateFragment : XppBaseFragment<TimeControlVM, FragmentTimeUpdateXxjBinding>() {

    /**
     * Chosen by which button was clicked; reverse uses it to pick the local edit to undo.
     */
    enum class OPERATION {
        ADD,
        DELETE,
        UPDATE
    }

    override fun initView() {
        // Default setting shows only tvSave (the add path); otherwise the group holding the update
        // and delete buttons is shown.
        if (viewModel.isDefaultSetting) {
            binding.buttonGroup.visibility = View.GONE
            binding.tvSave.visibility = View.VISIBLE
        } else {
            binding.buttonGroup.visibility = View.VISIBLE
            binding.tvSave.visibility = View.GONE
        }
        fillTimeDuration(viewModel.durationDetail)
        // When durationDetail is null, fillTimeDuration has already gone back and shown the toast,
        // and this let is skipped, so the toast appears only once.
        viewModel.durationDetail?.let { fillWeekNo(it.weekno) }

        binding.timeTitleBar.setCallBack {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * A missing weekday list closes the screen with a toast instead of leaving the selector unset.
     */
    private fun fillWeekNo(weekno: List<Int>?) {
        if (weekno == null) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            ToastUtils.showCenterShort("数据异常，请稍后重试~")
            return
        }
        binding.weekSelector.setWeek(weekno)
    }

    private fun fillTimeDuration(durationDetail: DurationDetail?) {
        if (durationDetail == null) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            ToastUtils.showCenterShort("数据异常，请稍后重试~")
            return
        }
        // Start and end are stored in seconds and converted by TimeUtils before reaching the
        // selectors.
        binding.startTimeSelector.setTime(TimeUtils.transformSecondToTime(durationDetail.start))
        binding.endTimeSelector.setTime(TimeUtils.transformSecondToTime(durationDetail.end))

    }


    override fun initData() {

        // buildValue and removeValue run at click time and change remainTimeList before any
        // request is sent.
        binding.tvSave
            .setOnClickListener {
                addTimeControl(OPERATION.ADD, buildValue())
            }
        binding.tvSaveTime
            .setOnClickListener {
                addTimeControl(OPERATION.UPDATE, buildValue())
            }
        binding.tvCancel.setOnClickListener { addTimeControl(OPERATION.DELETE, removeValue()) }
    }


    private fun addTimeControl(operation: OPERATION, value: BuildModelResp) {
        // Empty data means the builder rejected the input and left the list unchanged, so only the
        // message is shown.
        if (value.data.isEmpty()) {
            ToastUtils.showShort(value.errorMsg)
            return
        }
        lifecycleScope.launchWhenCreated {
            // collectLatest drops the handling of an earlier emission when a newer one arrives.
            viewModel.switchControl("screen_duration_rules", value.data).collectLatest {
                if (it.switchSuccess) {
                    // The server's returned value becomes the local list, replacing the optimistic
                    // edit; data is asserted non-null on success.
                    viewModel.remainTimeList =
                        JsonUtil.parseArray(it.data!!.value, DurationDetail::class.java)

                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                it.isLoading
                if (it.isError()) {
                    // Puts the list back to its state before the click.
                    reverse(operation)
                }
            }
        }
    }

    //请求失败时用于恢复列表
    private var removedValue: DurationDetail? = null
    private var updateValue: DurationDetail? = null
    /**
     * Example: list [A,B,C] with clickedIndex 1 gives removedValue B and sends [A,C]. A null or
     * empty list returns empty data with a message.
     */
    private fun removeValue(): BuildModelResp {
        if (viewModel.remainTimeList.isNullOrEmpty()) {
            return BuildModelResp("", "数据异常~")
        }
        viewModel.remainTimeList?.let {
            removedValue = it.removeAt(viewModel.clickedIndex)
        }
        val json = Gson().toJson(viewModel.remainTimeList)
        return BuildModelResp(json, "")
    }

    fun reverse(operation: OPERATION) {
        // DELETE re-inserts at the same index. ADD drops the last element, where buildValue
        // appended. UPDATE restores the entry saved in updateValue. Example: after ADD, [A,B,N]
        // goes back to [A,B].
        when (operation) {
            OPERATION.DELETE -> {
                viewModel.remainTimeList?.add(viewModel.clickedIndex, removedValue!!)
            }
            OPERATION.ADD -> {
                viewModel.remainTimeList?.let { it.removeAt(it.lastIndex) }
            }
            OPERATION.UPDATE -> {
                viewModel.remainTimeList?.set(viewModel.clickedIndex, updateValue!!)
            }
        }
    }


    private fun buildValue(): BuildModelResp {
        val startTime = binding.startTimeSelector.getTime()
        val endTime = binding.endTimeSelector.getTime()
        val selectedWeekArr = binding.weekSelector.getWeekNo()
        // With no weekday picked, this returns before the list is touched.
        if (selectedWeekArr.isEmpty()) {
            return BuildModelResp("", "请选择星期~")
        }
        val details =
            DurationDetail(startTime, endTime, selectedWeekArr, viewModel.durationDetail?.is_actived ?: 1)
        if (viewModel.fromCurrentList) {
            //是修改,替换之前的
            viewModel.remainTimeList?.let {
                // Saves the old entry so reverse can restore it if the request fails.
                updateValue = it[viewModel.clickedIndex]
                it[viewModel.clickedIndex] = details
            }

        } else {
            //是新增
            viewModel.remainTimeList?.add(details)
        }
        Log.e("TAG", viewModel.remainTimeList.toString())
        val json = Gson().toJson(viewModel.remainTimeList)
        return BuildModelResp(json, "")
    }


    override fun createViewModel(): TimeControlVM {
        val viewModel: TimeControlVM by activityViewModels()
        return viewModel
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): FragmentTimeUpdateXxjBinding {
        return FragmentTimeUpdateXxjBinding.inflate(layoutInflater)
    }


}
