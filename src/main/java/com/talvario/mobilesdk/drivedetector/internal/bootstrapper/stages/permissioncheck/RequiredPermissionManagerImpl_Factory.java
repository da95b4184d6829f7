/*
 * Dagger factory for RequiredPermissionManagerImpl, whose only dependency is a BuildVersion; get
 * resolves that provider and passes the value to newInstance, creating a new manager per call.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck;

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RequiredPermissionManagerImpl_Factory implements Factory<RequiredPermissionManagerImpl> {
    private final Provider<BuildVersion> buildVersionProvider;

    public RequiredPermissionManagerImpl_Factory(Provider<BuildVersion> buildVersionProvider) {
        this.buildVersionProvider = buildVersionProvider;
    }

    @Override
    public RequiredPermissionManagerImpl get() {
        // The BuildVersion is fetched on every get and never cached in this factory, so each
        // manager receives whatever the provider returns at that moment.
        return newInstance((BuildVersion) this.buildVersionProvider.get());
    }

    public static RequiredPermissionManagerImpl_Factory create(Provider<BuildVersion> buildVersionProvider) {
        return new RequiredPermissionManagerImpl_Factory(buildVersionProvider);
    }

    public static RequiredPermissionManagerImpl newInstance(BuildVersion buildVersion) {
        return new RequiredPermissionManagerImpl(buildVersion);
    }
}
