/*
 * Dagger factory that builds a PermissionsServiceImpl from an Android Context obtained through its
 * Provider.
 */
package com.talvario.drivewell.common.data.service.internal;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionsServiceImpl_Factory implements Factory<PermissionsServiceImpl> {
    private final Provider<Context> contextProvider;

    public PermissionsServiceImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PermissionsServiceImpl get() {
        // Resolves the Context on every call, so each get yields a separate PermissionsServiceImpl
        // while the factory itself can be reused.
        return newInstance(contextProvider.get());
    }

    public static PermissionsServiceImpl_Factory create(Provider<Context> contextProvider) {
        return new PermissionsServiceImpl_Factory(contextProvider);
    }

    public static PermissionsServiceImpl newInstance(Context context) {
        return new PermissionsServiceImpl(context);
    }
}
