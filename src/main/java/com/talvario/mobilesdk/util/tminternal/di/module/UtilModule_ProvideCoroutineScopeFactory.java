/*
 * Dagger Factory for a CoroutineScope built from the Dispatchers binding. Unlike the
 * dependency-free factories, it keeps a Provider of Dispatchers, so create() makes a new factory
 * for each graph. get() resolves the Dispatchers first, then hands them to UtilModule's
 * provideCoroutineScope.
 */
package com.talvario.mobilesdk.util.tminternal.di.module;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class UtilModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
    private final Provider<Dispatchers> dispatchersProvider;

    public UtilModule_ProvideCoroutineScopeFactory(Provider<Dispatchers> dispatchersProvider) {
        this.dispatchersProvider = dispatchersProvider;
    }

    public static UtilModule_ProvideCoroutineScopeFactory create(Provider<Dispatchers> dispatchersProvider) {
        return new UtilModule_ProvideCoroutineScopeFactory(dispatchersProvider);
    }

    /**
     * Callers that already hold Dispatchers use this directly; a null scope from the module throws
     * instead of being returned.
     */
    public static CoroutineScope provideCoroutineScope(Dispatchers dispatchers) {
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideCoroutineScope(dispatchers));
    }

    @Override
    public CoroutineScope get() {
        // The Dispatchers provider is asked again on every get(), before the scope is built.
        return provideCoroutineScope(dispatchersProvider.get());
    }
}
