/*
 * Declares an empty singleton object with no members or state.
 */
package com.garrora.xpp.control.controller

object TimeConfigManager
