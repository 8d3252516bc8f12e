/*
 * Routes between modules by class name. Strings are resolved with Class.forName to build Intents,
 * start activities, and create Fragments and module call objects, so modules need no compile-time
 * dependency on each other. The name-based helpers look up the class, then hand off to the
 * Class-based ones. Failed lookups are logged, and activity lookups also show a toast. The
 * Fragment and module factories return null instead of throwing. The navigation helpers build
 * Intents for the main screen and the login screen, with extras and flags.
 */
package com.weldario.basemodule.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.weldario.basemodule.base.AppManager;
import com.weldario.basemodule.common.Logger;
import com.weldario.basemodule.constants.RouterConstants;
import com.weldario.basemodule.utils.CommonUtils;

public class ReflectUtils {
    /**
     * description 获取intent
     * @param ctx 上下文
     * @param clazz 类
     * @return intent
     */
    public static Intent getIntent(Context ctx, Class clazz) {
        return new Intent(ctx, clazz);
    }

    /**
     * description 获取intent
     * @param ctx 上下文
     * @param className 类名
     * @return intent
     */
    public static Intent getIntent(Context ctx, String className) {
        Class clazz = null;
        try {
            // The name is resolved at run time, so the target module can be absent from the build
            // of a module debugged on its own.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The toast warns that a business module debugged alone should not interact with other
            // business modules.
            CommonUtils.showToast(ctx,"业务组件单独调试不应该跟其他业务Module产生交互，如果你依然想要在运行期依赖其它组件");
            Logger.d("error--->", e.toString());
        }
        return new Intent(ctx, clazz);
    }

    /**
     * description 获取fragment
     * @param fname fragment路径
     * @return fragment
     */
    public static Fragment getFragment(String fname) {
        try {
            // newInstance needs a public no-argument constructor. Any failure, whether a missing
            // class, a cast to Fragment that fails, or a constructor error, is logged and gives
            // null.
            return (Fragment) Class.forName(fname).newInstance();
        } catch (Exception e) {
            Logger.d("error--->", e.toString());
            return null;
        }
    }

    /**
     * description 获取fragment
     * @param fname fragment路径
     * @param bundle 传参
     * @return fragment
     */
    public static Fragment getFragment(String fname, Bundle bundle) {
        try {
            Fragment fragment = (Fragment) Class.forName(fname).newInstance();
            // Arguments are attached right after creation, before any caller can add the fragment.
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            Logger.d("error--->", e.toString());
            return null;
        }
    }

    /**
     * description 跳转页面
     * @param ctx 上下文
     * @param clazz 类
     */
    public static void startActivity(Context ctx, Class clazz) {
        // The class is already resolved here, so only the Intent is built and started.
        ctx.startActivity(getIntent(ctx, clazz));
    }

    /**
     * description 跳转页面(包名+类名)
     * @param ctx 上下文
     * @param className 包名+类名
     */
    public static void startActivityWithName(Context ctx, String className) {
        try {
            // The lookup happens before any Intent is built, so a missing class starts nothing and
            // only shows the toast.
            startActivity(ctx, Class.forName(className));
        } catch (ClassNotFoundException e) {
            CommonUtils.showToast(ctx,"业务组件单独调试不应该跟其他业务Module产生交互，如果你依然想要在运行期依赖其它组件");
            Logger.d("error--->", e.toString());
        }
    }

    /**
     * description 跳转页面
     * @param ctx 上下文
     * @param intent intent
     */
    public static void startActivity(Context ctx, Intent intent) {
        ctx.startActivity(intent);
    }
    /**
     * description 跳转页面
     * @param activity 上下文
     * @param clazz 类
     */
    public static void startActivityForResult(Activity activity, Class clazz, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }
    /**
     * description 跳转页面(包名+类名),带回调
     * @param activity 上下文
     * @param className 包名+类名
     */
    public static void startActivityWithNameForResult(Activity activity, String className, int requestCode) {
        try {
            // As with startActivityWithName, a missing class is caught here and no activity is
            // started.
            startActivityForResult(activity, Class.forName(className),requestCode);
        } catch (ClassNotFoundException e) {
            CommonUtils.showToast(activity,"业务组件单独调试不应该跟其他业务Module产生交互，如果你依然想要在运行期依赖其它组件");
            Logger.d("error--->", e.toString());
        }
    }

    /**
     * description 跳转页面,带回调
     * @param activity 上下文
     * @param intent intent
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /*
    *通过反射获取对应Module的实例
     */
    public static Object getModuleCall(String moduleCls) {
        try {
            // Returns a plain Object, so the caller must cast it to the expected call interface. A
            // missing class, or one without a public no-argument constructor, gives null.
            return Class.forName(moduleCls).newInstance();
        } catch (Exception e) {
            Logger.d("error--->", e.toString());
            return null;
        }
    }

    /**
     * description 跳转首页
     */
    public static void navigationToHome(Context context, int index) {
        // The main activity is looked up by a fixed name through the String overload, so a missing
        // class takes that overload's toast path.
        Intent intent = getIntent(context, "com.weldario.wms.view.MainActivity");
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as the application context,
        // start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The index is passed as given, with no range check.
        intent.putExtra("homePageIndex", index);
        startActivity(context, intent);
    }

    /**
     * description 跳转首页
     */
    public static void navigationToHome(Context context, int index0, int index1) {
        Intent intent = getIntent(context, "com.weldario.wms.view.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("homePageIndex", index0);
        // Adds a second-level index next to homePageIndex; for example, index0 2 and index1 1 send
        // both values to the main screen unchanged.
        intent.putExtra("childPageIndex", index1);
        startActivity(context, intent);
    }

    /**
     * description 跳转登陆页
     */
    public static void navigationToLogin(Context context) {
        Intent intent = getIntent(context, RouterConstants.PATH_LOGIN);
        // CLEAR_TOP reuses an existing login screen in the task and clears the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This helper always sends actionCode 0.
        intent.putExtra("actionCode", 0);
        startActivity(context, intent);
        // Login is started first, while the context is still usable, and then AppManager finishes
        // every activity it tracks.
        AppManager.getInstance().finishAllActivity();
    }
}
