/*
 * Builds DefaultApplicationInfoProvider objects for Dagger. The factory keeps a Context provider
 * and a PackageManager provider, and each get call resolves both and passes them to newInstance,
 * which calls the constructor. create and the public constructor are two equal ways to build the
 * factory.
 */
package com.talvario.sdk.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DefaultApplicationInfoProvider_Factory implements Factory<DefaultApplicationInfoProvider> {

    private final Provider<Context> contextProvider;
    private final Provider<PackageManager> packageManagerProvider;

    public DefaultApplicationInfoProvider_Factory(Provider<Context> contextProvider,
            Provider<PackageManager> packageManagerProvider) {
        this.contextProvider = contextProvider;
        this.packageManagerProvider = packageManagerProvider;
    }

    @Override
    public DefaultApplicationInfoProvider get() {
        // Both providers are asked again on every call, so whether the same Context or
        // PackageManager is reused depends on those providers, not on this factory.
        return newInstance(contextProvider.get(), packageManagerProvider.get());
    }

    public static DefaultApplicationInfoProvider_Factory create(
            Provider<Context> contextProvider,
            Provider<PackageManager> packageManagerProvider) {
        return new DefaultApplicationInfoProvider_Factory(contextProvider, packageManagerProvider);
    }

    public static DefaultApplicationInfoProvider newInstance(Context context,
            PackageManager packageManager) {
        return new DefaultApplicationInfoProvider(context, packageManager);
    }
}
