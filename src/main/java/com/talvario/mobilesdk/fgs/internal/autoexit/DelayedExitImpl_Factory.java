/*
 * Builds DelayedExitImpl objects for Dagger from two providers, one for the ProcessExitExecutor
 * and one for the CoroutineScope. The providers are stored at construction and only asked for
 * values when get() runs. Each get() call therefore resolves both dependencies afresh and passes
 * them through newInstance to the constructor.
 */
package com.talvario.mobilesdk.fgs.internal.autoexit;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
public final class DelayedExitImpl_Factory implements Factory<DelayedExitImpl> {
    private final Provider<ProcessExitExecutor> processExitExecutorProvider;
    private final Provider<CoroutineScope> scopeProvider;

    public DelayedExitImpl_Factory(Provider<ProcessExitExecutor> processExitExecutorProvider, Provider<CoroutineScope> scopeProvider) {
        this.processExitExecutorProvider = processExitExecutorProvider;
        this.scopeProvider = scopeProvider;
    }

    public static DelayedExitImpl_Factory create(Provider<ProcessExitExecutor> processExitExecutorProvider, Provider<CoroutineScope> scopeProvider) {
        return new DelayedExitImpl_Factory(processExitExecutorProvider, scopeProvider);
    }

    public static DelayedExitImpl newInstance(ProcessExitExecutor processExitExecutor, CoroutineScope scope) {
        return new DelayedExitImpl(processExitExecutor, scope);
    }

    @Override
    public DelayedExitImpl get() {
        // The executor is fetched before the scope, matching the DelayedExitImpl constructor's
        // parameter order.
        return newInstance(this.processExitExecutorProvider.get(), this.scopeProvider.get());
    }
}
