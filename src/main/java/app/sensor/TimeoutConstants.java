/*
 * Computes each constant once at class load, using TimeUnit conversions.
 */
package app.sensor;

import java.util.concurrent.TimeUnit;

/**
 * Timeout durations in milliseconds.
 */
public abstract class TimeoutConstants {
    public static final int STATE_INIT;
    public static final long SHORT_TIMEOUT_MILLIS;
    public static final long LONG_TIMEOUT_MILLIS;

    public static final long MEDIUM_TIMEOUT_MILLIS;

    static {
        // STATE_INIT is a plain zero, not a duration.
        STATE_INIT = 0;
        TimeUnit unit = TimeUnit.SECONDS;
        byte amount = 5;
        // 5 seconds gives 5000 ms.
        SHORT_TIMEOUT_MILLIS = unit.toMillis((long) amount);
        unit = TimeUnit.MINUTES;
        amount = 15;
        // 15 minutes gives 900000 ms.
        LONG_TIMEOUT_MILLIS = unit.toMillis((long) amount);
        unit = TimeUnit.SECONDS;
        amount = 15;
        // 15 seconds gives 15000 ms. unit and amount are reused, so both must be reassigned before
        // each conversion.
        MEDIUM_TIMEOUT_MILLIS = unit.toMillis((long) amount);
    }
}
