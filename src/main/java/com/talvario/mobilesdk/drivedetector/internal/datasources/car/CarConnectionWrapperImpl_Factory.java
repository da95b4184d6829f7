package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

/**
 * Builds a new CarConnectionWrapperImpl on each get() from the factory source and the scope
 * source.
 */
public final class CarConnectionWrapperImpl_Factory implements c_2 {
    private final a_2 carConnectionFactoryProvider;
    private final a_2 scopeProvider;

    public CarConnectionWrapperImpl_Factory(a_2 carConnectionFactoryProvider, a_2 scopeProvider) {
        this.carConnectionFactoryProvider = carConnectionFactoryProvider;
        this.scopeProvider = scopeProvider;
    }

    public static CarConnectionWrapperImpl_Factory create(a_2 carConnectionFactoryProvider, a_2 scopeProvider) {
        return new CarConnectionWrapperImpl_Factory(carConnectionFactoryProvider, scopeProvider);
    }

    /**
     * Argument order follows the CarConnectionWrapperImpl constructor: the factory first, then the
     * scope.
     */
    public static CarConnectionWrapperImpl newInstance(CarConnectionFactory carConnectionFactory, a0_2 scope) {
        return new CarConnectionWrapperImpl(carConnectionFactory, scope);
    }

    @Override
    public CarConnectionWrapperImpl get() {
        return newInstance((CarConnectionFactory) this.carConnectionFactoryProvider.get(), (a0_2) this.scopeProvider.get());
    }
}
