/*
 * Gives access to application-wide state through BaseApplication: the context, resources, strings,
 * colors, and the main thread's looper and id. isMainThread compares the calling thread's id with
 * the stored main thread id. runOnUiThread and showToast use that check to run work directly on
 * the main thread or post it there through a handler on the main looper.
 */
package com.zx.logistic.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zx.logistic.manager.BaseApplication;

public class AppUtil {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static void showToast(int resourceId, Context context) {
        showToast(getString(resourceId), context);
    }

    public static void showToast(String message, Context context) {
        // Toast.makeText needs a thread with a Looper, so off the main thread the work is posted
        // as a ToastRunnable.
        if (isMainThread()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            postToMain(new ToastRunnable(context, message));
        }
    }

    public static boolean postToMain(Runnable runnable) {
        // Returns false when the post fails, for example when the main looper is quitting.
        return getMainHandler().post(runnable);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    public static void runOnUiThread(Runnable action) {
        if (isMainThread()) {
            // On the main thread the action runs synchronously before this method returns.
            action.run();
        } else {
            postToMain(action);
        }
    }

    public static Handler getMainHandler() {
        // A new Handler is built on each call, and all of them post to the same main looper queue.
        return new Handler(BaseApplication.getMainThreadLooper());
    }

    public static Looper getMainLooper() {
        return BaseApplication.getMainThreadLooper();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static boolean isMainThread() {
        return android.os.Process.myTid() == getMainThreadId();
    }

}
