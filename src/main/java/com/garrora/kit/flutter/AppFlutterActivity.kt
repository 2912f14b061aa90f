/*
 * Activity that takes its FlutterEngine from FlutterEngineCache under the key d_stack_engine; the
 * lookup yields null if no engine is cached there.
 */
package com.garrora.kit.flutter

import android.content.Context
import io.flutter.embedding.android.DFlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

internal class AppFlutterActivity : DFlutterActivity() {

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        //返回复用引擎
        return FlutterEngineCache.getInstance()["d_stack_engine"]
    }
}
