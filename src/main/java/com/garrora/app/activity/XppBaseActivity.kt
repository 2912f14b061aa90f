/*
 * Base activity whose onCreate gets a view model and a view binding from the subclass, colours the
 * status bar, sets the binding's root as the content view, and then calls initView and initData in
 * that order.
 */
package com.garrora.app.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import per.goweii.statusbarcompat.StatusBarCompat

abstract class XppBaseActivity<VM : ViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var viewModel: VM
        protected set
    lateinit var binding: VB
        protected set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is assigned before the binding is created, so createViewBinding may already
        // read it.
        viewModel = createViewModel()
        binding = createViewBinding(layoutInflater)
        // Runs before setContentView and passes true as the icon mode.
        setStatusBar()
        setContentView(binding.root)
        // Runs after setContentView, so subclasses can use the views held by binding here.
        initView()
        initData()
    }

    private fun setStatusBar() {
        StatusBarCompat.setColor(window, Color.parseColor("#F7F8FC"))
        StatusBarCompat.setIconMode(this, true)
    }

    /**
     * 初始化View方法，有需要重写
     * 无需初始化则不用理
     */
    open fun initView() {}

    /**
     * 初始化数据onCreat后初始化调用
     */
    open fun initData() {}

    /**
     * 创建vm
     */
    abstract fun createViewModel(): VM

    /**
     * 创建viewBinding
     */
    abstract fun createViewBinding(layoutInflater: LayoutInflater): VB


}
