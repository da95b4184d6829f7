/*
 * Dagger factory that builds a ManifestInfoImpl from a package manager and a context. It draws
 * both from providers on every get() call, so each call yields a new instance.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.manifestinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ManifestInfoImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider packageManagerProvider;

    /**
     * The first provider must supply a PackageManager and the second a Context. get() casts them
     * in that order, so passing them swapped fails with ClassCastException.
     */
    public ManifestInfoImpl_Factory(Provider provider, Provider provider2) {
        this.packageManagerProvider = provider;
        this.contextProvider = provider2;
    }

    public static ManifestInfoImpl_Factory create(Provider provider, Provider provider2) {
        return new ManifestInfoImpl_Factory(provider, provider2);
    }

    public static ManifestInfoImpl newInstance(PackageManager packageManager, Context context) {
        return new ManifestInfoImpl(packageManager, context);
    }

    @Override
    public ManifestInfoImpl get() {
        return newInstance((PackageManager) packageManagerProvider.get(), (Context) contextProvider.get());
    }
}
