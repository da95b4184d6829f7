/*
 * Dagger factory that, on each get call, pulls a config value source, an auth token source,
 * configuration overrides and a coroutine scope from four providers. It builds a new
 * EffectiveSdkConfiguration from them.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides;

public final class EffectiveSdkConfigurationFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configValueSourceProvider;
    private final javax.inject.Provider dispatcherProvider;
    private final javax.inject.Provider overridesProvider;
    private final javax.inject.Provider authTokenSourceProvider;

    /**
     * Arguments arrive in the order value source, auth token source, overrides, scope. The fields
     * are declared in a different order, so match them by name, not position, when editing.
     */
    public EffectiveSdkConfigurationFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        this.configValueSourceProvider = provider;
        this.authTokenSourceProvider = provider2;
        this.overridesProvider = provider3;
        this.dispatcherProvider = provider4;
    }

    @Override
    public final EffectiveSdkConfiguration get() {
        // The provider stored as dispatcherProvider is cast to CoroutineScope. Each provider must
        // yield its cast type, or get throws ClassCastException.
        return provideEffectiveSdkConfiguration((ConfigValueSource) this.configValueSourceProvider.get(), (AuthTokenSource) this.authTokenSourceProvider.get(), (SdkConfigurationOverrides) this.overridesProvider.get(), (kotlinx.coroutines.CoroutineScope) this.dispatcherProvider.get());
    }

    public static EffectiveSdkConfigurationFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        return new EffectiveSdkConfigurationFactory(provider, provider2, provider3, provider4);
    }

    public static EffectiveSdkConfiguration provideEffectiveSdkConfiguration(ConfigValueSource configValueSource, AuthTokenSource authTokenSource, SdkConfigurationOverrides sdkConfigurationOverrides, kotlinx.coroutines.CoroutineScope dispatcher) {
        return new EffectiveSdkConfiguration(configValueSource, authTokenSource, sdkConfigurationOverrides, dispatcher);
    }
}
