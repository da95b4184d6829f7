/*
 * Dagger factory for PermissionAwareActivityWrapper, built from an ActivityRecognitionWrapper
 * supplied by delegateProvider and a PermissionWatcher. get resolves both providers on each call
 * and passes them to newInstance, which constructs a new wrapper every time.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionAwareActivityWrapper_Factory implements Factory<PermissionAwareActivityWrapper> {
    private final Provider<ActivityRecognitionWrapper> delegateProvider;
    private final Provider<PermissionWatcher> permissionWatcherProvider;

    /**
     * The delegate comes first and the watcher second; get and newInstance keep that order.
     */
    public PermissionAwareActivityWrapper_Factory(Provider<ActivityRecognitionWrapper> delegateProvider, Provider<PermissionWatcher> permissionWatcherProvider) {
        this.delegateProvider = delegateProvider;
        this.permissionWatcherProvider = permissionWatcherProvider;
    }

    @Override
    public PermissionAwareActivityWrapper get() {
        // Whatever object the graph binds to ActivityRecognitionWrapper is what the new wrapper
        // receives as its delegate.
        return newInstance((ActivityRecognitionWrapper) this.delegateProvider.get(), (PermissionWatcher) this.permissionWatcherProvider.get());
    }

    public static PermissionAwareActivityWrapper_Factory create(Provider<ActivityRecognitionWrapper> delegateProvider, Provider<PermissionWatcher> permissionWatcherProvider) {
        return new PermissionAwareActivityWrapper_Factory(delegateProvider, permissionWatcherProvider);
    }

    public static PermissionAwareActivityWrapper newInstance(ActivityRecognitionWrapper activityRecognitionWrapper, PermissionWatcher permissionWatcher) {
        return new PermissionAwareActivityWrapper(activityRecognitionWrapper, permissionWatcher);
    }
}
