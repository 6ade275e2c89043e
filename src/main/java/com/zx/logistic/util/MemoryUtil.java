/*
 * Converts the per-app memory class reported by ActivityManager from megabytes to bytes.
 */
package com.zx.logistic.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory related utility methods.
 *
 */
public class MemoryUtil {

    /**
     * Gets the maximum available memory for a single app/process
     * @return maximum memory available in bytes, or -1 if no context is available
     */
    public static long getMemoryLimit() {
        Context context = AppUtil.getContext();
        // For a memory class of 64, this gives 64 * 1024 * 1024 = 67108864 bytes.
        return context == null ? -1 : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass() * 1024 * 1024;
    }
}
