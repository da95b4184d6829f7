package com.talvario.sdk;

import android.os.SystemClock;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.types.FilterEngineException;

/**
 * Replacement for {@link System#currentTimeMillis()} based on the elapsed realtime clock,
 * with support for a mocked elapsed clock.
 */
public final class Clock {

    private static Clock instance;

    private long mockNanos = -1; // mocked elapsed nanos; negative means ignored
    private long startMillis;
    private long startNanos;

    private Clock() {
        startMillis = System.currentTimeMillis();
        startNanos = getElapsedNanos();
        CLog.v("Clock", "abs_start_ms=" + startMillis + " since_boot_ns=" + startNanos);
    }

    /**
     * With startMillis 1,000,000, startNanos 5,000,000,000 and sinceBootNanos 7,000,000,000, the
     * result is 1,002,000 ms.
     */
    private long toWallClock(long sinceBootNanos) {

        long sinceStartMillis = (sinceBootNanos - startNanos) / 1000000;
        long nowMillis = startMillis + sinceStartMillis;

        return  nowMillis;
    }

    private long getElapsedNanos() {
        if (mockNanos >= 0) {
            return mockNanos;
        }
        // Elapsed realtime keeps counting in deep sleep and does not jump when the device time is
        // changed.
        return SystemClock.elapsedRealtimeNanos();

    }

    private long getElapsedMillis() {
        if (mockNanos >= 0) {
            return mockNanos / 1000000;
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Advances the mocked elapsed clock, starting it if it is not mocked yet.
     */
    public static synchronized void addMockElapsedRealTimeMillis(long addNow) {
        if (instance == null) {
            instance = new Clock();
        }

        // you can't add to null
        if (instance.mockNanos == -1) {
            // addNow is in milliseconds; the mocked clock is stored in nanoseconds.
            instance.mockNanos = addNow * 1000000;
            return;
        }

        instance.mockNanos += addNow * 1000000;

    }

    /**
     * Sets the mocked elapsed clock.
     */
    public static synchronized void setMockElapsedRealTimeMillis(long now) {
        if (instance == null) {
            instance = new Clock();
        }
        // In mocked mode now() returns startMillis plus the mocked elapsed ms, so setting 500
        // gives the current wall time plus 500.
        instance.startNanos = 0;
        instance.startMillis = System.currentTimeMillis();
        instance.mockNanos = now * 1000000;
    }

    public static long getFilterEngineClock() {
        if (instance == null) {
            instance = new Clock();
        }

        FilterEngineInterface filterEngine = Fe.getMaybeNull();
        // A mocked clock takes priority over the filter engine clock.
        if (filterEngine == null || instance.mockNanos >= 0) {
            return now();
        }

        try {
            // The filter engine reports microseconds; dividing by 1000 gives milliseconds.
            return filterEngine.getClockInMicros() / 1000;
        } catch (Exception e) {
            CLog.e("Clock", "exception thrown when trying to access filterengine clock: " + e.getMessage());
            throw new FilterEngineException(e);
        }
    }

    public static synchronized long now() {
        if (instance == null) {
            instance = new Clock();
        }

        if (instance.mockNanos >= 0) {
            return instance.startMillis + instance.getElapsedMillis();
        }

        return instance.toWallClock(instance.getElapsedNanos()) ;
    }

    /**
     * Sets the wall clock base to the given server epoch time.
     */
    public static void setTimeFromServer(long serverEpochMillis) {

        // Read outside the lock, so another thread may change the time before the update.
        long oldMillis = Clock.now();
        long newMillis;
        synchronized (Clock.class) {
            // don't want another thread to set the time here too...
            if (instance == null) {
                instance = new Clock();
            }
            instance.startMillis = serverEpochMillis; // get from server
            // From here now() returns serverEpochMillis plus the time elapsed since this call.
            instance.startNanos = instance.getElapsedNanos(); // basis of the server epoch timestamp
            newMillis = Clock.now();
        }
        CLog.i("Clock", "setTimeFromServer old=" + oldMillis + " new=" + newMillis);
    }

    /**
     * @return the elapsed clock on the device
     */
    public static synchronized long elapsedRealtime() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance.getElapsedMillis();
    }


    /**
     * @return the time in ms since boot.
     */
    public static synchronized long uptimeMillis() {
        if (instance == null) {
            instance = new Clock();
        }

        // While mocked, uptime equals the mocked elapsed time, so sleep is not excluded as it is
        // in real uptime.
        if (instance.mockNanos >= 0) {
            return  instance.getElapsedMillis();
        }

        return SystemClock.uptimeMillis();
    }

    /**
     * Wrapper around Thread.sleep. This will use addMockElapsedRealTimeMillis if the clock is mocked
     */
    public static void sleep(long deltaMillis) throws InterruptedException {

        boolean isTesting = false;
        synchronized (Clock.class) {
            if (instance == null) {
                instance = new Clock();
            }
            if (instance.mockNanos >= 0) {
                isTesting = true;
            }
        }

        // A mocked sleep advances the clock and returns at once.
        if (isTesting) {
            addMockElapsedRealTimeMillis(deltaMillis);
            return;
        }

        Thread.sleep(deltaMillis);
    }
}
