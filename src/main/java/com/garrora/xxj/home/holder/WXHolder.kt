/*
 * Binds the row for a WXBindStatusBean. A click listener set in init calls bindWeiIn with the
 * constructor context, 0, 1 and "home". initData is empty, so isBind never changes the display.
 */
package com.garrora.xxj.home.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.github.fendarel.Router
import com.garrora.tiku.rv.BaseRVBindHolder
import com.garrora.xpp.control.api.IXppControlApi
import com.garrora.xxj.home.enter.WXBindStatusBean
import com.garrora.xxk.home.databinding.PadHomeItemWxBinding

class WXHolder(context: Context, root:ViewGroup) : BaseRVBindHolder<WXBindStatusBean,PadHomeItemWxBinding>(context, PadHomeItemWxBinding.inflate(
    LayoutInflater.from(context),root,false)) {

    init {
        binding.viewToAddKF.setOnClickListener {
            Router.obtain(IXppControlApi::class.java).bindWeiIn(context,0,1,"home")
        }
    }

    override fun initData(data: WXBindStatusBean) {

    }
}
