/*
 * Builds SuspendedModeRefreshTrigger objects for Dagger from three providers: a SuspendedMode, an
 * Android Context and an SdkConfiguration, in that order. Each get call reads all three, casts
 * them and calls newInstance, which passes them to the constructor unchanged, so every call yields
 * a new trigger.
 */
package com.talvario.sdk.internal.udd.dd.suspended;

import android.content.Context;

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode;
import com.talvario.sdk.internal.config.SdkConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SuspendedModeRefreshTrigger_Factory implements Factory {
    private final Provider modeProvider;
    private final Provider contextProvider;
    private final Provider configurationProvider;

    /**
     * The order of these three arguments must match the casts in get; the raw Provider type lets a
     * misordered call compile and fail only when get runs.
     */
    public SuspendedModeRefreshTrigger_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.modeProvider = provider;
        this.contextProvider = provider2;
        this.configurationProvider = provider3;
    }

    @Override
    public SuspendedModeRefreshTrigger get() {
        return newInstance((SuspendedMode) this.modeProvider.get(), (Context) this.contextProvider.get(), (SdkConfiguration) this.configurationProvider.get());
    }

    public static SuspendedModeRefreshTrigger_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new SuspendedModeRefreshTrigger_Factory(provider, provider2, provider3);
    }

    public static SuspendedModeRefreshTrigger newInstance(SuspendedMode suspendedMode, Context context, SdkConfiguration sdkConfiguration) {
        return new SuspendedModeRefreshTrigger(suspendedMode, context, sdkConfiguration);
    }
}
