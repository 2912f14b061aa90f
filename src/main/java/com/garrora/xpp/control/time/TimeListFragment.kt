/*
 * Shows a screen-time switch and a list of time rules, both loaded through getConfig and saved
 * through switchControl on the shared TimeControlVM. initData reads the on/off switch first, and
 * only when it is "1" does checkTimeControlList fetch and parse the rule list into
 * viewModel.remainTimeList. The adapter, the add button and the item callbacks all read and change
 * that list, and each change is sent back as JSON. Before navigating to the update screen, fields
 * such as durationDetail, fromCurrentList and clickedIndex are set on the view model so that
 * screen can read them. The list and the add button are shown only while isOpenTimeControl is
 * true.
 */
package com.garrora.xpp.control.time

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrora.app.activity.XppBaseFragment
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.FragmentTimeListBinding
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.control.adapter.TimeListAdapter
import com.garrora.xpp.control.controller.NaviController
import com.garrora.xpp.control.source.model.DurationDetail
import com.garrora.xpp.control.source.state.hasResult
import com.garrora.xpp.control.source.state.hideLoading
import com.garrora.xpp.control.source.state.isError
import com.garrora.xpp.control.source.state.showLoading
import com.garrora.xpp.control.source.state.switchSuccess
import com.garrora.xpp.control.source.viewmodel.TimeControlVM
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class TimeListFragment : XppBaseFragment<TimeControlVM, FragmentTimeListBinding>() {

    companion object {
        private const val TAG = "TimeListFragment"
    }

    /**
     * Built in initView, so it stays null until then; every call on it goes through ?. to allow
     * for that.
     */
    private var timeListAdapter: TimeListAdapter? = null
    /**
     * Each new request cancels the previous job first, so only the latest request's results reach
     * the UI.
     */
    private var controlSwitchJob: Job? = null
    private var ruleSaveJob: Job? = null

    override fun initView() {
        binding.ivBtnAddTime.setOnClickListener {
            // The limit is checked with == 5, and checkTimeControlList greys the button once the
            // size is not below 5, so four rules leave it enabled and five disable it.
            if (viewModel.remainTimeList?.size == 5) {
                //到添加上限了
                ToastUtils.showCenterShort("已到添加上限")
                btnAddTimeIsEnable(false)
                return@setOnClickListener
            }
            // A fresh rule is marked as a default setting, not taken from the list, and given a
            // preset DurationDetail covering days 1 to 5.
            viewModel.isDefaultSetting = true
            viewModel.fromCurrentList = false
            viewModel.durationDetail = DurationDetail(
                420 * 60,
                22 * 60 * 60, mutableListOf(1, 2, 3, 4, 5),
                1
            )
            NaviController.registerRouter(requireActivity())
                .navi(R.id.action_timeListFragment_to_timeUpdateFragment)
        }

        binding.ivTimeControlSwitch.setOnClickListener {
            //开关页面
            controlTimeSwitch()
        }

        timeListAdapter = TimeListAdapter(viewModel)
        binding.rvTimeList.adapter = timeListAdapter
        binding.rvTimeList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        timeListAdapter?.setOnItemClickListener { index, durationDetail ->
            viewModel.isDefaultSetting = index == 0
            viewModel.durationDetail = durationDetail
            viewModel.fromCurrentList = true
            viewModel.clickedIndex = index
            NaviController.registerRouter(requireActivity())
                .navi(R.id.action_timeListFragment_to_timeUpdateFragment)
        }
        timeListAdapter?.setOnItemCloseListener { index, isOpen ->
            controlCurrentIndex(index, isOpen)
        }
        // After a delete, if no rule has is_actived == 1, the list is hidden and the switch is
        // toggled. The flag is then reset to false so the same event does not trigger again.
        viewModel.doDeleteAction.observe(this) {
            if (it) {
                if (!hasActiveItem()) {
                    //已经没有开着的了,隐藏列表
                    binding.rvTimeList.visibility = View.GONE
                    //并且关闭开关
                    controlTimeSwitch()
                }
                viewModel.doDeleteAction.value = false

            }
        }
    }

    private fun controlCurrentIndex(index: Int, isOpen: Boolean) {
        // Closing the only active rule does not save it as closed. The whole switch is turned off
        // instead, so while the switch is on at least one rule stays active.
        if (hasOnlyActiveItem() && isOpen) {
            //只有一个开的了,隐藏列表
            binding.rvTimeList.visibility = View.GONE
            //关闭开关
            controlTimeSwitch()
            return
        }
        // An open item being closed is stored as 0, otherwise as 1. The whole list is then sent
        // back as JSON under "screen_duration_rules". A failed save puts the old value back.
        val detail = viewModel.remainTimeList?.get(index)
        val previous = detail?.is_actived
        detail?.is_actived = if (isOpen) 0 else 1

        ruleSaveJob?.cancel()
        // On error the old is_actived value is put back. The adapter is redrawn only on success.
        ruleSaveJob = lifecycleScope.launchWhenCreated {
            viewModel.switchControl(
                "screen_duration_rules",
                Gson().toJson(viewModel.remainTimeList)
            ).collectLatest {
                if (it.isError && previous != null) {
                    detail?.is_actived = previous
                }

                if (it.switchSuccess) {
                    timeListAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun controlTimeSwitch() {
        controlSwitchJob?.cancel()
        // The value sent is the opposite of the current state: "0" when open, "1" when closed. The
        // local flag flips only when switchSuccess is reported.
        controlSwitchJob = lifecycleScope.launchWhenCreated {
            viewModel.switchControl(
                "screen_duration_func_switch",
                if (viewModel.isOpenTimeControl) "0" else "1"
            )
                .collectLatest {
                    Log.e(TAG, "state==>" + it)
                    it.isError
                    if (it.switchSuccess) {
                        //切换开关成功,改变数据源
                        viewModel.isOpenTimeControl = !viewModel.isOpenTimeControl
                        //改变按钮状态
                        controlPageStatus(viewModel.isOpenTimeControl)

                        // Turning the switch on reloads the rules from the server, while turning
                        // it off only hides them. For example, going from closed to open sends
                        // "1", sets the flag to true, shows the list and then calls
                        // checkTimeControlList.
                        if (viewModel.isOpenTimeControl) {
                            checkTimeControlList()
                        }
                    }
                }
        }
    }

    /**
     * Counts rules with is_actived == 1. A null list gives zero, so the result is false.
     */
    private fun hasActiveItem(): Boolean {
        var activeItemCounts = 0
        viewModel.remainTimeList?.forEach {
            if (it.is_actived == 1) {
                activeItemCounts++
            }
        }
        return activeItemCounts != 0
    }

    /**
     * True only when exactly one rule is active. Zero active rules, or a null list, gives false.
     */
    private fun hasOnlyActiveItem(): Boolean {
        var activeItemCounts = 0
        viewModel.remainTimeList?.forEach {
            if (it.is_actived == 1) {
                activeItemCounts++
            }
        }
        return activeItemCounts == 1
    }

    override fun initData() {
        lifecycleScope.launchWhenCreated {
            viewModel.getConfig("screen_duration_func_switch").collectLatest {

                it.showLoading
                it.hideLoading
                if (it.hasResult) {

                    Log.e(TAG, "data==>" + it.data)
                    //判断当前开关的选择状态
                    if (it.data!!.list[0].value == "1") {
                        viewModel.isOpenTimeControl = true
                        //开关打开时才请求定时列表
                        checkTimeControlList()

                    } else {
                        viewModel.isOpenTimeControl = false
                    }

                    controlPageStatus(viewModel.isOpenTimeControl)
                }
                it.isError
            }
        }
    }

    /**
     * The list, csButton and the switch image all follow the same flag, so they are always updated
     * together.
     */
    private fun controlPageStatus(isOpenTimeControl: Boolean) {
        //根据当前开关的选择状态进行渲染
        if (isOpenTimeControl) {
            binding.rvTimeList.visibility = View.VISIBLE
            binding.csButton.visibility = View.VISIBLE
            binding.ivTimeControlSwitch.setImageResource(R.drawable.pic_switch_on)
        } else {
            binding.rvTimeList.visibility = View.GONE
            binding.csButton.visibility = View.GONE
            binding.ivTimeControlSwitch.setImageResource(R.drawable.pic_switch_off)
        }
    }

    private fun checkTimeControlList() {
        lifecycleScope.launchWhenCreated {
            //初始化定时列表
            viewModel.getConfig("screen_duration_rules").collectLatest {
                if (it.hasResult) {
                    // The stored value is a JSON array of DurationDetail, which is the same form
                    // controlCurrentIndex writes back.
                    var list = Gson().fromJson<MutableList<DurationDetail>>(
                        it.data!!.list[0].value,
                        object : TypeToken<MutableList<DurationDetail>>() {}.type
                    )
                    Log.e(TAG, "list==>" + it.data!!.list[0].value)
                    // This must be assigned before updateDefaultTimeDuration runs, because
                    // hasActiveItem reads viewModel.remainTimeList and not the list parameter.
                    viewModel.remainTimeList = list
                    //下面判断有没有默认的
                    updateDefaultTimeDuration(list)
                    viewModel.extra_data = it.data!!.list[0].extra_data
                    timeListAdapter?.notifyDataSetChanged()
                    btnAddTimeIsEnable(list.size < 5)
                }
                it.isError
            }
        }
    }

    /**
     * If every rule is closed, the first one is switched on and saved through
     * controlCurrentIndex(0, false), which stores is_actived as 1. An empty list, or one that
     * already has an active rule, is left unchanged.
     */
    private fun updateDefaultTimeDuration(list: List<DurationDetail>) {
        if (list.isEmpty()) return

        if (hasActiveItem()) {
            //已经有开着的了,直接退出
            return
        }
        if (list[0].is_actived == 0) {
            //如果第一条关着的
            controlCurrentIndex(0, false)
        }
    }

    /**
     * Redraws the rows from the shared list on return, and resets the add button by the current
     * size.
     */
    override fun onResume() {
        super.onResume()
        timeListAdapter?.notifyDataSetChanged()
        if (viewModel.remainTimeList != null) {
            btnAddTimeIsEnable(viewModel.remainTimeList!!.size < 5)
        }
    }

    private fun btnAddTimeIsEnable(isEnable: Boolean) {
        binding.ivBtnAddTime.setBackgroundResource(
            if (isEnable) R.drawable.drawable_wechat_btn_add_background
            else R.drawable.drawable_wechat_btn_add_unenable_background
        )
    }

    override fun createViewModel(): TimeControlVM {
        // Scoped to the host activity, so the fields set before navigation outlive this fragment's
        // view.
        val timeControlVM: TimeControlVM by activityViewModels()
        return timeControlVM
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): FragmentTimeListBinding {
        return FragmentTimeListBinding.inflate(layoutInflater)
    }
}
