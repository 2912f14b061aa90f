/*
 * Shows three feature switches whose on/off state comes from a remote config, and lets the user
 * flip each one through the view model. initData asks for all three keys in one getConfig request,
 * sets each switch image and caches the matching boolean flag in the view model. A separate
 * getSystemConfig request shows or hides a group of controls. Each click reads its cached flag,
 * sends the opposite value through switchControl, and writes the sent value back to the flag only
 * when the reply reports success. Until initData has filled the flags, a click sends whatever
 * value the view model's flags start with.
 */
package com.garrora.xpp.control.app

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.garrora.app.activity.XppBaseActivity
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.ActivityAppControlBinding
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.control.source.state.hasResult
import com.garrora.xpp.control.source.state.switchSuccess
import com.garrora.xpp.control.source.state.isError
import com.garrora.xpp.control.source.viewmodel.TimeControlVM
import kotlinx.coroutines.flow.collectLatest

/**
 * The type arguments tie the base activity to TimeControlVM and this layout's binding, which the
 * base class gets from createViewModel and createViewBinding.
 */
class AppControlActivity : XppBaseActivity<TimeControlVM,ActivityAppControlBinding>() {
    companion object {
        private const val TAG = "AppControlActivity"
    }
    override fun initView() {
        binding.ivPineControlSwitch.setOnClickListener {
            // Each tap launches a new coroutine in lifecycleScope, so taps made before a reply
            // arrives run side by side, and collection is cancelled with the activity.
            lifecycleScope.launchWhenCreated {
                // Sends the opposite of the cached flag: "0" when currently open, "1" when closed.
                // Two taps before the first reply both send the same value, and the flag takes it.
                val sentOpen = !viewModel.isOpenNetDisk
                viewModel.switchControl("baidu_netdisk_func_switch",if(viewModel.isOpenNetDisk) "0" else "1").collectLatest {
                    Log.e(TAG, "state==>${it}")
                    if (it.isError){

                    }
                    // Only a success state changes the flag, the image and the toast, so on any
                    // other state the switch keeps its old image and flag.
                    if (it.switchSuccess){
                        viewModel.isOpenNetDisk = sentOpen
                        if(viewModel.isOpenNetDisk){
                            ToastUtils.showShort("已允许该功能使用")
                            binding.ivPineControlSwitch.setImageResource(R.drawable.pic_switch_on)
                        }else{
                            ToastUtils.showShort("已禁止该功能使用")
                            binding.ivPineControlSwitch.setImageResource(R.drawable.pic_switch_off)
                        }
                    }
                }
            }
        }
        binding.ivStraggleControlSwitch.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                // The value is captured before the request, so success stores what was actually
                // sent. For example, flag false sends "1", sentOpen is true, and success sets the
                // flag true and shows the on image.
                val sentOpen = !viewModel.isOpenVideoDrag
                viewModel.switchControl("book_video_drag_func_switch",if(viewModel.isOpenVideoDrag) "0" else "1").collectLatest {
                    Log.e(TAG, "state==>${it}")
                    if (it.isError){

                    }
                    if (it.switchSuccess){
                        viewModel.isOpenVideoDrag = sentOpen
                        if(viewModel.isOpenVideoDrag){
                            ToastUtils.showShort("已允许该功能使用")
                            binding.ivStraggleControlSwitch.setImageResource(R.drawable.pic_switch_on)
                        }else{
                            ToastUtils.showShort("已禁止该功能使用")
                            binding.ivStraggleControlSwitch.setImageResource(R.drawable.pic_switch_off)
                        }
                    }
                }
            }
        }
        // Same pattern as the two switches above, using the enlightenment mode key and its own
        // flag.
        binding.ivModeChangeSwitch.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                val sentOpen = !viewModel.isOpenEnlightmentModeDrag
                viewModel.switchControl("enlightenment_mode_func_switch",if(viewModel.isOpenEnlightmentModeDrag) "0" else "1").collectLatest {
                    Log.e(TAG, "state==>${it}")
                    if (it.isError){

                    }
                    if (it.switchSuccess){
                        viewModel.isOpenEnlightmentModeDrag = sentOpen
                        if(viewModel.isOpenEnlightmentModeDrag){
                            ToastUtils.showShort("已允许该功能使用")
                            binding.ivModeChangeSwitch.setImageResource(R.drawable.pic_switch_on)
                        }else{
                            ToastUtils.showShort("已禁止该功能使用")
                            binding.ivModeChangeSwitch.setImageResource(R.drawable.pic_switch_off)
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        lifecycleScope.launchWhenCreated {
            // The keys are joined with commas into one request. Each returned entry is matched by
            // key name, so a key missing from the list leaves its image and flag unchanged.
            viewModel.getConfig("baidu_netdisk_func_switch,book_video_drag_func_switch,enlightenment_mode_func_switch").collectLatest {
                // An error state closes the screen, because the switches cannot be shown without
                // their current values.
                if (it.isError){
                    finish()
                }
                if(it.hasResult){
                    Log.e(TAG, "data===>${it.data?.list}", )
                    it.data!!.list.forEach {
                        if(it.key == "baidu_netdisk_func_switch"){
                            // Any value other than "0" shows the on image, while the flag becomes
                            // true only for "1".
                            binding.ivPineControlSwitch.setImageResource(if(it.value == "0") R.drawable.pic_switch_off  else R.drawable.pic_switch_on)
                            viewModel.isOpenNetDisk = it.value == "1"
                        }else if(it.key == "book_video_drag_func_switch"){
                            binding.ivStraggleControlSwitch.setImageResource(if(it.value == "0") R.drawable.pic_switch_off else R.drawable.pic_switch_on)
                            viewModel.isOpenVideoDrag = it.value == "1"
                        }else if(it.key == "enlightenment_mode_func_switch"){
                            binding.ivModeChangeSwitch.setImageResource(if(it.value == "0") R.drawable.pic_switch_off  else R.drawable.pic_switch_on)
                            viewModel.isOpenEnlightmentModeDrag = it.value == "1"
                        }
                    }
                }
            }
        }
        // This request runs in its own coroutine, independently of the config request above, so
        // either reply may arrive first.
        lifecycleScope.launchWhenCreated {
            viewModel.getSystemConfig("enlightenment_activity_switch").collectLatest {
                if (it.isError){
                    finish()
                }
                if(it.hasResult){
                    Log.e(TAG, "data===>${it.data?.list}", )
                    it.data!!.list.forEach {
                        if(it.key == "enlightenment_activity_switch"){
                            // "1" shows the group and "2" hides it. Any other value leaves the
                            // visibility as the layout sets it.
                            if(it.value == "1"){
                                binding.enlightmentGroupController.visibility = View.VISIBLE
                            }else if(it.value == "2"){
                                binding.enlightmentGroupController.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The viewModels() delegate keeps the view model scoped to this activity across configuration
     * changes. It is read once here and handed to the base class.
     */
    override fun createViewModel(): TimeControlVM {
        val timeControlVM: TimeControlVM by viewModels()
        return timeControlVM
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityAppControlBinding {
        return ActivityAppControlBinding.inflate(layoutInflater)
    }
}
