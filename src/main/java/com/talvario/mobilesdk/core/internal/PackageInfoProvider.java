package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

import binding.DependencyFactory;
import checks.NullChecks;
import inject.DependencyProvider;

/**
 * Supplies the PackageInfo for the provided Context through CoreModule. The Context is resolved
 * again on each get(), and nothing is cached here.
 */
public final class PackageInfoProvider implements DependencyFactory {
    private final DependencyProvider contextProvider;

    public PackageInfoProvider(DependencyProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PackageInfo get() {
        return createInstance((Context) contextProvider.get());
    }

    public static PackageInfoProvider create(DependencyProvider contextProvider) {
        return new PackageInfoProvider(contextProvider);
    }

    public static PackageInfo createInstance(Context context) {
        PackageInfo info = CoreModule.Companion.getPackageInfo(context);
        NullChecks.checkProvided(info);
        return info;
    }
}
