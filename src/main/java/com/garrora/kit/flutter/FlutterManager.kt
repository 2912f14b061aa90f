/*
 * Wraps the DStack singleton: initSdk hands it a router callback, engine exposes its
 * FlutterEngine, and openFlutterPage pushes a Dart route shown in AppFlutterActivity.
 */
package com.garrora.kit.flutter

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import tal.com.d_stack.DStack

/***********************************************************************************************
 * 管理类
 **********************************************************************************************/
class FlutterManager {

    companion object {

        fun initSdk(context: Context, callBack: IFlutterPageLCallBack) {
            // The !! makes a null routerUrl from DStack throw NullPointerException before
            // openContainer is reached.
            DStack.getInstance().init(context) { routerUrl, params ->
                callBack.openContainer(routerUrl!!, params)
            }
        }

        val engine: FlutterEngine
            get() = DStack.getInstance().flutterEngine

        fun openFlutterPage(
            pageRouter: String,
            params: Map<String, Any> = emptyMap()
        ) {
            // Without explicit params an empty map is passed.
            DStack.getInstance().pushFlutterPage(pageRouter,params,AppFlutterActivity::class.java)
        }


    }
}
