// Stand-in for DStack (tal.com.d_stack, a Flutter plugin from pub.dev, not on Maven): the hybrid
// page stack. init makes the shared engine (cached as "d_stack_engine") and keeps the router that
// opens native pages; pushFlutterPage opens a Flutter container activity from the top activity
// that is not filtered out. With no Dart, a request to open a native page arrives on the engine's
// "d_stack" channel (StandardMessageCodec) as a map {"routeName": String, "params": Map}.
package tal.com.d_stack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.flutter.embedding.android.DFlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

public class DStack {

    public static final String ENGINE_ID = "d_stack_engine";
    public static final String CHANNEL = "d_stack";

    /** Opens the native page for a route that Flutter asks for. */
    public interface INativeRouter {
        void openContainer(String routerUrl, Map<String, Object> params);
    }

    private static final DStack INSTANCE = new DStack();

    private final Set<String> filters = new HashSet<>();
    private Context context;
    private INativeRouter nativeRouter;
    private FlutterEngine flutterEngine;
    private Activity topActivity;

    public static DStack getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized void init(Context context, INativeRouter router) {
        nativeRouter = router;
        if (flutterEngine != null) {
            return;
        }
        this.context = context.getApplicationContext();
        flutterEngine = new FlutterEngine(this.context);
        FlutterEngineCache.getInstance().put(ENGINE_ID, flutterEngine);
        new BasicMessageChannel<>(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL,
                StandardMessageCodec.INSTANCE).setMessageHandler((message, reply) -> {
            Map<String, Object> request = message instanceof Map ? (Map<String, Object>) message : null;
            Object route = request == null ? null : request.get("routeName");
            if (!(route instanceof String) || nativeRouter == null) {
                reply.reply(false);
                return;
            }
            Object params = request.get("params");
            nativeRouter.openContainer((String) route, params instanceof Map ? (Map<String, Object>) params : null);
            reply.reply(true);
        });
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Activities with this class name are never used as the page a container opens from. */
    public synchronized DStack addFilter(String activityClassName) {
        filters.add(activityClassName);
        return this;
    }

    public void pushFlutterPage(String routeName, Map<String, Object> params, Class<?> container) {
        if (context == null) {
            throw new IllegalStateException("DStack.init must be called first");
        }
        Activity from = topActivity;
        Intent intent = new Intent(from != null ? from : context, container);
        intent.putExtra(DFlutterActivity.EXTRA_ROUTE, routeName);
        intent.putExtra(DFlutterActivity.EXTRA_PARAMS, params == null ? new HashMap<>() : new HashMap<>(params));
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            from.startActivity(intent);
        }
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (DStack.this) {
                if (!filters.contains(activity.getClass().getName())) {
                    topActivity = activity;
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
