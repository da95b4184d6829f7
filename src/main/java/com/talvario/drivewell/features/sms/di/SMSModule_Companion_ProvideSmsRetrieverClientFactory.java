/*
 * Dagger factory for the SmsRetrieverClient binding. get() draws a Context from the injected
 * provider and passes it to SMSModule.Companion.provideSmsRetrieverClient. The result is checked
 * for null before it is returned.
 */
package com.talvario.drivewell.features.sms.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

public final class SMSModule_Companion_ProvideSmsRetrieverClientFactory implements Factory {
    private final Provider contextProvider;

    public SMSModule_Companion_ProvideSmsRetrieverClientFactory(Provider provider) {
        this.contextProvider = provider;
    }

    public static SMSModule_Companion_ProvideSmsRetrieverClientFactory create(Provider provider) {
        return new SMSModule_Companion_ProvideSmsRetrieverClientFactory(provider);
    }

    public static SmsRetrieverClient provideSmsRetrieverClient(Context context) {
        SmsRetrieverClient provideSmsRetrieverClient = SMSModule.Companion.provideSmsRetrieverClient(context);
        // Preconditions.checkNotNull throws NullPointerException on a null client, so injection
        // fails early instead of passing null on.
        Preconditions.checkNotNull(provideSmsRetrieverClient);
        return provideSmsRetrieverClient;
    }

    @Override
    public SmsRetrieverClient get() {
        // The cast requires the provider to yield a Context; otherwise ClassCastException.
        return provideSmsRetrieverClient((Context) this.contextProvider.get());
    }
}
