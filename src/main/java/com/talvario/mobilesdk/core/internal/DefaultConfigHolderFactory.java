/*
 * Dagger factory that wraps the map from its provider in a new DefaultConfigHolder on each get
 * call.
 */
package com.talvario.mobilesdk.core.internal;

import java.util.Map;

public final class DefaultConfigHolderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider mapProvider;

    public DefaultConfigHolderFactory(javax.inject.Provider provider) {
        this.mapProvider = provider;
    }

    @Override
    public final DefaultConfigHolder get() {
        // This is a raw cast, so the map's key and value types go unchecked here and mismatched
        // entries surface only when read.
        return provideDefaultConfigHolder((Map) this.mapProvider.get());
    }

    public static DefaultConfigHolderFactory create(javax.inject.Provider provider) {
        return new DefaultConfigHolderFactory(provider);
    }

    public static DefaultConfigHolder provideDefaultConfigHolder(Map<String, Object> map) {
        return new DefaultConfigHolder(map);
    }
}
