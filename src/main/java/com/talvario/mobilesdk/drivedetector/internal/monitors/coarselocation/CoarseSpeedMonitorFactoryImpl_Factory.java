/*
 * Dagger factory that builds a CoarseSpeedMonitorFactoryImpl around a CoroutineScope taken from
 * the stored provider.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
public final class CoarseSpeedMonitorFactoryImpl_Factory implements Factory {

    private final Provider scopeProvider;

    public CoarseSpeedMonitorFactoryImpl_Factory(Provider scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    public static CoarseSpeedMonitorFactoryImpl_Factory create(Provider scopeProvider) {
        return new CoarseSpeedMonitorFactoryImpl_Factory(scopeProvider);
    }

    public static CoarseSpeedMonitorFactoryImpl newInstance(CoroutineScope scope) {
        return new CoarseSpeedMonitorFactoryImpl(scope);
    }

    @Override
    public CoarseSpeedMonitorFactoryImpl get() {
        // The scope is fetched on every get call, so each new instance gets whatever the provider
        // returns at that moment. The cast fails if the provider yields something other than a
        // CoroutineScope.
        return newInstance((CoroutineScope)scopeProvider.get());
    }
}
