package com.garrora.family.messagecenter.api.const_

/**
 *  desc: 全局各种常量
 */

const val PAGE_SIZE = 20
