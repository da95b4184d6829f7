/*
 * Dagger factory that builds a DefaultPermissionChecker from a context. get() pulls the context
 * from the stored provider and constructs a new checker on each call.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.permission;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DefaultPermissionChecker_Factory implements Factory {
    private final Provider contextProvider;

    public DefaultPermissionChecker_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static DefaultPermissionChecker_Factory create(Provider provider) {
        return new DefaultPermissionChecker_Factory(provider);
    }

    public static DefaultPermissionChecker newInstance(Context context) {
        return new DefaultPermissionChecker(context);
    }

    @Override
    public DefaultPermissionChecker get() {
        // The raw provider is cast to Context only here, so a provider of another type fails at
        // this point.
        return newInstance((Context) contextProvider.get());
    }
}
