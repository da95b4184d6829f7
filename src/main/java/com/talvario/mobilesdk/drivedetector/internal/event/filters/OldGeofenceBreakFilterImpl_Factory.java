/*
 * Builds OldGeofenceBreakFilterImpl objects for dependency injection from three providers: time,
 * geofence manager and debug info sink. get asks each provider in turn and passes the results to
 * newInstance, which creates a new filter on every call.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceManager;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OldGeofenceBreakFilterImpl_Factory implements Factory {
    private final Provider debugInfoSinkProvider;
    private final Provider geofenceManagerProvider;
    private final Provider timeProvider;

    /**
     * Arguments are positional: the first is the TimeProvider source, the second the
     * GeofenceManager and the third the DebugInfoSink. The fields are declared in a different
     * order, so follow this constructor when wiring.
     */
    public OldGeofenceBreakFilterImpl_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.timeProvider = provider;
        this.geofenceManagerProvider = provider2;
        this.debugInfoSinkProvider = provider3;
    }

    public static OldGeofenceBreakFilterImpl_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new OldGeofenceBreakFilterImpl_Factory(provider, provider2, provider3);
    }

    public static OldGeofenceBreakFilterImpl newInstance(TimeProvider timeProvider, GeofenceManager geofenceManager, DebugInfoSink debugInfoSink) {
        return new OldGeofenceBreakFilterImpl(timeProvider, geofenceManager, debugInfoSink);
    }

    @Override // javax.inject.Provider
    public OldGeofenceBreakFilterImpl get() {
        return newInstance((TimeProvider) this.timeProvider.get(), (GeofenceManager) this.geofenceManagerProvider.get(), (DebugInfoSink) this.debugInfoSinkProvider.get());
    }
}
