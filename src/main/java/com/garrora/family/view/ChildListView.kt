/*
 * Receives the list of child UserInfo records to display.
 */
package com.garrora.family.view

import com.garrora.UserInfo

interface ChildListView {
    fun showChildList(list: List<UserInfo>)
}
