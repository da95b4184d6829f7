/*
 * Dagger factory for GeofencePlanterImpl, combining an Android Context, a BuildVersion, a
 * PermissionChecker and a Play Services GeofencingClient. get() reads each of the four providers
 * once per call, in constructor order, and passes them to newInstance, so every call yields a new
 * planter.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.google.android.gms.location.GeofencingClient;
import javax.inject.Provider;
import dagger.internal.Factory;
public final class GeofencePlanterImpl_Factory implements Factory {
    private final Provider buildVersionProvider;
    private final Provider contextProvider;
    private final Provider geofencingClientProvider;
    private final Provider permissionCheckerProvider;

    /**
     * Fields are declared alphabetically but assigned from the parameters in constructor order.
     * create and newInstance use that same order: context, build version, permission checker, then
     * client.
     */
    public GeofencePlanterImpl_Factory(Provider contextProvider, Provider buildVersionProvider, Provider permissionCheckerProvider, Provider geofencingClientProvider) {
        this.contextProvider = contextProvider;
        this.buildVersionProvider = buildVersionProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.geofencingClientProvider = geofencingClientProvider;
    }

    public static GeofencePlanterImpl_Factory create(Provider contextProvider, Provider buildVersionProvider, Provider permissionCheckerProvider, Provider geofencingClientProvider) {
        return new GeofencePlanterImpl_Factory(contextProvider, buildVersionProvider, permissionCheckerProvider, geofencingClientProvider);
    }

    public static GeofencePlanterImpl newInstance(Context context, BuildVersion buildVersion, PermissionChecker permissionChecker, GeofencingClient geofencingClient) {
        return new GeofencePlanterImpl(context, buildVersion, permissionChecker, geofencingClient);
    }

    @Override
    public GeofencePlanterImpl get() {
        // The GeofencingClient comes from its own provider rather than being built here, so the
        // client instance in use depends entirely on that binding.
        return newInstance((Context) this.contextProvider.get(), (BuildVersion) this.buildVersionProvider.get(), (PermissionChecker) this.permissionCheckerProvider.get(), (GeofencingClient) this.geofencingClientProvider.get());
    }
}
