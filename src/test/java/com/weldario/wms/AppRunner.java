package com.weldario.wms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import wmsserver.WmsServer;

/** Test helper: the server stand-in, the main looper, and the activities the app starts. */
public final class AppRunner {
    private static WmsServer server;

    private AppRunner() {
    }

    /** The stand-in this JVM started (null when another process serves the port). */
    public static synchronized WmsServer server() {
        if (server == null && !portInUse()) {
            try {
                server = new WmsServer(WmsServer.loadSettings());
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    private static boolean portInUse() {
        try (Socket ignored = new Socket("127.0.0.1", Integer.parseInt(WmsServer.loadSettings().getProperty("port")))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Logs in through the app's own LoginApi, as LoginPresenter does, and saves the user. */
    public static void loggedIn(String account, String password) {
        server();
        com.weldario.basemodule.BaseApplication.getInstance().getUserManager().setUser(
                com.weldario.wms.api.LoginApi.getInstance().login(account, password).blockingFirst().getData());
    }

    /** Main of a logged-in user at the tab, and that tab's fragment. */
    public static <F extends androidx.fragment.app.Fragment> F openTab(int tab, Class<F> fragment) {
        loggedIn("13812345678", "Wms12345");
        com.weldario.wms.view.MainActivity main = build(com.weldario.wms.view.MainActivity.class);
        ((com.flyco.tablayout.CommonTabLayout) main.findViewById(R.id.ctl_bottom)).setCurrentTab(tab);
        pump(100);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return fragment.cast(f);
        }
        throw new AssertionError(fragment + " not shown");
    }

    /** Runs the main looper until the condition holds (or fails after 10 s). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given real time. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity of the manifest, started as Android starts it. */
    public static Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return track(Robolectric.buildActivity(cls, intent).setup()).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    /** Sets up an activity, to be destroyed by closeAll. */
    public static <T extends Activity> T build(Class<T> cls) {
        return track(Robolectric.buildActivity(cls).setup()).get();
    }

    public static <C extends ActivityController<?>> C track(C controller) {
        started.add(controller);
        return controller;
    }

    /** Pauses and resumes a started activity, as going to another screen and back does. */
    public static void pauseAndResume(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) controller.pause().resume();
        }
    }

    /** Destroys the activities a test started, so that no call of theirs outlives the test. */
    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already destroyed
            }
        }
        started.clear();
    }

    /** Waits for the next activity the app starts and starts it. */
    public static Activity followNext() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Every visible text of the view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb, 0);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(view.getClass().getSimpleName());
        if (!id.isEmpty()) sb.append(" #").append(id);
        if (view instanceof TextView) sb.append(" \"").append(((TextView) view).getText()).append('"');
        sb.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb, depth + 1);
            }
        }
    }

    /** Leaves a PNG picture and a text dump of the activity's screen. */
    public static void dump(Activity activity, String pngPath, String textPath) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(pngPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(textPath, "UTF-8")) {
            out.println(activity.getClass().getName());
            out.print(texts(root));
        }
    }
}
