package com.garrora.xpp.video

// role
const val DEFAULT: Int = -1
/**
 * Role code. DEFAULT, at -1, stays apart from it.
 */
const val CALEE = 1
