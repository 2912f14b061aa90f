/*
 * Gives fragments a back-press hook tied to their lifecycle, plus analytics tracking of resume,
 * pause, hidden changes, visibility hints and view creation. The binding is inflated in onCreate,
 * before onCreateView, which only returns its root, so initView runs on views not yet attached to
 * a container. Back presses go through one OnBackPressedCallback registered at attach time and
 * enabled only while the fragment is resumed. Subclasses take a press by overriding onBackPressed
 * and returning true.
 */
package com.garrora.xxj.control.base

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

abstract class XppBaseFragment<VM : ViewModel, VB: ViewBinding> : Fragment() {
    lateinit var viewModel: VM
        protected set
    protected lateinit var binding: VB

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as lifecycle owner lets the dispatcher drop the callback once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        // Inflated here rather than in onCreateView, so binding already exists when initView and
        // initData run; the inflater and container given to onCreateView are never used.
        binding = createViewBinding(layoutInflater)
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val consume = onBackPressed()
            // When the subclass does not consume back, this callback disables itself and
            // re-dispatches. The press then goes to the next handler or the activity default. It
            // is turned back on once the dispatch returns.
            if (!consume) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Enabled only while resumed, so a paused fragment does not take back presses meant for
        // whatever is now in front.
        onBackPressedCallback.isEnabled = true
        /**
         * Auto Track property
         */
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super.onPause()
        onBackPressedCallback.isEnabled = false
        /**
         * Auto Track property
         */
        FragmentTrackHelper.trackFragmentPause(this)
    }

    /**
     * Goes back past this fragment's own handler: turning the callback off first keeps the
     * dispatch from coming back into onBackPressed, and it is turned on again afterwards.
     */
    fun backStack() {
        onBackPressedCallback.isEnabled = false
        activity?.onBackPressedDispatcher?.onBackPressed()
        onBackPressedCallback.isEnabled = true
    }

    /**
     * Return true to consume the press; the default false passes it on.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    open fun initView() {

    }

    open fun initData() {

    }

    abstract fun createViewModel(): VM
    abstract fun createViewBinding(inflater: LayoutInflater): VB


    /**
     * Auto Track Fragment Hidden changed
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        /**
         * Auto Track Fragment view created
         */
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    /**
     * Auto Track Fragment VisibleTo User
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
