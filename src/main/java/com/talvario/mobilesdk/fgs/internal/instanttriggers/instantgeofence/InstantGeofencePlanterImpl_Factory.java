/*
 * Supplies InstantGeofencePlanterImpl objects to Dagger from four providers: the Android Context,
 * BuildVersion, the GeofencingClient and PermissionChecker. The factory only stores the providers.
 * get() resolves all four each time it is called and passes them through newInstance, producing a
 * new planter per call.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.google.android.gms.location.GeofencingClient;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class InstantGeofencePlanterImpl_Factory implements Factory<InstantGeofencePlanterImpl> {
    private final Provider<BuildVersion> buildVersionProvider;
    private final Provider<Context> contextProvider;
    private final Provider<GeofencingClient> geofencingClientProvider;
    private final Provider<PermissionChecker> permissionCheckerProvider;

    /**
     * Argument order here is context, build version, geofencing client, permission checker, not
     * the field order above. create(), newInstance() and get() all follow this same order, which
     * must stay aligned with the InstantGeofencePlanterImpl constructor.
     */
    public InstantGeofencePlanterImpl_Factory(Provider<Context> contextProvider, Provider<BuildVersion> buildVersionProvider, Provider<GeofencingClient> geofencingClientProvider, Provider<PermissionChecker> permissionCheckerProvider) {
        this.contextProvider = contextProvider;
        this.buildVersionProvider = buildVersionProvider;
        this.geofencingClientProvider = geofencingClientProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    public static InstantGeofencePlanterImpl_Factory create(Provider<Context> contextProvider, Provider<BuildVersion> buildVersionProvider, Provider<GeofencingClient> geofencingClientProvider, Provider<PermissionChecker> permissionCheckerProvider) {
        return new InstantGeofencePlanterImpl_Factory(contextProvider, buildVersionProvider, geofencingClientProvider, permissionCheckerProvider);
    }

    public static InstantGeofencePlanterImpl newInstance(Context context, BuildVersion buildVersion, GeofencingClient geofencingClient, PermissionChecker permissionChecker) {
        return new InstantGeofencePlanterImpl(context, buildVersion, geofencingClient, permissionChecker);
    }

    @Override
    public InstantGeofencePlanterImpl get() {
        // Providers are read in constructor order on each call, so this factory caches none of the
        // four values.
        return newInstance(this.contextProvider.get(), this.buildVersionProvider.get(), this.geofencingClientProvider.get(), this.permissionCheckerProvider.get());
    }
}
