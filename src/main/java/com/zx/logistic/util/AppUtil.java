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

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static void showToast(int resourceId, Context context) {
        showToast(getString2(resourceId), context);
    }

    public static void showToast(String message, Context context) {
        if (isMainThread()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            postToMain(new ToastRunnable(context, message));
        }
    }

    public static boolean postToMain(Runnable runnable) {
        return getMainHandler().post(runnable);
    }

    public static int getColor2(int resId) {
        return getResources2().getColor(resId);
    }

    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    public static void runOnUiThread(Runnable action) {
        if (isMainThread()) {
            action.run();
        } else {
            postToMain(action);
        }
    }

    public static Handler getMainHandler() {
        Looper looper = BaseApplication.getMainThreadLooper();
        return new Handler(looper);
    }

    public static Looper getMainLooper() {
        return BaseApplication.getMainThreadLooper();
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static boolean isMainThread() {
        return android.os.Process.myTid() == getMainThreadId();
    }

}
