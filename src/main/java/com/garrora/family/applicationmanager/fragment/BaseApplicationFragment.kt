/*
 * Lets a holder reload either list fragment and set its sn.
 */
package com.garrora.family.applicationmanager.fragment

interface BaseApplicationFragment {
    fun onSelect()
    fun update()
    var sn: String
}
