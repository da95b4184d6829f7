/*
 * Supplies a TmInternalApi with no inputs. The static method asks
 * OneCmtCoreModule.Companion.provideCoreTmInternalApi and rejects null, and get() just forwards to
 * it.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory implements Factory {
    /**
     * The factory has no state, so create() returns the one INSTANCE from InstanceHolder instead
     * of building a new factory on each call.
     */
    public static OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory create() {
        return InstanceHolder.instance();
    }

    public static TmInternalApi provideCoreTmInternalApi() {
        TmInternalApi tmInternalApi = OneCmtCoreModule.Companion.provideCoreTmInternalApi();
        Preconditions.checkNotNullFromProvides(tmInternalApi);
        return tmInternalApi;
    }

    @Override
    public TmInternalApi get() {
        // Each call reaches the module again; the factory does not cache the returned
        // TmInternalApi.
        return provideCoreTmInternalApi();
    }

    // Holds the single shared factory instance.
    public abstract static class InstanceHolder {
        private static final OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory INSTANCE = new OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory();

        public static OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory instance() {
            return INSTANCE;
        }
    }
}
