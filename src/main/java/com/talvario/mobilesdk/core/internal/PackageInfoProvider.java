/*
 * Dagger factory that obtains a PackageInfo for a Context. get resolves the Context and calls
 * createInstance. createInstance asks CoreModule.Companion.providePackageInfo for the value and
 * fails at once on null.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class PackageInfoProvider implements Factory {
    private final Provider contextProvider;

    public PackageInfoProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PackageInfo get() {
        return createInstance((Context) contextProvider.get());
    }

    public static PackageInfoProvider create(Provider contextProvider) {
        return new PackageInfoProvider(contextProvider);
    }

    public static PackageInfo createInstance(Context context) {
        PackageInfo info = CoreModule.Companion.providePackageInfo(context);
        // Throws NullPointerException if providePackageInfo returned null.
        Preconditions.checkNotNullFromProvides(info);
        return info;
    }
}
