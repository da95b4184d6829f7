package com.talvario.drivewell.data.service;

import ec.a_2;

import kotlinx.coroutines.CoroutineScope;

import pb.b_2;
import pb.c_2;

public final class CrashDetectionServicesLauncherImpl_Factory implements c_2 {
    private final a_2 activeCrashUpdaterServiceProvider;
    private final a_2 crashListRefresherServiceProvider;
    private final a_2 crashManagerProvider;
    private final a_2 scopeProvider;

    /**
     * Argument order is scope, active crash updater, crash list refresher, crash manager; create
     * and newInstance use the same order.
     */
    public CrashDetectionServicesLauncherImpl_Factory(a_2 scopeProvider, a_2 activeCrashUpdaterServiceProvider, a_2 crashListRefresherServiceProvider, a_2 crashManagerProvider) {
        this.scopeProvider = scopeProvider;
        this.activeCrashUpdaterServiceProvider = activeCrashUpdaterServiceProvider;
        this.crashListRefresherServiceProvider = crashListRefresherServiceProvider;
        this.crashManagerProvider = crashManagerProvider;
    }

    public static CrashDetectionServicesLauncherImpl_Factory create(a_2 scopeProvider, a_2 activeCrashUpdaterServiceProvider, a_2 crashListRefresherServiceProvider, a_2 crashManagerProvider) {
        return new CrashDetectionServicesLauncherImpl_Factory(scopeProvider, activeCrashUpdaterServiceProvider, crashListRefresherServiceProvider, crashManagerProvider);
    }

    public static CrashDetectionServicesLauncherImpl newInstance(CoroutineScope coroutineScope, gb.a_2 activeCrashUpdaterService, gb.a_2 crashListRefresherService, gb.a_2 crashManager) {
        return new CrashDetectionServicesLauncherImpl(coroutineScope, activeCrashUpdaterService, crashListRefresherService, crashManager);
    }

    @Override
    public CrashDetectionServicesLauncherImpl get() {
        // Only the scope is resolved with get() and cast; the three services go through b_2.a
        // instead. A new launcher is built on every call.
        return newInstance((CoroutineScope) this.scopeProvider.get(), b_2.a(this.activeCrashUpdaterServiceProvider), b_2.a(this.crashListRefresherServiceProvider), b_2.a(this.crashManagerProvider));
    }
}
