/*
 * Supplies the EventSink that BootstrapperModule.Companion builds from a BootstrapperEventSink,
 * timed wakelocks, the drive detector SDK configuration and a coroutine scope. The four inputs
 * come from providers resolved only inside get, and the module's result is null-checked before it
 * is returned.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.TimedWakelocks;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class BootstrapperModule_Companion_ProvideWakefulBootstrapperEventSinkFactory implements Factory {
    /**
     * Source of the plain bootstrapper sink that is passed to the module.
     */
    private final Provider bootstrapperEventSinkProvider;
    private final Provider scopeProvider;
    private final Provider sdkConfigurationProvider;
    private final Provider timedWakelocksProvider;

    /**
     * The order is bootstrapper sink, wakelocks, SDK configuration, scope, and create and get
     * follow it. The field declarations do not, so positional callers must track this signature.
     */
    public BootstrapperModule_Companion_ProvideWakefulBootstrapperEventSinkFactory(Provider bootstrapperEventSinkProvider, Provider timedWakelocksProvider, Provider sdkConfigurationProvider, Provider scopeProvider) {
        this.bootstrapperEventSinkProvider = bootstrapperEventSinkProvider;
        this.timedWakelocksProvider = timedWakelocksProvider;
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.scopeProvider = scopeProvider;
    }

    public static BootstrapperModule_Companion_ProvideWakefulBootstrapperEventSinkFactory create(Provider bootstrapperEventSinkProvider, Provider timedWakelocksProvider, Provider sdkConfigurationProvider, Provider scopeProvider) {
        return new BootstrapperModule_Companion_ProvideWakefulBootstrapperEventSinkFactory(bootstrapperEventSinkProvider, timedWakelocksProvider, sdkConfigurationProvider, scopeProvider);
    }

    /**
     * Returns the EventSink built by BootstrapperModule.Companion from the plain bootstrapper sink
     * plus the wakelocks, configuration and scope, after passing it to Preconditions.checkNotNullFromProvides. Callers receive the
     * EventSink type, not BootstrapperEventSink.
     */
    public static EventSink provideWakefulBootstrapperEventSink(BootstrapperEventSink bootstrapperEventSink, TimedWakelocks timedWakelocks, CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration, CoroutineScope coroutineScope) {
        EventSink eventSink = BootstrapperModule.Companion.provideWakefulBootstrapperEventSink(bootstrapperEventSink, timedWakelocks, cmtDriveDetectorSdkConfiguration, coroutineScope);
        // Throws if the module produced null, which keeps the non-null contract of the returned
        // sink.
        Preconditions.checkNotNullFromProvides(eventSink);
        return eventSink;
    }

    @Override
    public EventSink get() {
        // Each call resolves all four providers afresh and invokes the module again. Whether the
        // sink or its inputs are shared depends on the provider bindings, because this factory
        // keeps no copy.
        return provideWakefulBootstrapperEventSink((BootstrapperEventSink) this.bootstrapperEventSinkProvider.get(), (TimedWakelocks) this.timedWakelocksProvider.get(), (CmtDriveDetectorSdkConfiguration) this.sdkConfigurationProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
