/*
 * Sets up a screen in a fixed order: the view model is created first, then the view binding, then
 * the status bar colour and icon mode. Only after the binding root becomes the content view do
 * initView and initData run, so overrides can already use both binding and viewModel.
 */
package com.garrora.xxj.control.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import per.goweii.statusbarcompat.StatusBarCompat

abstract class XppBaseActivity<VM: ViewModel, VB: ViewBinding> : AppCompatActivity() {
    protected lateinit var binding: VB
    protected lateinit var viewModel: VM
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        binding = createViewBinding(layoutInflater)
        setStatusBar()
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun setStatusBar() {
        StatusBarCompat.setColor(window, Color.parseColor("#F7F8FC"))
        StatusBarCompat.setIconMode(this, true)
    }

    open fun initView() {

    }

    open fun initData() {

    }

    abstract fun createViewModel(): VM
    abstract fun createViewBinding(inflater: LayoutInflater): VB

}
