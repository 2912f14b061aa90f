// Stand-in for DStack's Flutter container activity (the d_stack Flutter plugin, not on Maven). It
// takes its engine from provideFlutterEngine (a new one when that gives none) and, since no Dart
// runs to draw the page, shows the route it was opened with.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class DFlutterActivity extends Activity {

    /** Intent extra: the Flutter route this container shows. */
    public static final String EXTRA_ROUTE = "route";
    /** Intent extra: the route's parameters, a HashMap. */
    public static final String EXTRA_PARAMS = "params";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        String route = getIntent().getStringExtra(EXTRA_ROUTE);
        page.setText(route == null ? "" : route);
        setContentView(page);
    }

    /** The engine this page runs on; null lets the activity make its own. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
