/*
 * Declares an empty singleton object with no members or state.
 */
package com.garrora.xxj.control.controller

object TimeConfigManager{
}
