/*
 * Dagger factory that builds CrashDetectionConfigProviderImpl from an Android Context and a
 * CoroutineScope, resolved from their Providers whenever get runs.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import android.content.Context;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class CrashDetectionConfigProviderImpl_Factory implements Factory<CrashDetectionConfigProviderImpl> {
    private final Provider<Context> contextProvider;
    /**
     * Scope passed to the detection config provider; coroutines launched in it end when the scope
     * is cancelled.
     */
    private final Provider<CoroutineScope> scopeProvider;

    public CrashDetectionConfigProviderImpl_Factory(Provider<Context> provider, Provider<CoroutineScope> provider2) {
        this.contextProvider = provider;
        this.scopeProvider = provider2;
    }

    public static CrashDetectionConfigProviderImpl_Factory create(Provider<Context> provider, Provider<CoroutineScope> provider2) {
        return new CrashDetectionConfigProviderImpl_Factory(provider, provider2);
    }

    /**
     * Direct construction path with already-resolved arguments, Context first and scope second.
     */
    public static CrashDetectionConfigProviderImpl newInstance(Context context, CoroutineScope coroutineScope) {
        return new CrashDetectionConfigProviderImpl(context, coroutineScope);
    }

    @Override 
    public CrashDetectionConfigProviderImpl get() {
        return newInstance(this.contextProvider.get(), this.scopeProvider.get());
    }
}
