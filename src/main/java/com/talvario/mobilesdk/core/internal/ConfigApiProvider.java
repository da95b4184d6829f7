/*
 * Dagger factory for ConfigApi. Each get() reads a Retrofit instance from its source and asks
 * ConfigApiModule to build the API, so nothing is cached here. The static provideConfigApi does
 * the same work for a caller that already holds a Retrofit.
 */
package com.talvario.mobilesdk.core.internal;

public final class ConfigApiProvider implements dagger.internal.Factory {
    private final javax.inject.Provider retrofitSource;

    public ConfigApiProvider(javax.inject.Provider retrofitSource) {
        this.retrofitSource = retrofitSource;
    }

    @Override
    public final ConfigApi get() {
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) this.retrofitSource.get();
        ConfigApi configApi = ConfigApiModule.INSTANCE.createApi(retrofit);
        // Throws NullPointerException if the module returned null, so a null API never reaches
        // callers.
        dagger.internal.Preconditions.checkNotNullFromProvides(configApi);
        return configApi;
    }

    public static ConfigApiProvider create(javax.inject.Provider retrofitSource) {
        return new ConfigApiProvider(retrofitSource);
    }

    public static ConfigApi provideConfigApi(retrofit2.Retrofit retrofit) {
        ConfigApi configApi = ConfigApiModule.INSTANCE.createApi(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(configApi);
        return configApi;
    }
}
