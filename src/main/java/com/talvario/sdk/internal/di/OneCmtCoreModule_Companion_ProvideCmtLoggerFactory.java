/*
 * Builds a CmtLogger from a TmInternalApi by delegating to
 * OneCmtCoreModule.Companion.provideCmtLogger. The factory keeps no logger, so each get() asks the
 * upstream provider and the module again.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideCmtLoggerFactory implements Factory {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideCmtLoggerFactory(Provider provider) {
        this.provider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideCmtLoggerFactory create(Provider provider) {
        return new OneCmtCoreModule_Companion_ProvideCmtLoggerFactory(provider);
    }

    public static CmtLogger provideCmtLogger(TmInternalApi tmInternalApi) {
        CmtLogger cmtLogger = OneCmtCoreModule.Companion.provideCmtLogger(tmInternalApi);
        // A null from the module stops here with a NullPointerException instead of reaching the
        // caller as a logger.
        Preconditions.checkNotNullFromProvides(cmtLogger);
        return cmtLogger;
    }

    @Override
    public CmtLogger get() {
        return provideCmtLogger((TmInternalApi) this.provider.get());
    }
}
