package com.talvario.mobilesdk.core.internal;

import java.util.Map;

public final class DefaultConfigHolderFactory implements pb.c_2 {
    private final ec.a_2 mapProvider;

    public DefaultConfigHolderFactory(ec.a_2 provider) {
        this.mapProvider = provider;
    }

    /**
     * The raw Map cast is unchecked, so key and value types are not verified here.
     */
    @Override
    public final DefaultConfigHolder get() {
        return provideDefaultConfigHolder((Map) this.mapProvider.get());
    }

    public static DefaultConfigHolderFactory create(ec.a_2 provider) {
        return new DefaultConfigHolderFactory(provider);
    }

    public static DefaultConfigHolder provideDefaultConfigHolder(Map<String, Object> map) {
        return new DefaultConfigHolder(map);
    }
}
