/*
 * Process-wide handler that init installs as the default for uncaught exceptions, remembering the
 * handler it replaces. init must run with a context before any crash, because uncaughtException
 * writes under that context's files directory.
 */
package com.weldario.basemodule.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught exception in the app's files (crash/crash-TIME.log), then hands it to the
 * handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The check stops a second init from saving this handler as previous; otherwise
        // uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // context comes from init; without init this line throws NullPointerException.
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        // Locale.US keeps the digits ASCII, and the millisecond field gives two crashes in the
        // same second separate files.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            // A failed write is only logged, so the crash is still passed on below.
            Log.e("CrashHandler", "could not record the crash", e);
        }
        if (previous != null) {
            // Passing the crash on keeps the earlier behaviour, such as ending the process. With
            // no earlier handler, nothing further happens here.
            previous.uncaughtException(thread, ex);
        }
    }
}
