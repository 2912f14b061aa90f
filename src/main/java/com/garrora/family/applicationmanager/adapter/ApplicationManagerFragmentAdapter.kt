/*
 * Pages through three fragments that are created once and all given the same sn: an
 * ApplicationInstalledFragment and two ApplicationNoInstalledFragment instances built with 1 and
 * 2. onPageSelect and setSn cast pages to BaseApplicationFragment, so every entry in list must
 * extend it.
 */
package com.garrora.family.applicationmanager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garrora.family.applicationmanager.fragment.ApplicationInstalledFragment
import com.garrora.family.applicationmanager.fragment.ApplicationNoInstalledFragment
import com.garrora.family.applicationmanager.fragment.BaseApplicationFragment

class ApplicationManagerFragmentAdapter(fm: FragmentManager, sn: String) :
    FragmentPagerAdapter(fm) {
    private var list = mutableListOf<Fragment>(
        ApplicationInstalledFragment(sn),
        ApplicationNoInstalledFragment(1, sn),
        ApplicationNoInstalledFragment(2, sn)
    )


    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        // Hard-coded to match the three fragments in list.
        return 3
    }

    fun onPageSelect(position: Int) {
        (list[position] as BaseApplicationFragment).onSelect()
    }

    fun setSn(sn: String) {
        list.forEach {
            (it as BaseApplicationFragment).sn = sn
        }
    }
}
