/*
 * Dagger factory that builds an AppServicesLauncherImpl from a coroutine scope and the set of
 * AppService bindings, each pulled from its Provider when get is called.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.drivewell.features.account.data.service.AppService;

import javax.inject.Provider;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class AppServicesLauncherImpl_Factory implements Factory<AppServicesLauncherImpl> {
    private final Provider<Set<AppService>> servicesProvider;
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * Takes the scope provider first even though the services field is declared first; create and
     * newInstance keep the same scope-then-services order.
     */
    public AppServicesLauncherImpl_Factory(Provider<CoroutineScope> scopeProvider,
                                           Provider<Set<AppService>> servicesProvider) {
        this.scopeProvider = scopeProvider;
        this.servicesProvider = servicesProvider;
    }

    @Override
    public AppServicesLauncherImpl get() {
        // Both providers are resolved on every call, so each get builds a new launcher from
        // whatever scope and set the providers return at that moment.
        return newInstance(scopeProvider.get(), servicesProvider.get());
    }

    public static AppServicesLauncherImpl_Factory create(Provider<CoroutineScope> scopeProvider,
                                                         Provider<Set<AppService>> servicesProvider) {
        return new AppServicesLauncherImpl_Factory(scopeProvider, servicesProvider);
    }

    public static AppServicesLauncherImpl newInstance(CoroutineScope scope, Set<AppService> services) {
        return new AppServicesLauncherImpl(scope, services);
    }
}
