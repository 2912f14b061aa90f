/*
 * Action code that both row holders send to their listener when a row is clicked.
 */
package com.garrora.family.applicationmanager.adapter

const val ITEM_CLICK: Int = 0
