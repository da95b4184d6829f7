/*
 * Yields a SessionActivator that OneCmtCoreModule.Companion.provideSessionActivator builds from a
 * TmInternalApi. get() resolves that input from the stored provider, then routes through the
 * static method, so both paths share the null check.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideSessionActivatorFactory implements Factory {
    /**
     * Holds the upstream source unresolved; it is called only when get() runs, never at
     * construction.
     */
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(Provider provider) {
        this.provider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideSessionActivatorFactory create(Provider provider) {
        return new OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(provider);
    }

    /**
     * Returns exactly the object the module built, after passing it to Preconditions.checkNotNullFromProvides.
     */
    public static SessionActivator provideSessionActivator(TmInternalApi tmInternalApi) {
        SessionActivator sessionActivator = OneCmtCoreModule.Companion.provideSessionActivator(tmInternalApi);
        Preconditions.checkNotNullFromProvides(sessionActivator);
        return sessionActivator;
    }

    @Override
    public SessionActivator get() {
        // Throws ClassCastException if the raw provider yields something other than a
        // TmInternalApi.
        return provideSessionActivator((TmInternalApi) this.provider.get());
    }
}
