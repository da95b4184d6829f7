package com.talvario.sdk;

import java.util.List;

/**
 * Registers and unregisters the Bluetooth scan of one {@link BtScanRegistrar}: the filters it scans
 * for and whether it looks for the service beacon rather than iBeacon data.
 */
public abstract class BtScanClient {
    public final List<?> filters;
    public final boolean serviceBeacon;

    protected BtScanClient(List<?> filters, boolean serviceBeacon) {
        this.filters = filters;
        this.serviceBeacon = serviceBeacon;
    }

    /**
     * Starts the scan; the callback is told the outcome, possibly on another thread.
     */
    public abstract void register(int requestId, BtScanSetupCallback callback);

    /**
     * Stops the scan; the callback is told the outcome, possibly on another thread.
     */
    public abstract void unregister(int requestId, BtScanSetupCallback callback);

    /**
     * Frees what the client holds; it is not registered again afterwards.
     */
    public abstract void release();
}
