/*
 * Runs a shared static Timer that calls a listener on the activity's UI thread once a second,
 * starting at once; timeCancel stops and clears both timer and task, and the next timeTask makes a
 * new Timer.
 */
package com.weldario.basemodule.common;

import android.app.Activity;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class TimeUtils {

    private static Timer timer = new Timer();
    private static TimerTask task = null;

    public static void timeCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * 每隔1000ms在UI线程回调一次timeTaskListener
     */
    public static void timeTask(Context context, ItimeTaskListener timeTaskListener) {
        // The context must be an Activity, because the cast is what posts the callback onto the UI
        // thread.
        task= new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeTaskListener.timeTask();
                    }
                });
            }
        };
        if(timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 0, 1000);
    }

    public interface ItimeTaskListener{
        void timeTask();
    }
}
