/*
 * RecyclerView adapter on BaseRVAdapter that builds every row as an InstallViewHolder from
 * item_application_manager_installed, whatever the viewType, and returns a footer whose loading
 * layout id is 0.
 */
package com.garrora.family.applicationmanager.adapter

import android.content.Context
import android.view.ViewGroup

import com.garrora.family.applicationmanager.R
import com.garrora.tiku.rv.BaseRVAdapter
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.tiku.rv.FooterHolder

class ApplicationManagerInstallListAdapter(private val context: Context) :
    BaseRVAdapter(context) {
    override fun myOnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRVHolder<*> {
        return InstallViewHolder(context, parent, R.layout.item_application_manager_installed)
    }

    /**
     * An anonymous FooterHolder that overrides only the loading layout id.
     */
    override fun createFooterHolder(context: Context?, parent: ViewGroup?): FooterHolder {
        return object : FooterHolder(context, parent) {
            override fun getLayoutIdLoading(): Int {
                return 0
            }
        }
    }
}
