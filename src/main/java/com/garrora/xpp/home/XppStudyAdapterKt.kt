/*
 * Holds the action code that the study adapter's function panel sends to its action listener.
 */
package com.garrora.xpp.home

/**
 * Passed to onAction when the call button is tapped without phone-call support.
 */
const val CLICK_CALL = 1
