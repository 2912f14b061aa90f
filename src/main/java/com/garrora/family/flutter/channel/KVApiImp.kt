/*
 * Maps Flutter key-value reads and writes onto the PSP singleton. Integers travel as Long and
 * decimals as Double.
 */
package com.garrora.family.flutter.channel

import com.garrora.service.flutter.KVApi
import com.garrora.tiku.utils.PSP

class KVApiImp : KVApi {
    /**
     * Passes 0 as the fallback value. A missing key and a stored 0 therefore look the same to the
     * caller.
     */
    override fun getIntValue(key: String): Long {
        return PSP.getInstance().getLong(key, 0)
    }

    override fun getFloatValue(key: String): Double {
        // The value is read as a float and widened to Double, so it carries only float precision.
        return PSP.getInstance().getFloat(key, 0.0f).toDouble()
    }

    override fun getStringValue(key: String): String {
        return PSP.getInstance().getString(key, "")
    }

    override fun setStringValue(key: String, value: String) {
        return PSP.getInstance().put(key,value)
    }

    override fun setDoubleValue(key: String, value: Double) {
        return PSP.getInstance().put(key,value)
    }

    override fun setIntValue(key: String, value: Long) {
        return PSP.getInstance().put(key,value)
    }
}
