package com.talvario.sdk.internal.notification;

import android.content.Context;

import com.talvario.sdk.InternalConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds CmtNotificationManagerImpl from two injected Provider values. Each get() constructs a new
 * manager, so the suppression state in lastDisplayTimes is not shared between instances.
 */
public final class CmtNotificationManagerImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider configurationProvider;

    /**
     * provider must yield the Context and provider2 the InternalConfiguration. A swap surfaces as
     * a ClassCastException in get().
     */
    public CmtNotificationManagerImpl_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.configurationProvider = provider2;
    }

    @Override
    public CmtNotificationManagerImpl get() {
        return newInstance((Context) this.contextProvider.get(), (InternalConfiguration) this.configurationProvider.get());
    }

    public static CmtNotificationManagerImpl_Factory create(Provider provider, Provider provider2) {
        return new CmtNotificationManagerImpl_Factory(provider, provider2);
    }

    public static CmtNotificationManagerImpl newInstance(Context context, InternalConfiguration internalConfiguration) {
        return new CmtNotificationManagerImpl(context, internalConfiguration);
    }
}
