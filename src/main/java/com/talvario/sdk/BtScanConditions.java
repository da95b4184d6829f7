package com.talvario.sdk;

/**
 * The failure state of one Bluetooth scan type: whether the scan failed since it was last
 * registered, and whether enough time has passed since that failure to register it again.
 */
public class BtScanConditions {
    /** Elapsed-realtime ms of the last failure; negative when there is none. */
    private long failureElapsedMs = -1;
    private final long reregisterIntervalMs;

    /**
     * @param reregisterIntervalMs how long after a failure a registered scan may be registered again
     */
    public BtScanConditions(long reregisterIntervalMs) {
        this.reregisterIntervalMs = reregisterIntervalMs;
    }

    public synchronized void setFailure() {
        failureElapsedMs = Clock.elapsedRealtime();
    }

    public synchronized boolean hasPreviousFailure() {
        return failureElapsedMs >= 0;
    }

    public synchronized boolean canReregister() {
        return failureElapsedMs >= 0 && Clock.elapsedRealtime() - failureElapsedMs >= reregisterIntervalMs;
    }

    public synchronized void clearFailure() {
        failureElapsedMs = -1;
    }
}
