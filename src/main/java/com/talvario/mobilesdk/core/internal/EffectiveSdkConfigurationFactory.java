package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides;

public final class EffectiveSdkConfigurationFactory implements pb.c_2 {
    private final ec.a_2 configValueSourceProvider;
    private final ec.a_2 dispatcherProvider;
    private final ec.a_2 overridesProvider;
    private final ec.a_2 authTokenSourceProvider;

    /**
     * Positional order: value source, auth token source, overrides, dispatcher. This differs from
     * the field declarations, and swapped providers fail at the casts in get.
     */
    public EffectiveSdkConfigurationFactory(ec.a_2 provider, ec.a_2 provider2, ec.a_2 provider3, ec.a_2 provider4) {
        this.configValueSourceProvider = provider;
        this.authTokenSourceProvider = provider2;
        this.overridesProvider = provider3;
        this.dispatcherProvider = provider4;
    }

    /**
     * Every call reads all four providers and builds a new configuration object.
     */
    @Override
    public final EffectiveSdkConfiguration get() {
        return provideEffectiveSdkConfiguration((ConfigValueSource) this.configValueSourceProvider.get(), (AuthTokenSource) this.authTokenSourceProvider.get(), (SdkConfigurationOverrides) this.overridesProvider.get(), (kotlinx.coroutines.a0_2) this.dispatcherProvider.get());
    }

    public static EffectiveSdkConfigurationFactory create(ec.a_2 provider, ec.a_2 provider2, ec.a_2 provider3, ec.a_2 provider4) {
        return new EffectiveSdkConfigurationFactory(provider, provider2, provider3, provider4);
    }

    public static EffectiveSdkConfiguration provideEffectiveSdkConfiguration(ConfigValueSource configValueSource, AuthTokenSource authTokenSource, SdkConfigurationOverrides sdkConfigurationOverrides, kotlinx.coroutines.a0_2 dispatcher) {
        return new EffectiveSdkConfiguration(configValueSource, authTokenSource, sdkConfigurationOverrides, dispatcher);
    }
}
