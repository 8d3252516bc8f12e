/*
 * Receives push broadcasts from the JPush SDK and logs them by action: registration id, custom
 * message, notification received or opened, rich push callback and connection change. Any other
 * action is logged as unhandled. Every log line carries all of the extras as rendered by
 * printBundle. In onReceive the actions produce log output only; none of them navigates or posts
 * an event.
 */
package com.weldario.wms.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldario.basemodule.common.Logger;
import com.weldario.basemodule.event.CustomerMsg;
import com.weldario.basemodule.event.RxBus;
import com.weldario.basemodule.router.ReflectUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = MyReceiver.class.getName();
    private Context context;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Overwritten on every broadcast, so it holds the context of the most recent one.
        this.context = context;
        // An intent without extras makes printBundle throw on the null bundle; the catch logs
        // the failure.
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Read directly from the intent with false as the default, so a missing extra is
                // logged as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e(TAG, "[MyReceiver] onReceive failed: " + e);
        }

    }

    /**
     * 跳转到MainActivity并跳转到指定的Fragment
     */
    private void gotoHomeAndSwitchFragment(Context context, String data, int index) {
        // The message is posted first and navigation follows; the index travels only in the
        // CustomerMsg, while navigationToHome always receives 0.
        RxBus.getInstanceBus().post(new CustomerMsg(data, index));
        ReflectUtils.navigationToHome(context, 0);
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Adds one "\nkey:..., value:..." line per extra, so the result starts with a newline and
        // is empty for an empty bundle.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                // The notification id and the connection flag are stored as int and boolean, so
                // typed getters are used; getString would return null for them.
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    // An empty or absent EXTRA adds no line, only an info log.
                    continue;
                }

                try {
                    // EXTRA holds a JSON object and each of its keys becomes one line, e.g.
                    // {"a":"1","b":"2"} yields "value: [a - 1]" and "value: [b - 2]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON adds no lines for EXTRA, and the loop carries on with the
                    // remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
