/*
 * Wraps the PackageInfo supplied by its provider in a new AppVersionProvider on every get. get
 * only reads the provider and defers to newInstance, which just calls the constructor.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.pm.PackageInfo;

public final class PackageInfoWrapperFactory implements dagger.internal.Factory {
    private final javax.inject.Provider packageInfoProvider;

    public PackageInfoWrapperFactory(javax.inject.Provider packageInfoProvider) {
        this.packageInfoProvider = packageInfoProvider;
    }

    @Override
    public final AppVersionProvider get() {
        // A provider value that is not a PackageInfo fails on this cast with ClassCastException.
        PackageInfo packageInfo = (PackageInfo) packageInfoProvider.get();
        return newInstance(packageInfo);
    }

    public static PackageInfoWrapperFactory create(javax.inject.Provider packageInfoProvider) {
        return new PackageInfoWrapperFactory(packageInfoProvider);
    }

    public static AppVersionProvider newInstance(PackageInfo packageInfo) {
        return new AppVersionProvider(packageInfo);
    }
}
