/*
 * Debounces clicks across the whole app through one shared timestamp; the first call ever is never
 * fast.
 */
package com.melbezo.pos.utils.comm;

import android.os.SystemClock;

public class CommUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * 距上次调用不到 1 秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL;
        // Updated even on a fast call, so taps at 5000, 5400 and 6200 ms give false, true, true.
        lastClickTime = now;
        return fast;
    }
}
