/*
 * Dagger factory for CrashDetectionServicesLauncherImpl. It uses a CoroutineScope provider and
 * providers for the active crash updater, the crash list refresher and the crash manager. The
 * constructor and create() only keep the providers, and get() resolves the scope immediately. The
 * other three are wrapped in dagger.Lazy, so those services are built on first use rather than
 * together with the launcher.
 */
package com.talvario.drivewell.data.service;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class CrashDetectionServicesLauncherImpl_Factory implements Factory {
    private final Provider activeCrashUpdaterServiceProvider;
    private final Provider crashListRefresherServiceProvider;
    private final Provider crashManagerProvider;
    private final Provider scopeProvider;

    /**
     * The scope comes first in this argument order, and create() and newInstance() follow the same
     * order.
     */
    public CrashDetectionServicesLauncherImpl_Factory(Provider scopeProvider, Provider activeCrashUpdaterServiceProvider, Provider crashListRefresherServiceProvider, Provider crashManagerProvider) {
        this.scopeProvider = scopeProvider;
        this.activeCrashUpdaterServiceProvider = activeCrashUpdaterServiceProvider;
        this.crashListRefresherServiceProvider = crashListRefresherServiceProvider;
        this.crashManagerProvider = crashManagerProvider;
    }

    /**
     * Returns a new factory on each call without caching.
     */
    public static CrashDetectionServicesLauncherImpl_Factory create(Provider scopeProvider, Provider activeCrashUpdaterServiceProvider, Provider crashListRefresherServiceProvider, Provider crashManagerProvider) {
        return new CrashDetectionServicesLauncherImpl_Factory(scopeProvider, activeCrashUpdaterServiceProvider, crashListRefresherServiceProvider, crashManagerProvider);
    }

    /**
     * Each dagger.Lazy from DoubleCheck.lazy creates its value on the first get() and returns that
     * same value after that.
     */
    public static CrashDetectionServicesLauncherImpl newInstance(CoroutineScope coroutineScope, dagger.Lazy activeCrashUpdaterService, dagger.Lazy crashListRefresherService, dagger.Lazy crashManager) {
        return new CrashDetectionServicesLauncherImpl(coroutineScope, activeCrashUpdaterService, crashListRefresherService, crashManager);
    }

    @Override
    public CrashDetectionServicesLauncherImpl get() {
        // Only the scope is resolved with get() and cast; the three services go through DoubleCheck.lazy
        // instead. A new launcher is built on every call.
        return newInstance((CoroutineScope) this.scopeProvider.get(), DoubleCheck.lazy(this.activeCrashUpdaterServiceProvider), DoubleCheck.lazy(this.crashListRefresherServiceProvider), DoubleCheck.lazy(this.crashManagerProvider));
    }
}
