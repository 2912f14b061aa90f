/*
 * Callback that initSdk forwards DStack's container requests to, with route url and params.
 */
package com.garrora.kit.flutter

interface IFlutterPageLCallBack {

    fun openContainer(routerUrl: String, params: MutableMap<String, Any>?)
}
