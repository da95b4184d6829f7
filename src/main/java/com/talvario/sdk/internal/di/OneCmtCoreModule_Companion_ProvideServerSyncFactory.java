/*
 * Wraps OneCmtCoreModule.Companion.provideServerSync so a ServerSync can be requested without a
 * TmInternalApi in hand; get() fetches one from the stored provider first.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.core.tminternal.network.ServerSync;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideServerSyncFactory implements Factory {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideServerSyncFactory(Provider provider) {
        this.provider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideServerSyncFactory create(Provider provider) {
        return new OneCmtCoreModule_Companion_ProvideServerSyncFactory(provider);
    }

    /**
     * Callers that already hold a TmInternalApi can call this directly and skip the provider; the
     * null check still applies.
     */
    public static ServerSync provideServerSync(TmInternalApi tmInternalApi) {
        ServerSync serverSync = OneCmtCoreModule.Companion.provideServerSync(tmInternalApi);
        Preconditions.checkNotNullFromProvides(serverSync);
        return serverSync;
    }

    @Override
    public ServerSync get() {
        // The provider is consulted on every call, and nothing is cached between calls.
        return provideServerSync((TmInternalApi) this.provider.get());
    }
}
