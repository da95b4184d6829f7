package com.talvario.mobilesdk.core.internal;

import binding.DependencyFactory;
import inject.DependencyProvider;

/**
 * Wraps the ApiLoggerFactory from the provider in a new ApiLoggerFactoryImpl on every get().
 */
public final class ModuleFactory implements DependencyFactory {
    private final DependencyProvider moduleProvider;

    public ModuleFactory(DependencyProvider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }

    @Override
    public ApiLoggerFactoryImpl get() {
        return createInstance((ApiLoggerFactory) moduleProvider.get());
    }

    public static ModuleFactory create(DependencyProvider moduleProvider) {
        return new ModuleFactory(moduleProvider);
    }

    public static ApiLoggerFactoryImpl createInstance(ApiLoggerFactory module) {
        return new ApiLoggerFactoryImpl(module);
    }
}
