/*
 * Dagger factory for the SMS CoroutineScope. get() draws a DispatcherProvider and passes it to
 * SMSModule.Companion.provideSMSScope. The returned scope must be non-null before it is handed
 * out.
 */
package com.talvario.drivewell.features.sms.di;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SMSModule_Companion_ProvideSMSScopeFactory implements Factory {
    private final Provider dispatcherProvider;

    public SMSModule_Companion_ProvideSMSScopeFactory(Provider provider) {
        this.dispatcherProvider = provider;
    }

    public static SMSModule_Companion_ProvideSMSScopeFactory create(Provider provider) {
        return new SMSModule_Companion_ProvideSMSScopeFactory(provider);
    }

    public static CoroutineScope provideSMSScope(DispatcherProvider dispatcherProvider) {
        CoroutineScope provideSMSScope = SMSModule.Companion.provideSMSScope(dispatcherProvider);
        // A null scope from the module throws NullPointerException here rather than reaching the
        // SMS classes.
        Preconditions.checkNotNull(provideSMSScope);
        return provideSMSScope;
    }

    @Override
    public CoroutineScope get() {
        // The DispatcherProvider is fetched on each get(), so each call builds its scope from the
        // current provider value.
        return provideSMSScope((DispatcherProvider) this.dispatcherProvider.get());
    }
}
