package com.ixtaro.lib.toolslib;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Click gates per view id.
 */
public class ValidClick {

    /** Time of the last click that passed canClick(viewId, seconds), and its lock length. */
    private static final Map<Integer, long[]> locks = new HashMap<>();
    /** Times of the recent taps counted by canClick(viewId, clicks, seconds). */
    private static final Map<Integer, List<Long>> taps = new HashMap<>();

    /**
     * True unless the same view passed within the last {@code seconds}; a passing click starts a
     * new lock.
     */
    public static synchronized boolean canClick(int viewId, int seconds) {
        long now = SystemClock.elapsedRealtime();
        long[] lock = locks.get(viewId);
        if (lock != null && now - lock[0] < lock[1]) {
            return false;
        }
        locks.put(viewId, new long[]{now, seconds * 1000L});
        return true;
    }

    /**
     * Counts this tap; true once {@code clicks} taps fall within the last {@code seconds}.
     */
    public static synchronized boolean canClick(int viewId, int clicks, int seconds) {
        long now = SystemClock.elapsedRealtime();
        List<Long> list = taps.get(viewId);
        if (list == null) {
            list = new ArrayList<>();
            taps.put(viewId, list);
        }
        list.add(now);
        for (Iterator<Long> it = list.iterator(); it.hasNext(); ) {
            if (now - it.next() > seconds * 1000L) {
                it.remove();
            }
        }
        return list.size() >= clicks;
    }

    public static synchronized void resetClick(int viewId) {
        locks.remove(viewId);
        taps.remove(viewId);
    }

    /**
     * Whole seconds (rounded up) since the click that started the view's lock, while that lock
     * still runs; 0 when the view is not locked.
     */
    public static synchronized int getTimeout(int viewId) {
        long[] lock = locks.get(viewId);
        if (lock == null) {
            return 0;
        }
        long passed = SystemClock.elapsedRealtime() - lock[0];
        if (passed >= lock[1]) {
            return 0;
        }
        return (int) Math.max(1, (passed + 999) / 1000);
    }
}
