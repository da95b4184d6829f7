package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import android.content.Context;

import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new CarConnectionFactoryImpl on each get() from the held context and the held
 * dispatchers.
 */
public final class CarConnectionFactoryImpl_Factory implements c_2 {
    private final a_2 contextProvider;
    private final a_2 dispatchersProvider;

    /**
     * The order is context, then dispatchers. Both share one static type, so a swap fails only at
     * the casts in get().
     */
    public CarConnectionFactoryImpl_Factory(a_2 contextProvider, a_2 dispatchersProvider) {
        this.contextProvider = contextProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static CarConnectionFactoryImpl_Factory create(a_2 contextProvider, a_2 dispatchersProvider) {
        return new CarConnectionFactoryImpl_Factory(contextProvider, dispatchersProvider);
    }

    public static CarConnectionFactoryImpl newInstance(Context context, Dispatchers dispatchers) {
        return new CarConnectionFactoryImpl(context, dispatchers);
    }

    @Override
    public CarConnectionFactoryImpl get() {
        return newInstance((Context) this.contextProvider.get(), (Dispatchers) this.dispatchersProvider.get());
    }
}
