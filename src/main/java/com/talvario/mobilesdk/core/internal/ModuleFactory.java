/*
 * Dagger factory that builds an ApiLoggerFactoryImpl from an ApiLoggerFactory. get resolves
 * moduleProvider and passes the result to createInstance, which wraps it in a new
 * ApiLoggerFactoryImpl on every call.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class ModuleFactory implements Factory {
    private final Provider moduleProvider;

    public ModuleFactory(Provider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }

    @Override
    public ApiLoggerFactoryImpl get() {
        return createInstance((ApiLoggerFactory) moduleProvider.get());
    }

    public static ModuleFactory create(Provider moduleProvider) {
        return new ModuleFactory(moduleProvider);
    }

    public static ApiLoggerFactoryImpl createInstance(ApiLoggerFactory module) {
        return new ApiLoggerFactoryImpl(module);
    }
}
