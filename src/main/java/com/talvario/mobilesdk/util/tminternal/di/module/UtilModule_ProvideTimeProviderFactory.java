/*
 * Dagger Factory for the TimeProvider binding: one shared, stateless instance whose get() calls
 * UtilModule's provideTimeProvider each time. A null result throws rather than being injected.
 */
package com.talvario.mobilesdk.util.tminternal.di.module;

import com.talvario.mobilesdk.util.tminternal.util.TimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideTimeProviderFactory implements Factory<TimeProvider> {
    private static final UtilModule_ProvideTimeProviderFactory INSTANCE = new UtilModule_ProvideTimeProviderFactory();

    public static UtilModule_ProvideTimeProviderFactory create() {
        return INSTANCE;
    }

    public static TimeProvider provideTimeProvider() {
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideTimeProvider());
    }

    @Override
    public TimeProvider get() {
        return provideTimeProvider();
    }
}
