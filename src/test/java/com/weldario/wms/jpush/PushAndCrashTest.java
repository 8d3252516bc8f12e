/*
 * Sends push intents as broadcasts from the application, so they reach the receiver through its
 * manifest registration, and reads back what the receiver logs under its class name. A second test
 * installs the crash handler and lets a thread die. logAfter clears the shadow log before each
 * broadcast, so each returned text holds only the lines that one intent produced.
 */
package com.weldario.wms.jpush;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 (the push receiver, as the manifest registers it) and J16 (the crash handler). */
@RunWith(RobolectricTestRunner.class)
public class PushAndCrashTest {

    private static String logAfter(Intent intent) {
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so until it is idled onReceive has not run
        // and the log would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyReceiver.class.getName())) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    @Test
    public void eachPushKindIsLogged() {
        assertTrue(logAfter(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-1")).contains("接收Registration Id : reg-1"));
        assertTrue(logAfter(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "hello")).contains("自定义消息: hello"));
        assertTrue(logAfter(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)).contains("key:cn.jpush.android.NOTIFICATION_ID, value:7"));
        assertTrue(logAfter(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"page\":\"1\"}")).contains("用户点击打开了通知"));
        assertTrue(logAfter(new Intent("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK")
                .putExtra("cn.jpush.android.EXTRA", "x")).contains("RICH PUSH CALLBACK: x"));
        assertTrue(logAfter(new Intent("cn.jpush.android.intent.CONNECTION")
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true)).contains("connected state change to true"));
    }

    @Test
    public void anIntentWithoutExtrasLogsTheFailure() {
        // An intent with no extras is expected to make onReceive fail and log that failure. Only
        // the prefix is checked because the rest of the line comes from the exception.
        assertTrue(logAfter(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")).startsWith("[MyReceiver] onReceive failed: "));
    }

    @Test
    public void anUncaughtExceptionIsRecordedThenHandedOn() throws Exception {
        // A one-element array lets the lambda handler store the exception it receives, since a
        // lambda can only capture effectively final locals.
        Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        // This recorder is the default handler at the moment init runs. The last assertion expects
        // the exception to reach it after the crash handler has written its record.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            com.weldario.basemodule.common.CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom in the warehouse");
            });
            thread.start();
            // join returns only after the thread has died and its uncaught exception has gone
            // through the default handler, so the record and handedOn can be checked straight
            // after.
            thread.join();
        } finally {
            // Restores the handler that was default before the test, replacing the one init
            // installed, so later tests in the same JVM do not crash into this test's handlers.
            Thread.setDefaultUncaughtExceptionHandler(app);
        }
        File[] records = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
        assertEquals(1, records.length);
        assertTrue(new String(Files.readAllBytes(records[0].toPath()), StandardCharsets.UTF_8).contains("boom in the warehouse"));
        assertEquals("boom in the warehouse", handedOn[0].getMessage());
    }
}
