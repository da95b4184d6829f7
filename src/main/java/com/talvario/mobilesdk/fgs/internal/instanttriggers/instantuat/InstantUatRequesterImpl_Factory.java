/*
 * Supplies InstantUatRequesterImpl objects to Dagger from four providers: the Android Context,
 * BuildVersion, the ActivityRecognitionClient and PermissionChecker. Construction only stores the
 * providers. get() resolves each of them and hands the values to newInstance, so every call yields
 * a new requester built from the providers' current output.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.google.android.gms.location.ActivityRecognitionClient;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class InstantUatRequesterImpl_Factory implements Factory<InstantUatRequesterImpl> {
    private final Provider<ActivityRecognitionClient> activityRecognitionClientProvider;
    private final Provider<BuildVersion> buildVersionProvider;
    private final Provider<Context> contextProvider;
    private final Provider<PermissionChecker> permissionCheckerProvider;

    /**
     * Parameters are taken as context, build version, activity recognition client, permission
     * checker, matching the InstantUatRequesterImpl constructor rather than the field order.
     * create(), newInstance() and get() repeat this order.
     */
    public InstantUatRequesterImpl_Factory(Provider<Context> contextProvider, Provider<BuildVersion> buildVersionProvider, Provider<ActivityRecognitionClient> activityRecognitionClientProvider, Provider<PermissionChecker> permissionCheckerProvider) {
        this.contextProvider = contextProvider;
        this.buildVersionProvider = buildVersionProvider;
        this.activityRecognitionClientProvider = activityRecognitionClientProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    public static InstantUatRequesterImpl_Factory create(Provider<Context> contextProvider, Provider<BuildVersion> buildVersionProvider, Provider<ActivityRecognitionClient> activityRecognitionClientProvider, Provider<PermissionChecker> permissionCheckerProvider) {
        return new InstantUatRequesterImpl_Factory(contextProvider, buildVersionProvider, activityRecognitionClientProvider, permissionCheckerProvider);
    }

    /**
     * Static path for callers that already hold all four dependencies; get() also routes through
     * here, so construction happens in one place.
     */
    public static InstantUatRequesterImpl newInstance(Context context, BuildVersion buildVersion, ActivityRecognitionClient activityRecognitionClient, PermissionChecker permissionChecker) {
        return new InstantUatRequesterImpl(context, buildVersion, activityRecognitionClient, permissionChecker);
    }

    @Override
    public InstantUatRequesterImpl get() {
        return newInstance(this.contextProvider.get(), this.buildVersionProvider.get(), this.activityRecognitionClientProvider.get(), this.permissionCheckerProvider.get());
    }
}
