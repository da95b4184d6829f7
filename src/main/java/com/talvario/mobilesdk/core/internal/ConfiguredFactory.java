package com.talvario.mobilesdk.core.internal;

import binding.DependencyFactory;
import inject.DependencyProvider;

/**
 * Builds a new DeviceIdGenerator on each get() from a SHA-256 provider, a string mapper and a
 * string.
 */
public final class ConfiguredFactory implements DependencyFactory {
    private final DependencyProvider hashProvider;
    private final DependencyProvider propertyProvider;
    private final DependencyProvider versionProvider;

    public ConfiguredFactory(DependencyProvider hashProvider, DependencyProvider propertyProvider, DependencyProvider versionProvider) {
        this.hashProvider = hashProvider;
        this.propertyProvider = propertyProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public DeviceIdGenerator get() {
        // The providers must supply exactly these types in this order. versionProvider must yield
        // a String, or the cast throws.
        return createInstance((Sha256Provider) hashProvider.get(), (StringMapper) propertyProvider.get(), (String) versionProvider.get());
    }

    public static ConfiguredFactory create(DependencyProvider hashProvider, DependencyProvider propertyProvider, DependencyProvider versionProvider) {
        return new ConfiguredFactory(hashProvider, propertyProvider, versionProvider);
    }

    public static DeviceIdGenerator createInstance(Sha256Provider sha256Provider, StringMapper stringMapper, String str) {
        return new DeviceIdGenerator(sha256Provider, stringMapper, str);
    }
}
