/*
 * Holds one static AtomicBoolean, shared by all code using this class, that starts as false.
 */
package app.sensor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide flag, initially false.
 */
public abstract class ProcessFlags {

    public static final AtomicBoolean isRunning;

    static {
        isRunning = new AtomicBoolean(false);
    }
}
