/*
 * Shows screen-time rules as a list with an on/off switch, reading both from the view model's
 * getTimeConfig flows and writing changes through switchControl. initData reads the
 * "screen_duration_func_switch" config first, and only when it reports "1" does
 * checkTimeControlList load the rules JSON into viewModel.remainTimeList. Adding or tapping a rule
 * fills fields on the shared view model and then navigates to the update screen, which picks them
 * up there. A limit of 10 rules decides the add button's look in checkTimeControlList, onResume
 * and the add click.
 */
package com.garrora.xxj.control.time

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.FragmentTimeListXxjBinding
import com.garrora.tiku.utils.ToastUtils
import com.garrora.track.SensorsHelper
import com.garrora.xxj.control.adapter.TimeListAdapter
import com.garrora.xxj.control.base.XppBaseFragment
import com.garrora.xxj.control.controller.NaviController
import com.garrora.xxj.control.source.model.DurationDetail
import com.garrora.xxj.control.source.state.hasResult
import com.garrora.xxj.control.source.state.hideLoading
import com.garrora.xxj.control.source.state.isError
import com.garrora.xxj.control.source.state.showLoading
import com.garrora.xxj.control.source.state.switchSuccess
import com.garrora.xxj.control.source.viewmodel.TimeControlVM
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class TimeListFragment : XppBaseFragment<TimeControlVM, FragmentTimeListXxjBinding>() {

    /**
     * Built in initView from the view model, so it stays null before that.
     */
    var timeListAdapter: TimeListAdapter? = null
    /**
     * Each job is kept so a new tap cancels the previous request; collectLatest only replaces
     * emissions inside one flow.
     */
    private var controlSwitchJob: Job? = null
    private var ruleSaveJob: Job? = null
    override fun initView() {

        binding.ivBtnAddTime.setOnClickListener {
            // Only a size of exactly 10 blocks adding; a null list, before the rules have loaded,
            // lets the click through.
            if (viewModel.remainTimeList?.size == 10) {
                ToastUtils.showCenterShort("\u5df2\u5230\u6dfb\u52a0\u4e0a\u9650")
                btnAddTimeIsEnable(false)
                return@setOnClickListener
            }
            // fromCurrentList false and the fresh DurationDetail mark a new rule rather than an
            // edit of an existing row.
            viewModel.isDefaultSetting = true
            viewModel. fromCurrentList=false
            // Time values are in seconds: 7 * 3600 = 25200 and 22 * 3600 = 79200.
            viewModel. durationDetail=   DurationDetail(7 * 3600, 22 * 3600, mutableListOf(1, 2, 3, 4, 5), 1)
            NaviController.registerRouter(requireActivity()).navi(R.id.action_timeListFragment_to_timeUpdateFragment)
        }


        binding.ivTimeControlSwitch.setOnClickListener {
            SensorsHelper.onCommonEvent("home_screenuse_click")

            controlSwitchJob?.cancel()
            controlSwitchJob = lifecycleScope.launchWhenCreated {
                // The value sent is the opposite of the current state: open sends "0", closed
                // sends "1".
                viewModel.switchControl("screen_duration_func_switch", if (viewModel.isOpenTimeControl) "0" else "1").collectLatest {
                    Log.e(TAG, "state==>" + it)
                    it.isError()
                    if (it.switchSuccess) {

                        // The flag flips only after switchSuccess, so a failed request leaves the
                        // switch image and list as they were.
                        viewModel.isOpenTimeControl = !viewModel.isOpenTimeControl
                        controlPageStatus(viewModel.isOpenTimeControl)
                        if (viewModel.isOpenTimeControl) {
                            // Rules are only fetched while control is on, so turning it on has to
                            // load them now.
                            checkTimeControlList()
                        }
                    }
                }
            }

        }

        timeListAdapter = TimeListAdapter(viewModel)
        binding.rvTimeList.adapter = timeListAdapter
        binding.rvTimeList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        timeListAdapter?.setOnItemClickListener { index, durationDetail ->
            viewModel.isDefaultSetting = index == 0
            viewModel. durationDetail=   durationDetail
            viewModel. fromCurrentList=true
            viewModel.clickedIndex= index
            NaviController.registerRouter(requireActivity()).navi(R.id.action_timeListFragment_to_timeUpdateFragment)
        }
        timeListAdapter?.setOnItemCloseListener { index, isCheck ->
            closeCurrentIndex(index, isCheck);
        }
    }


    private fun closeCurrentIndex(index: Int, isCheck: Boolean) {
        // The row is changed in place and then the whole list is sent as JSON, not just this row.
        // A failed save puts the row's old value back.
        // A checked switch stores 0, an unchecked one stores 1.
        val detail = viewModel.remainTimeList?.get(index)
        val previous = detail?.is_actived
        detail?.is_actived = if (isCheck) 0 else 1;
        ruleSaveJob?.cancel()
        ruleSaveJob = lifecycleScope.launchWhenCreated {
            viewModel.switchControl("screen_duration_rules", Gson().toJson(viewModel.remainTimeList)).collectLatest { switchState ->
                if (switchState.isError() && previous != null) {
                    detail?.is_actived = previous
                }
                if (switchState.switchSuccess) {
                    // On success every row is redrawn to show the stored is_actived value.
                    timeListAdapter?.notifyDataSetChanged()
                }
            }
        }

    }


    override fun initData() {

        lifecycleScope.launchWhenCreated {
            viewModel.getTimeConfig("screen_duration_func_switch").collectLatest {
                it.showLoading
                it.hideLoading
                if (it.hasResult) {
                    Log.e(TAG, "data==>" + it.data)
                    // Only the first entry's value is read; "1" means on and any other value means
                    // off.
                    if (it!!.data!!.list.get(0).value == "1") {
                        viewModel.isOpenTimeControl = true;
                        checkTimeControlList()
                    } else {

                        viewModel.isOpenTimeControl = false;
                    }


                    // Runs for both outcomes, so an off state hides the list and the button.
                    controlPageStatus(viewModel.isOpenTimeControl)
                }
                it.isError()
            }
        }
    }


    fun controlPageStatus(isOpen: Boolean) {
        // Open shows rvTimeList and csButton with the on image; closed hides both with GONE and
        // shows the off image.
        if (isOpen) {
            binding.rvTimeList.visibility = View.VISIBLE;
            binding.csButton.visibility = View.VISIBLE;
            binding.ivTimeControlSwitch.setImageResource(R.drawable.pic_switch_on_xxj)

        } else {
            binding.rvTimeList.visibility = View.GONE;
            binding.csButton.visibility = View.GONE;
            binding.ivTimeControlSwitch.setImageResource(R.drawable.pic_switch_off_xxj)
        }
    }


    fun checkTimeControlList() {
        lifecycleScope.launchWhenCreated {
            viewModel.getTimeConfig("screen_duration_rules").collectLatest {
                if (it.hasResult) {
                    val value = it!!.data!!.list.get(0).value
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // DurationDetail objects rather than generic maps.
                    val type = object : TypeToken<List<DurationDetail?>?>() {}.type
                    val list: MutableList<DurationDetail> = Gson().fromJson(value, type)
                    Log.e(TAG, "list==>" + value)
                    viewModel.remainTimeList = list
                    // extra_data from the same first entry is stored next to the list on the view
                    // model.
                    viewModel.extra_data = it.data!!.list.get(0).extra_data;
                    timeListAdapter?.notifyDataSetChanged()
                    // For example, 9 rules keep the enabled background and 10 switch to the
                    // disabled one.
                    btnAddTimeIsEnable(list.size < 10)
                }
                it.isError()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the update screen may have changed the shared list, so the rows and the
        // add button are refreshed here.
        timeListAdapter?.notifyDataSetChanged()
        if (viewModel.remainTimeList!=null){
            btnAddTimeIsEnable(viewModel.remainTimeList?.size!! < 10)


        }
    }

    fun btnAddTimeIsEnable(isEnable: Boolean) {
        // Only the background changes; the click listener still checks the size and shows the
        // toast at 10.
        binding.ivBtnAddTime.setBackgroundResource(if (isEnable) R.drawable.drawable_wechat_btn_add_background_xxj else R.drawable.drawable_wechat_btn_add_unenable_background_xxj)
    }

    companion object {
        private const val TAG = "TimeListFragment"
    }

    override fun createViewModel(): TimeControlVM {
        // shared with the hosting activity so the update screen sees the same state
        return activityViewModels<TimeControlVM>().value
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): FragmentTimeListXxjBinding {
        return FragmentTimeListXxjBinding.inflate(layoutInflater)
    }
}
