/*
 * Wraps a BatteryMonitorInterface and forwards drive-readiness, drain-rate and discard calls to
 * it. The shared instance comes from a Kotlin lazy holder whose initializer fetches the monitor
 * from the SDK component. Because of that, the first get() needs the SDK to be initialized. The
 * public constructor lets a caller wrap any implementation directly.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;

import kotlin.Lazy;

public class BatteryMonitor {
    /**
     * The initializer runs on the first getValue(). If it throws because the SDK is not
     * initialized, Kotlin lazy does not keep the failure and tries again on the next access.
     */
    private static final Lazy instance = kotlin.LazyKt.lazy(BatteryMonitor::getDefault);

    private final BatteryMonitorInterface monitor;

    private static BatteryMonitor createFromSdk() {
        Sdk.throwIfNotInitialized();
        return new BatteryMonitor(SdkComponentImpl.getInstance().getBatteryMonitor());
    }

    /**
     * Builds a new wrapper on every call, unlike get(), which returns the single lazily created
     * one.
     */
    public static BatteryMonitor getDefault() {
        return createFromSdk();
    }

    /**
     * @deprecated
     *             Use {@link BatteryMonitor#get()} instead.
     */
    @Deprecated
    public static synchronized BatteryMonitor get(@NonNull Context ctx) {
        return (BatteryMonitor) instance.getValue();
    }

    @Keep
    public static synchronized BatteryMonitor get() {
        return (BatteryMonitor) instance.getValue();
    }

    public BatteryMonitor(BatteryMonitorInterface monitor) {
        this.monitor = monitor;
    }

    /**
     * Check that battery is sufficient to record a drive.
     *
     * @return true if passes check
     */
    public boolean isBatteryOkToRecordDrive() {
        return monitor.isBatteryOkToRecordDrive();
    }

    /**
     * @return battery drain rate
     */
    public double getBatteryDrainRate() {
        return monitor.getBatteryDrainRate();
    }

    public void discardBatteryPoint() {
        monitor.discardBatteryPoint();
    }
}
