/*
 * Dagger factory that builds a DeviceIdGenerator from a Sha256Provider, a StringMapper and a
 * String. get resolves the three providers and passes them, in that order, to createInstance,
 * which calls the constructor. A new generator is made on each call.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class ConfiguredFactory implements Factory {
    private final Provider hashProvider;
    private final Provider propertyProvider;
    private final Provider versionProvider;

    public ConfiguredFactory(Provider hashProvider, Provider propertyProvider, Provider versionProvider) {
        this.hashProvider = hashProvider;
        this.propertyProvider = propertyProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public DeviceIdGenerator get() {
        // propertyProvider must yield a StringMapper and versionProvider a String, or this cast
        // throws ClassCastException.
        return createInstance((Sha256Provider) hashProvider.get(), (StringMapper) propertyProvider.get(), (String) versionProvider.get());
    }

    public static ConfiguredFactory create(Provider hashProvider, Provider propertyProvider, Provider versionProvider) {
        return new ConfiguredFactory(hashProvider, propertyProvider, versionProvider);
    }

    public static DeviceIdGenerator createInstance(Sha256Provider sha256Provider, StringMapper stringMapper, String str) {
        return new DeviceIdGenerator(sha256Provider, stringMapper, str);
    }
}
