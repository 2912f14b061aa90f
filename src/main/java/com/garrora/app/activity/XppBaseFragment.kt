/*
 * Base fragment that creates its view model and view binding in onCreate and returns the binding's
 * root from onCreateView. A back-press callback is registered in onAttach and is enabled only
 * between onResume and onPause. While enabled, it lets the subclass consume a back press through
 * onBackPressed, or else passes the press on. Lifecycle and visibility events are also reported to
 * the analytics helper.
 */
package com.garrora.app.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

abstract class XppBaseFragment<VM : ViewModel, VB : ViewBinding> : Fragment() {

    lateinit var viewModel: VM
        protected set
    /**
     * Assigned in onCreate, so it must not be read before then.
     */
    protected lateinit var binding: VB

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner, so the dispatcher drops this callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }


    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBackPressed()) {
                // Disabling first stops the dispatcher from calling this callback again, so the
                // press reaches the next enabled callback or the activity's default handling.
                // Re-enabling afterwards keeps later presses coming here.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Return true to consume the back press; the default false passes it on.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the root inflated in onCreate, so the same view object is returned on every
        // call.
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        binding = createViewBinding(layoutInflater)

        // initView runs during onCreate, before onCreateView and onViewCreated.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        onBackPressedCallback.isEnabled = true
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super.onPause()
        onBackPressedCallback.isEnabled = false
        FragmentTrackHelper.trackFragmentPause(this)
    }

    /**
     * Goes back while skipping this fragment's onBackPressed hook; does nothing when the fragment
     * has no activity.
     */
    fun backStack() {
        onBackPressedCallback.isEnabled = false
        activity?.onBackPressedDispatcher?.onBackPressed()
        onBackPressedCallback.isEnabled = true
    }

    open fun initView() {}

    open fun initData() {}


    abstract fun createViewModel(): VM

    /**
     * 创建viewBinding
     */
    abstract fun createViewBinding(layoutInflater: LayoutInflater): VB

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
