/*
 * Builds GeofenceDebuggerImpl objects for dependency injection by combining a GeofenceRepository
 * and a DebugInfoSink obtained from two providers. Each get call reads both providers and
 * constructs a new debugger through newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.geofence.repository.GeofenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeofenceDebuggerImpl_Factory implements Factory {
    private final Provider debugInfoSinkProvider;
    private final Provider geofenceRepositoryProvider;

    /**
     * Provider order is the repository first and the sink second. The fields are declared the
     * opposite way, so rely on this signature.
     */
    public GeofenceDebuggerImpl_Factory(Provider provider, Provider provider2) {
        this.geofenceRepositoryProvider = provider;
        this.debugInfoSinkProvider = provider2;
    }

    public static GeofenceDebuggerImpl_Factory create(Provider provider, Provider provider2) {
        return new GeofenceDebuggerImpl_Factory(provider, provider2);
    }

    public static GeofenceDebuggerImpl newInstance(GeofenceRepository geofenceRepository, DebugInfoSink debugInfoSink) {
        return new GeofenceDebuggerImpl(geofenceRepository, debugInfoSink);
    }

    @Override // javax.inject.Provider
    public GeofenceDebuggerImpl get() {
        // The providers are asked on every call, the repository first and then the sink.
        return newInstance((GeofenceRepository) this.geofenceRepositoryProvider.get(), (DebugInfoSink) this.debugInfoSinkProvider.get());
    }
}
