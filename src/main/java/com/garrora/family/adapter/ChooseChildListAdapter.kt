/*
 * ITEM_CLICK equals CHILD_TYPE, so holder taps reach ChildListActivity's ITEM_CLICK branch.
 */
package com.garrora.family.adapter

const val ITEM_CLICK = 0

const val CHILD_TYPE = 0

const val ADD_CHILD_TYPE = 1
