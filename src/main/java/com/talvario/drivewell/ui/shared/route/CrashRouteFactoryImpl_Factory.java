/*
 * Supplies CrashRouteFactoryImpl to Dagger: each get() reads one Clock from the stored provider
 * and passes it to newInstance, which constructs a new CrashRouteFactoryImpl.
 */
package com.talvario.drivewell.ui.shared.route;

import javax.inject.Provider;

import java.time.Clock;

import dagger.internal.Factory;

public final class CrashRouteFactoryImpl_Factory implements Factory {
    private final Provider clockProvider;

    public CrashRouteFactoryImpl_Factory(Provider clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static CrashRouteFactoryImpl_Factory create(Provider clockProvider) {
        return new CrashRouteFactoryImpl_Factory(clockProvider);
    }

    public static CrashRouteFactoryImpl newInstance(Clock clock) {
        return new CrashRouteFactoryImpl(clock);
    }

    @Override
    public CrashRouteFactoryImpl get() {
        // The provider is raw, so a binding that is not a Clock fails here with a
        // ClassCastException.
        return newInstance((Clock)this.clockProvider.get());
    }
}
