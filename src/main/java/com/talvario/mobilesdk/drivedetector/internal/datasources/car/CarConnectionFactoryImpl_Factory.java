/*
 * Dagger factory for CarConnectionFactoryImpl, pairing an Android Context with the SDK's
 * Dispatchers. Each get() call reads both providers and builds a new instance through newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class CarConnectionFactoryImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider dispatchersProvider;

    public CarConnectionFactoryImpl_Factory(Provider contextProvider, Provider dispatchersProvider) {
        this.contextProvider = contextProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static CarConnectionFactoryImpl_Factory create(Provider contextProvider, Provider dispatchersProvider) {
        return new CarConnectionFactoryImpl_Factory(contextProvider, dispatchersProvider);
    }

    /**
     * Direct construction path that bypasses the providers, for callers that already hold the
     * Context and Dispatchers. get() also funnels through here.
     */
    public static CarConnectionFactoryImpl newInstance(Context context, Dispatchers dispatchers) {
        return new CarConnectionFactoryImpl(context, dispatchers);
    }

    @Override
    public CarConnectionFactoryImpl get() {
        return newInstance((Context) this.contextProvider.get(), (Dispatchers) this.dispatchersProvider.get());
    }
}
