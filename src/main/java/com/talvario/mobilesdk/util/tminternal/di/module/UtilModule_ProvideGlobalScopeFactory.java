/*
 * Dagger Factory for the CoroutineScope from UtilModule's provideGlobalScope. A single stateless
 * instance serves every create(), and each get() calls the module again. A null scope throws
 * instead of reaching the caller.
 */
package com.talvario.mobilesdk.util.tminternal.di.module;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideGlobalScopeFactory implements Factory<CoroutineScope> {
    private static final UtilModule_ProvideGlobalScopeFactory INSTANCE = new UtilModule_ProvideGlobalScopeFactory();

    public static UtilModule_ProvideGlobalScopeFactory create() {
        return INSTANCE;
    }

    public static CoroutineScope provideGlobalScope() {
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideGlobalScope());
    }

    @Override
    public CoroutineScope get() {
        return provideGlobalScope();
    }
}
