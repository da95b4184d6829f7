package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.google.android.gms.location.f_2;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new GeofencePlanterImpl on each get() from the context, build version, permission
 * checker and geofencing client sources.
 */
public final class GeofencePlanterImpl_Factory implements c_2 {
    private final a_2 buildVersionProvider;
    private final a_2 contextProvider;
    private final a_2 geofencingClientProvider;
    private final a_2 permissionCheckerProvider;

    /**
     * All four arguments have one static type. Keep this order everywhere, because a swap compiles
     * and fails only at the casts in get().
     */
    public GeofencePlanterImpl_Factory(a_2 contextProvider, a_2 buildVersionProvider, a_2 permissionCheckerProvider, a_2 geofencingClientProvider) {
        this.contextProvider = contextProvider;
        this.buildVersionProvider = buildVersionProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.geofencingClientProvider = geofencingClientProvider;
    }

    public static GeofencePlanterImpl_Factory create(a_2 contextProvider, a_2 buildVersionProvider, a_2 permissionCheckerProvider, a_2 geofencingClientProvider) {
        return new GeofencePlanterImpl_Factory(contextProvider, buildVersionProvider, permissionCheckerProvider, geofencingClientProvider);
    }

    /**
     * Takes resolved dependencies directly. Argument order must match the GeofencePlanterImpl
     * constructor.
     */
    public static GeofencePlanterImpl newInstance(Context context, BuildVersion buildVersion, PermissionChecker permissionChecker, f_2 geofencingClient) {
        return new GeofencePlanterImpl(context, buildVersion, permissionChecker, geofencingClient);
    }

    @Override
    public GeofencePlanterImpl get() {
        return newInstance((Context) this.contextProvider.get(), (BuildVersion) this.buildVersionProvider.get(), (PermissionChecker) this.permissionCheckerProvider.get(), (f_2) this.geofencingClientProvider.get());
    }
}
