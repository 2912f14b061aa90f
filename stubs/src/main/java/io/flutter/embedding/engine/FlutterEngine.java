// Stand-in for the Flutter Android embedding (io.flutter:flutter_embedding, not served): an engine
// without Dart, holding the DartExecutor whose messenger carries the app's channels.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    /** The context is taken for the real engine's signature; this engine loads nothing from it. */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
