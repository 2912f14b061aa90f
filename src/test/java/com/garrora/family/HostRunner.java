/*
 * Drives the whole app in Robolectric from a script of steps read from the steps system property.
 * run registers a back camera, installs a package and traps System.exit. It then launches the
 * launcher activity and calls perform for each step, with settle after each one. perform sends
 * each verb to helpers that find views in the live window roots, press them, type text, go back,
 * feed camera frames or change the server's state. settle drains the main looper and keeps the
 * stack list of activity controllers in step with what the app starts and finishes; show prints
 * the view tree and saves a numbered screenshot.
 */
package com.garrora.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;
import stubs.server.FamilyEndpoints;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start: hosts the real application and its launcher activity, plays the device and its user
 * through the steps given with -Dsteps="a;b;c" (see README). Not a test: surefire leaves it out
 * of the plain run; `mvn test -Dtest=HostRunner -Dsteps=...` runs it.
 */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {
    /**
     * Activity controllers from bottom to top; the last entry is the activity top() returns and
     * the one back and scan act on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * SurfaceViews whose surface was already created, compared by identity, so each gets
     * surfaceCreated only once however often settle runs.
     */
    private final java.util.Set<View> surfaces = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /**
     * Permission requests already answered, compared by identity, so the same last request is not
     * granted and reported again in every settle round.
     */
    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private Application app;
    /**
     * Screenshots saved so far in this run; zero means the next save first clears target/screens,
     * and each save numbers its file with it.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers a back-facing camera as id 0 so the app finds a camera when it opens one;
        // without it scan has no camera to feed.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        PackageInfo weChat = new PackageInfo(); // the phone has WeChat, which the customer-service pages open
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Lets every permission through but turns System.exit into an AppExit, so an exit by the
        // app unwinds the run instead of ending the JVM; the finally below removes the manager
        // again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new AppExit(status);
            }
        });
        try {
            // Starts the same activity the launcher would, then settles so the first screen and
            // anything it starts at once are up before the first step.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launch);
            settle();
            // Steps are split at ';' and trimmed, and empty ones are skipped, so "show;;tap:ok;"
            // runs two steps; with no property the only step is show.
            String steps = System.getProperty("steps", "show");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println("== " + step);
                // A failing step is printed and the run goes on with the next; AppExit is rethrown
                // first because, being a SecurityException, the RuntimeException handler would
                // otherwise swallow it.
                try {
                    perform(step);
                } catch (AppExit e) {
                    throw e;
                } catch (RuntimeException e) {
                    System.out.println("!! " + e);
                }
                // Every step, failed or not, is followed by a settle so the next one sees the
                // screen the app has moved to.
                settle();
            }
        } catch (AppExit e) {
            System.out.println("-- the app exited with status " + e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** The app called System.exit: the process would end here. */
    private static class AppExit extends SecurityException {
        AppExit(int status) {
            super(String.valueOf(status));
        }
    }

    /**
     * Splits a step at its first ':' into verb and argument. For example,
     * "type:etPhone=13900001111" gives verb type and argument "etPhone=13900001111", which is
     * split again at its first '=' into view key and text. An argument lacking the '=' its verb
     * needs makes substring throw, and run prints that step as failed.
     */
    private void perform(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "show": show(); break;
            case "tap": click(find(arg), false); break;
            case "longtap": click(find(arg), true); break;
            case "type": {
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                ((TextView) v).setText(arg.substring(eq + 1));
                break;
            }
            case "back": back(); break;
            // wait takes milliseconds of wall time, during which the main looper keeps running.
            case "wait": sleepSettle(Long.parseLong(arg)); break;
            case "intent": start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg))); break;
            case "scan": scan(arg); break;
            // For server:A.b.c=json, the part before the first '=' is split at each dot into the
            // path, and the rest, dots and further '=' included, is kept as the JSON.
            case "server": server(arg.substring(0, arg.indexOf('=')).split("\\."), arg.substring(arg.indexOf('=') + 1)); break;
            case "release": release(arg); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    // ---- activities ----

    private void start(Intent intent) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return; // see allow()
        // An intent without a component, such as the view intent from the intent step, is resolved
        // through the package manager; one that matches no activity is printed and dropped.
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
            if (info == null) {
                System.out.println("-- no activity for " + intent);
                return;
            }
            cn = new ComponentName(info.packageName, info.name);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
            // The current top is paused before the new one is built, unless it is already
            // finishing, in which case settle tears it down later.
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            // setup() takes the new activity through create, start and resume and makes it
            // visible.
            c.setup();
            System.out.println("-- started " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            System.out.println("-- not in this app: " + cn.getClassName());
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets the main looper and the background work settle; starts and drops activities as the app asks. */
    private void settle() {
        // Rounds repeat until eight in a row change nothing or 15 seconds of wall time pass, so
        // work that never goes quiet still hands control back to the steps.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            boolean changed = !shadowOf(Looper.getMainLooper()).isIdle(); // work handed to the main thread
            // Each round runs the main looper for 50 ms of its clock, firing messages and delayed
            // posts that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next;
            // Every activity the app asked to start since the last round is started now, in the
            // order asked.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                changed |= allow(c.get());
            }
            for (View w : windows()) {
                changed |= createSurfaces(w);
            }
            // Finished activities are torn down from the top downward, so removing index i leaves
            // the indexes still to visit unchanged.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    stack.remove(i);
                    System.out.println("-- finished " + c.get().getClass().getSimpleName());
                    changed = true;
                    // The activity just below receives any result the finished one set.
                    if (i > 0) deliverResult(c, stack.get(i - 1).get());
                    // After the removal, i equal to the stack size means the finished one was on
                    // top, so the new top is restarted and resumed; one finishing below the top
                    // leaves the top as it is.
                    if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
                }
            }
            if (changed) {
                quiet = 0;
            } else {
                quiet++;
                // A quiet round also sleeps 40 ms of wall time, giving background threads room to
                // post their work before the next check.
                try { Thread.sleep(40); } catch (InterruptedException ignored) { }
            }
        }
    }

    /** An activity started for a result hands it back to the one below as it finishes. */
    private void deliverResult(ActivityController<? extends Activity> finished, Activity below) {
        // receiveResult matches the finished activity's intent against the requests for a result
        // that the activity below made, and throws when there is none.
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished.get()).getResultCode(),
                    shadowOf(finished.get()).getResultIntent());
        } catch (RuntimeException notForResult) {
            // it was not started for a result
        }
    }

    /** The device creates the surface of each SurfaceView that is shown. */
    private boolean createSurfaces(View v) {
        boolean created = false;
        // surfaces.add returns false for a view already handled, so the condition also marks it
        // done; a hidden SurfaceView is left for a later round, when it may be shown.
        if (v instanceof android.view.SurfaceView && v.isShown() && surfaces.add(v)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(v)).getFakeSurfaceHolder();
            // Callbacks are copied first so a callback that adds or removes callbacks does not
            // disturb the loop; each gets surfaceCreated, then surfaceChanged with the view's
            // current size.
            for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
                cb.surfaceCreated(holder);
                cb.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
            created = true;
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) created |= createSurfaces(g.getChildAt(i));
        }
        return created;
    }

    /** The user allows each runtime permission the activity asks for. */
    private boolean allow(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Only the activity's latest request is seen; no request, or one already answered, reports
        // no change.
        if (r == null || !answered.add(r)) return false;
        shadowOf(app).grantPermissions(r.requestedPermissions);
        // The array stays all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted.
        int[] granted = new int[r.requestedPermissions.length];
        // The result goes straight to the activity, as it would after the user answered the
        // prompt.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        System.out.println("-- allowed " + String.join(", ", r.requestedPermissions));
        return true;
    }

    /**
     * Keeps the main looper running for about ms of wall time in 50 ms steps, each advancing its
     * clock by 50 ms; unlike settle it starts no activities, which the settle after each step
     * does.
     */
    private void sleepSettle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    private void back() {
        View window = topWindow();
        // A window above the top activity's own decor view, such as a dialog, gets the back key as
        // a down and up event pair; otherwise the top activity handles back itself, and with no
        // window and no activity nothing happens.
        if (window != null && (stack.isEmpty() || window != top().getWindow().getDecorView())) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (!stack.isEmpty()) {
            top().onBackPressed();
        }
    }

    // ---- windows ----

    @SuppressWarnings("unchecked")
    private List<View> windows() {
        try {
            // Reads the framework's private list of root views through reflection, so dialogs and
            // popups are seen as well as activity windows; their order is kept, and topWindow and
            // find take it as bottom to top.
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mRoots");
            f.setAccessible(true);
            List<Object> roots = (List<Object>) f.get(global);
            List<View> views = new ArrayList<>();
            for (Object r : roots) {
                View v = (View) r.getClass().getMethod("getView").invoke(r);
                if (v != null && v.isShown()) views.add(v);
            }
            return views;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View topWindow() {
        List<View> w = windows();
        // The last shown root is taken as topmost; with none, the top activity's decor view is
        // used, and null only when no activity is left either.
        if (!w.isEmpty()) return w.get(w.size() - 1);
        return stack.isEmpty() ? null : top().getWindow().getDecorView();
    }

    /**
     * What the world outside the app does to the stand-in server's state: path is an Endpoints class, then
     * fields, map keys (child:<sn> for the id of a device's child) and list indexes; the last one is set
     * (a field, a map entry) or, on a list, added to.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void server(String[] path, String json) throws Exception {
        // path[0] names an Endpoints class whose nested State class selects the server's state
        // object; for example, "FamilyEndpoints" gives stubs.server.FamilyEndpoints$State.
        Object at = AppTestRunner.server.state(Class.forName("stubs.server." + path[0] + "$State"));
        Type type = at.getClass();
        // LONG_OR_DOUBLE makes numbers parsed into untyped places such as Object become Long when
        // whole and Double otherwise, rather than always Double.
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();
        for (int i = 1; i < path.length; i++) {
            boolean last = i == path.length - 1;
            if (path[i].startsWith("child:")) { // the child a device (by sn) is bound for, whose id the server made
                path[i] = AppTestRunner.server.state(FamilyEndpoints.State.class).childForSn.get(path[i].substring(6));
            }
            // Inside a map or list, the element type is the last type argument of the declared
            // type that led here, such as V of Map<K,V>. That type comes from the field read on
            // the previous step, so a container can only be entered through a field with a
            // parameterized type.
            if (at instanceof Map || at instanceof List) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                type = args[args.length - 1];
                // On the last step a map gets the value put under the key and a list gets it
                // appended, whatever the index; before that, the key or index only selects the
                // next object.
                if (last && at instanceof Map) ((Map) at).put(path[i], gson.fromJson(json, type));
                else if (last) ((List) at).add(gson.fromJson(json, type));
                else at = at instanceof Map ? ((Map) at).get(path[i]) : ((List) at).get(Integer.parseInt(path[i]));
            } else {
                // getField finds public fields only, inherited ones included; for example,
                // AccountEndpoints.byPhone.<phone>.videoAccid="x" reads byPhone, takes the entry
                // for the phone, then sets its videoAccid.
                Field f = at.getClass().getField(path[i]);
                type = f.getGenericType();
                if (last) f.set(at, gson.fromJson(json, type));
                else at = f.get(at);
            }
        }
    }

    /**
     * Searches windows from the topmost down and returns the first match, so a key also present
     * behind a dialog finds the dialog's view; with no match the step fails with
     * IllegalArgumentException.
     */
    private View find(String key) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    /**
     * A view matches by its id's resource entry name or, for a TextView, by its trimmed text
     * ignoring case; a view that is not shown is skipped with all its children. Children are tried
     * last to first, and a matching parent wins over its children.
     */
    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(key)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View r = find(g.getChildAt(i), key);
                if (r != null) return r;
            }
        }
        return null;
    }

    private void click(View v, boolean longClick) {
        View c = v;
        // Climbs from the found view to the nearest ancestor that takes this kind of press, so a
        // label found by its text presses the clickable row around it.
        while (c != null && !(longClick ? c.isLongClickable() : c.isClickable())) {
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        if (c == null || !c.isEnabled()) {
            // A finger there presses nothing: the view is disabled, or nothing around it takes a press.
            System.out.println("-- nothing pressed: " + (c == null ? "nothing there takes a press" : "the view is disabled"));
            return;
        }
        if (longClick) c.performLongClick(); else c.performClick();
    }

    private String idName(View v) {
        // Views without an id, and ids that resources cannot name (getResourceEntryName throws),
        // give null, so find and print skip them.
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void show() throws Exception {
        // Prints the top activity's class name, each window's tree and the latest toast if one was
        // shown, then saves a screenshot named after the activity.
        String title = stack.isEmpty() ? "(no activity)" : top().getClass().getName();
        System.out.println("## screen: " + title);
        List<View> ws = windows();
        for (View w : ws) print(w, 0);
        if (ShadowToast.shownToastCount() > 0) System.out.println("## toast: " + ShadowToast.getTextOfLatestToast());
        save(ws, title);
    }

    private void print(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        // Each line is indented two spaces per level and shows the class, #id, text cut to 80
        // characters plus an ellipsis with newlines turned to spaces, the hint and any non-visible
        // state; children of a view that is not visible are not printed.
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) sb.append(" #").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString().replace('\n', ' ');
            sb.append(" \"").append(t.length() > 80 ? t.substring(0, 80) + "…" : t).append('"');
        }
        if (v instanceof EditText && ((EditText) v).getHint() != null) sb.append(" hint=\"").append(((EditText) v).getHint()).append('"');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        System.out.println(sb);
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }

    private void save(List<View> ws, String title) throws Exception {
        if (ws.isEmpty()) return;
        View base = ws.get(0);
        // The first window sets the image size, at least 1x1, so a window not yet laid out still
        // gives createBitmap a valid size.
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        for (View v : ws) {
            canvas.save();
            // Each later window is drawn centred over a black dim at alpha 0x66 (102 of 255, about
            // 40%); for example, a 600x400 dialog over a 1080x1920 base is drawn at (240, 760).
            if (v != base) {
                canvas.drawColor(0x66000000);
                canvas.translate((w - v.getWidth()) / 2f, (h - v.getHeight()) / 2f);
            }
            v.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        // Old screenshots are removed only before the first save of the run, so the folder holds
        // this run's images.
        if (shot == 0 && dir.isDirectory()) {
            for (File old : dir.listFiles()) old.delete();
        }
        dir.mkdirs();
        // Files are numbered from 01 and named after the simple class name, so the third save on
        // com.garrora.family.home.setting.SettingActivity is 03-SettingActivity.png; "(no
        // activity)" has no dot and is used whole.
        String name = String.format("%02d-%s.png", ++shot, title.substring(title.lastIndexOf('.') + 1));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("## saved target/screens/" + name);
    }

    // ---- server ----

    /** The server publishes a release "<version>[:force]" (optional unless forced) with a 3 MB package. */
    private void release(String arg) {
        String[] a = arg.split(":");
        // 3 << 20 is 3,145,728 random bytes used as the package; a[1] equal to force gives type 1
        // and anything else 2, so "2.0.1:force" publishes version 2.0.1 with type 1.
        byte[] apk = new byte[3 << 20];
        new java.util.Random().nextBytes(apk);
        AppTestRunner.server.state(AccountEndpoints.State.class)
                .publish(a[0], "发现新版本", "修复了一些问题", a.length > 1 && a[1].equals("force") ? 1 : 2, apk);
    }

    // ---- camera ----

    /** The camera sees a QR code of the text: each preview frame the app asks for carries it. */
    private void scan(String text) throws Exception {
        Camera camera = findCamera();
        if (camera == null) throw new IllegalStateException("no open camera");
        // The frame matches the preview size the app set: a YUV 4:2:0 buffer of w*h luma bytes
        // followed by w*h/2 chroma bytes, so 640x480 gives 460,800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h) * 3 / 4;
        // The code takes three quarters of the shorter side, such as 360x360 in a 640x480 frame.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        // Luma is set to 0xff (white) and chroma to 0x80 (no colour), so the only dark pixels are
        // the code's modules.
        java.util.Arrays.fill(frame, (byte) 0xff);
        java.util.Arrays.fill(frame, w * h, frame.length, (byte) 0x80);
        // The code is centred, starting at x 140, y 60 in a 640x480 frame; each dark module pixel
        // sets its luma byte to 0.
        int ox = (w - side) / 2, oy = (h - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (m.get(x, y)) frame[(oy + y) * w + ox + x] = 0;
            }
        }
        Activity scanning = top();
        // Up to 20 frames are fed, each followed by a settle, and feeding stops as soon as the
        // scanning activity is finishing or another one is on top.
        for (int i = 0; i < 20 && !stack.isEmpty() && top() == scanning && !scanning.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            settle();
        }
    }

    private Camera findCamera() throws IllegalAccessException {
        // Walks the top activity's class and its superclasses, reading static and instance fields,
        // and returns the first camera found directly or up to three levels inside the app's own
        // objects.
        for (Class<?> c = top().getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                Object o = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? f.get(null) : f.get(top());
                Camera cam = cameraIn(o, 0);
                if (cam != null) return cam;
            }
        }
        return null;
    }

    private Camera cameraIn(Object o, int depth) throws IllegalAccessException {
        // Depth beyond 3 stops the search, so reference cycles and deep object graphs end; apart
        // from a Camera itself, only objects of com.garrora classes are entered.
        if (o == null || depth > 3) return null;
        if (o instanceof Camera) return (Camera) o;
        if (!o.getClass().getName().startsWith("com.garrora")) return null;
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Primitive fields cannot hold a camera, and a field pointing back at its own
                // object is skipped.
                if (f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? f.get(null) : f.get(o);
                if (v == o) continue;
                Camera cam = cameraIn(v, depth + 1);
                if (cam != null) return cam;
            }
        }
        return null;
    }
}
