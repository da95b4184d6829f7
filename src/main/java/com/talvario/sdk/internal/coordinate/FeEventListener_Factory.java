/*
 * Builds FeEventListener objects from four providers: an InternalConfiguration, a Configuration
 * from the types package, a Gson instance and an ImpactManagerAccessor. get() resolves each
 * provider once per call, in that order, casts the raw results and passes them through newInstance
 * to the constructor, producing a new listener each time.
 */
package com.talvario.sdk.internal.coordinate;

import com.talvario.sdk.ImpactManagerAccessor;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeEventListener_Factory implements Factory {
    private final Provider accessorProvider;
    private final Provider configurationProvider;
    private final Provider gsonProvider;
    private final Provider internalConfigurationProvider;

    /**
     * The constructor order is internal configuration, configuration, gson, accessor, unlike the
     * alphabetical order of the fields; create and get() follow this order as well.
     */
    public FeEventListener_Factory(Provider internalConfigurationProvider, Provider configurationProvider, Provider gsonProvider, Provider accessorProvider) {
        this.internalConfigurationProvider = internalConfigurationProvider;
        this.configurationProvider = configurationProvider;
        this.gsonProvider = gsonProvider;
        this.accessorProvider = accessorProvider;
    }

    public static FeEventListener_Factory create(Provider internalConfigurationProvider, Provider configurationProvider, Provider gsonProvider, Provider accessorProvider) {
        return new FeEventListener_Factory(internalConfigurationProvider, configurationProvider, gsonProvider, accessorProvider);
    }

    /**
     * The gson parameter is written fully qualified because Factory alone already names the pb type
     * imported in this file.
     */
    public static FeEventListener newInstance(InternalConfiguration internalConfiguration, Configuration configuration, com.google.gson.Gson gson, ImpactManagerAccessor impactManagerAccessor) {
        return new FeEventListener(internalConfiguration, configuration, gson, impactManagerAccessor);
    }

    @Override
    public FeEventListener get() {
        // Two of the providers yield configuration types, InternalConfiguration and Configuration;
        // if they were swapped when wiring, the mistake would surface here as a
        // ClassCastException.
        return newInstance((InternalConfiguration) this.internalConfigurationProvider.get(), (Configuration) this.configurationProvider.get(), (com.google.gson.Gson) this.gsonProvider.get(), (ImpactManagerAccessor) this.accessorProvider.get());
    }
}
