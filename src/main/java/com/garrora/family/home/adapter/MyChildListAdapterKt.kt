package com.garrora.family.home.adapter

/**
 * 孩子
 */
const val CHILD_TYPE = 0

/**
 * 新加
 */
const val ADD_CHILD_TYPE = 1

/**
 * 点击了item
 */
const val ITEM_CLICK = 0
