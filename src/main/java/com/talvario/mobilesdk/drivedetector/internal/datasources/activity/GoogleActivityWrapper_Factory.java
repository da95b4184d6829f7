/*
 * Dagger factory for GoogleActivityWrapper, fed by five providers: an Android Context, a
 * HandlerProvider, a Play services ActivityRecognitionClient, a TimeProvider and a BuildVersion.
 * The factory stores only providers. get resolves each one at call time and passes the values, in
 * constructor order, to newInstance, which creates a new wrapper. create and the constructor are
 * interchangeable ways to make the factory.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GoogleActivityWrapper_Factory implements Factory<GoogleActivityWrapper> {
    private final Provider<com.google.android.gms.location.ActivityRecognitionClient> activityRecognitionClientProvider;
    private final Provider<BuildVersion> buildVersionProvider;
    private final Provider<Context> contextProvider;
    private final Provider<HandlerProvider> handlerProvider;
    private final Provider<TimeProvider> timeProvider;

    /**
     * Order is context, handler, client, time, build version; get and newInstance repeat it, so
     * all three must be edited together if a dependency is added or moved.
     */
    public GoogleActivityWrapper_Factory(Provider<Context> contextProvider, Provider<HandlerProvider> handlerProvider, Provider<com.google.android.gms.location.ActivityRecognitionClient> activityRecognitionClientProvider, Provider<TimeProvider> timeProvider, Provider<BuildVersion> buildVersionProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.activityRecognitionClientProvider = activityRecognitionClientProvider;
        this.timeProvider = timeProvider;
        this.buildVersionProvider = buildVersionProvider;
    }

    @Override
    public GoogleActivityWrapper get() {
        // Nothing is cached here; each call queries all five providers and yields a distinct
        // GoogleActivityWrapper, whatever scoping the providers themselves apply.
        return newInstance((Context) this.contextProvider.get(), (HandlerProvider) this.handlerProvider.get(), (com.google.android.gms.location.ActivityRecognitionClient) this.activityRecognitionClientProvider.get(), (TimeProvider) this.timeProvider.get(), (BuildVersion) this.buildVersionProvider.get());
    }

    public static GoogleActivityWrapper_Factory create(Provider<Context> contextProvider, Provider<HandlerProvider> handlerProvider, Provider<com.google.android.gms.location.ActivityRecognitionClient> activityRecognitionClientProvider, Provider<TimeProvider> timeProvider, Provider<BuildVersion> buildVersionProvider) {
        return new GoogleActivityWrapper_Factory(contextProvider, handlerProvider, activityRecognitionClientProvider, timeProvider, buildVersionProvider);
    }

    /**
     * Skips the providers entirely, so callers can build a wrapper from values they already hold.
     */
    public static GoogleActivityWrapper newInstance(Context context, HandlerProvider handlerProvider, com.google.android.gms.location.ActivityRecognitionClient activityRecognitionClient, TimeProvider timeProvider, BuildVersion buildVersion) {
        return new GoogleActivityWrapper(context, handlerProvider, activityRecognitionClient, timeProvider, buildVersion);
    }
}
