/*
 * Edits one time rule and saves the whole rule list through the view model shared with the host
 * activity. initView fills the selectors from viewModel.durationDetail and picks the buttons. Each
 * click first changes viewModel.remainTimeList in place, serializes all of it to JSON and sends it
 * with switchControl under "screen_duration_rules". On success the list is replaced with the
 * parsed server value and the screen goes back. On error, reverse undoes the in-place change using
 * the entry kept in removedValue or updateValue.
 */
package com.garrora.xpp.control.time

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.garrora.app.activity.XppBaseFragment
import com.garrora.family.xpp.control.databinding.FragmentTimeUpdateBinding
import com.garrora.tiku.utils.JsonUtil
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.control.source.model.BuildModelResp
import com.garrora.xpp.control.source.model.DurationDetail
import com.garrora.xpp.control.source.state.isError
import com.garrora.xpp.control.source.state.switchSuccess
import com.garrora.xpp.control.source.viewmodel.TimeControlVM
import com.garrora.xpp.control.utils.TimeUtils
import kotlinx.coroutines.flow.collectLatest

class TimeUpdateFragment : XppBaseFragment<TimeControlVM, FragmentTimeUpdateBinding>() {

    /**
     * The entry taken out by removeValue or overwritten by buildValue, kept so reverse can put it
     * back.
     */
    private var removedValue: DurationDetail? = null
    private var updateValue: DurationDetail? = null

    /**
     * A default setting offers only the single save (ADD); otherwise save and cancel, which map to
     * UPDATE and DELETE.
     */
    override fun initView() {
        // judge ui
        if (viewModel.isDefaultSetting){
            binding.buttonGroup.visibility = View.GONE
            binding.tvSave.visibility = View.VISIBLE
        }else{
            binding.buttonGroup.visibility = View.VISIBLE
            binding.tvSave.visibility = View.GONE
        }
        fillTimeDuration(viewModel.durationDetail)
        // Runs only when durationDetail is non-null; the null case is already handled by
        // fillTimeDuration.
        viewModel.durationDetail?.let { fillWeekNo(it.weekno) }
        binding.timeTitleBar.setCallBack { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    private fun fillWeekNo(weekno: List<Int>?) {
        weekno?:kotlin.run {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            ToastUtils.showCenterShort("数据异常，请稍后重试~")
            return
        }
        binding.weekSelector.setWeek(weekno)
    }

    private fun fillTimeDuration(durationDetail: DurationDetail?) {
        // 传过来是空的话，返回
        durationDetail?:kotlin.run {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            ToastUtils.showCenterShort("数据异常，请稍后重试~")
            return
        }
        // start and end are held in seconds and converted by TimeUtils into the selector format.
        binding.startTimeSelector.setTime(TimeUtils.transformSecondToTime(durationDetail.start))
        binding.endTimeSelector.setTime(TimeUtils.transformSecondToTime(durationDetail.end))
    }

    override fun initData() {
        // buildValue runs before the request and already changes the shared list.
        binding.tvSave.setOnClickListener { addTimeControl(OPERATION.ADD,buildValue()) }
        binding.tvSaveTime.setOnClickListener { addTimeControl(OPERATION.UPDATE,buildValue()) }
        binding.tvCancel.setOnClickListener {
            viewModel.doDeleteAction.postValue(true)
            addTimeControl(OPERATION.DELETE,removeValue())
        }
    }

    private fun addTimeControl(operation:OPERATION, value: BuildModelResp) {
        // Empty data means the builder rejected the input, so its errorMsg is shown and nothing is
        // sent.
        if (value.data.isEmpty()){
            ToastUtils.showShort(value.errorMsg)
            return
        }
        lifecycleScope.launchWhenCreated {
            viewModel.switchControl("screen_duration_rules", value.data).collectLatest {
                if (it.switchSuccess){
                    // 存入结果
                    viewModel.remainTimeList = JsonUtil.parseArray(it.data!!.value, DurationDetail::class.java)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                it.isLoading
                if (it.isError){
                    reverse(operation)
                }
            }
        }
    }

    private fun removeValue(): BuildModelResp {
        // A null or empty list returns an error response and leaves the list untouched.
        if (viewModel.remainTimeList.isNullOrEmpty()){
            return BuildModelResp("","数据异常~")
        }
        viewModel.remainTimeList?.let {
            // With [a, b, c] and clickedIndex 1, b is removed and [a, c] is serialized.
            removedValue = it.removeAt(viewModel.clickedIndex)
        }
        val saveState = Gson().toJson(viewModel.remainTimeList)
        return BuildModelResp(saveState, "")
    }

    internal fun reverse(operation: OPERATION){
        when(operation){
            OPERATION.DELETE->{
                viewModel.remainTimeList?.add(viewModel.clickedIndex,removedValue!!)

            }
            // Matches buildValue, which inserts new entries at index 1.
            OPERATION.ADD->{viewModel.remainTimeList?.removeAt(1)}
            OPERATION.UPDATE->viewModel.remainTimeList?.set(viewModel.clickedIndex,updateValue!!)
        }
    }

    private fun buildValue():BuildModelResp {
        val start = binding.startTimeSelector.getTime()
        val end = binding.endTimeSelector.getTime()
        val weekNoList = binding.weekSelector.getWeekNo()
        if (weekNoList.isEmpty()){
            return BuildModelResp("","还未选择星期~")
        }
        // Keeps the current rule's is_actived flag, or 1 when there is no current rule.
        val newDuration = DurationDetail(start,end,weekNoList,viewModel.durationDetail?.is_actived?:1)
        // Editing an existing entry replaces it at clickedIndex; a new entry is inserted at index
        // 1, so [a, b] becomes [a, new, b].
        if (viewModel.fromCurrentList){
            viewModel.remainTimeList?.let {
                updateValue = it[viewModel.clickedIndex]
                it[viewModel.clickedIndex] = newDuration
            }
        }else{
            viewModel.remainTimeList?.add(1,newDuration)
        }
        Log.e("TAG", "${viewModel.remainTimeList}")
        // The whole list is sent, not only the changed entry.
        val saveState = Gson().toJson(viewModel.remainTimeList)
        return BuildModelResp(saveState, "")
    }

    override fun createViewModel(): TimeControlVM {
        return activityViewModels<TimeControlVM>().value
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): FragmentTimeUpdateBinding {
        return FragmentTimeUpdateBinding.inflate(layoutInflater)
    }
    enum class OPERATION{
        ADD,DELETE,UPDATE
    }
}
