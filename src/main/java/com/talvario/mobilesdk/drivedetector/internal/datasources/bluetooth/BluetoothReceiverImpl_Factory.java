/*
 * Builds BluetoothReceiverImpl objects for Dagger from five providers: time, event sink, build
 * version, permission checker and debug info sink. The providers are only stored until get() is
 * called. get() pulls one value from each provider and passes them to newInstance, so each call
 * constructs a new receiver. newInstance also lets a caller that already holds the five
 * dependencies build the receiver directly.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BluetoothReceiverImpl_Factory implements Factory {
    private final Provider buildVersionProvider;
    private final Provider debugInfoSinkProvider;
    private final Provider eventSinkProvider;
    private final Provider permissionCheckerProvider;
    private final Provider timeProvider;

    /**
     * Parameter order here, not field order, is the order create, newInstance and the receiver's
     * constructor expect. Swapping two providers would still compile, because all are raw Provider
     * values, and would only show up as a ClassCastException in get().
     */
    public BluetoothReceiverImpl_Factory(Provider timeProvider, Provider eventSinkProvider, Provider buildVersionProvider, Provider permissionCheckerProvider, Provider debugInfoSinkProvider) {
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.buildVersionProvider = buildVersionProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.debugInfoSinkProvider = debugInfoSinkProvider;
    }

    public static BluetoothReceiverImpl_Factory create(Provider timeProvider, Provider eventSinkProvider, Provider buildVersionProvider, Provider permissionCheckerProvider, Provider debugInfoSinkProvider) {
        return new BluetoothReceiverImpl_Factory(timeProvider, eventSinkProvider, buildVersionProvider, permissionCheckerProvider, debugInfoSinkProvider);
    }

    public static BluetoothReceiverImpl newInstance(TimeProvider timeProvider, EventSink eventSink, BuildVersion buildVersion, PermissionChecker permissionChecker, DebugInfoSink debugInfoSink) {
        return new BluetoothReceiverImpl(timeProvider, eventSink, buildVersion, permissionChecker, debugInfoSink);
    }

    @Override
    public BluetoothReceiverImpl get() {
        // Providers are resolved left to right in constructor order. Whether each one returns a
        // shared or a fresh object depends on its binding, not on this factory.
        return newInstance((TimeProvider) this.timeProvider.get(), (EventSink) this.eventSinkProvider.get(), (BuildVersion) this.buildVersionProvider.get(), (PermissionChecker) this.permissionCheckerProvider.get(), (DebugInfoSink) this.debugInfoSinkProvider.get());
    }
}
