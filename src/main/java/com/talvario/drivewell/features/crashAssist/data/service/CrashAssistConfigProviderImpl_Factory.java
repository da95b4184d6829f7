/*
 * Dagger factory that builds CrashAssistConfigProviderImpl from an Android Context and a
 * CoroutineScope, both taken from Providers when get runs.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import android.content.Context;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class CrashAssistConfigProviderImpl_Factory implements Factory<CrashAssistConfigProviderImpl> {
    private final Provider<Context> contextProvider;
    /**
     * The scope handed to the config provider; coroutines launched in it end when that scope is
     * cancelled.
     */
    private final Provider<CoroutineScope> scopeProvider;

    public CrashAssistConfigProviderImpl_Factory(Provider<Context> provider, Provider<CoroutineScope> provider2) {
        this.contextProvider = provider;
        this.scopeProvider = provider2;
    }

    public static CrashAssistConfigProviderImpl_Factory create(Provider<Context> provider, Provider<CoroutineScope> provider2) {
        return new CrashAssistConfigProviderImpl_Factory(provider, provider2);
    }

    public static CrashAssistConfigProviderImpl newInstance(Context context, CoroutineScope coroutineScope) {
        return new CrashAssistConfigProviderImpl(context, coroutineScope);
    }

    @Override 
    public CrashAssistConfigProviderImpl get() {
        // Context comes before scope, the order newInstance and the target constructor expect.
        return newInstance(this.contextProvider.get(), this.scopeProvider.get());
    }
}
