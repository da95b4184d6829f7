/*
 * Dagger factory that builds a DWSmsRetrieverImpl from five providers. These are a Context, an
 * SmsRetrieverClient, a CoroutineScope, a Lifecycle and a DispatcherProvider. get() resolves all
 * five on each call and passes them to newInstance in constructor order.
 */
package com.talvario.drivewell.features.sms.data.service;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

public final class DWSmsRetrieverImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider dispatcherProvider;
    private final Provider lifecycleProvider;
    private final Provider scopeProvider;
    private final Provider smsRetrieverClientProvider;

    /**
     * Parameter order differs from field declaration order: provider2 is the SmsRetrieverClient,
     * provider3 the scope, provider4 the Lifecycle and provider5 the DispatcherProvider. create()
     * must pass them in this order.
     */
    public DWSmsRetrieverImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.contextProvider = provider;
        this.smsRetrieverClientProvider = provider2;
        this.scopeProvider = provider3;
        this.lifecycleProvider = provider4;
        this.dispatcherProvider = provider5;
    }

    public static DWSmsRetrieverImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new DWSmsRetrieverImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static DWSmsRetrieverImpl newInstance(Context context, SmsRetrieverClient smsRetrieverClient, CoroutineScope coroutineScope, Lifecycle lifecycle, DispatcherProvider dispatcherProvider) {
        return new DWSmsRetrieverImpl(context, smsRetrieverClient, coroutineScope, lifecycle, dispatcherProvider);
    }

    @Override
    public DWSmsRetrieverImpl get() {
        // Each provider is cast to its constructor type; a provider of the wrong type throws
        // ClassCastException here.
        return newInstance((Context) this.contextProvider.get(), (SmsRetrieverClient) this.smsRetrieverClientProvider.get(), (CoroutineScope) this.scopeProvider.get(), (Lifecycle) this.lifecycleProvider.get(), (DispatcherProvider) this.dispatcherProvider.get());
    }
}
