/*
 * Assembles a new PlaybackEmitter on each get. It takes seven dependencies fetched from the
 * providers held in the fields, plus a PlaybackTimer and PlaybackState created for that emitter
 * alone. Timer and state are never shared between two emitters built here, while the seven
 * provided objects are whatever the providers return.
 */
package app.sensor;

import di.DependencyFactory;

public final class ServiceComponentProvider implements DependencyFactory {
    /**
     * Field names don't give the types get casts to. This field yields a
     * LoggedCrashSettingsManager, the next a WrapperProvider, then TripEventRelay,
     * SharedSensorFlowSource, ProviderFactory3, SamplerSwitcher and FlowEventStreamRepository.
     */
    public final SettingsManagerFactory extractedDataFlowFactoryProvider;
    public final WrapperProviderFactory spatialEventRepositoryProvider;
    public final CachingProvider internalStateChannelProvider;
    public final CachingProvider sharedSensorFlowSourceProvider;
    public final GeofenceRepositoryFactory geofenceEventRepositoryProvider;
    public final CachingProvider samplerSwitcherProvider;
    public final CachingProvider flowEventStreamRepositoryProvider;

    public ServiceComponentProvider(SettingsManagerFactory extractedDataFlowFactoryProvider, WrapperProviderFactory spatialEventRepositoryProvider, CachingProvider internalStateChannelProvider, CachingProvider sharedSensorFlowSourceProvider, GeofenceRepositoryFactory geofenceEventRepositoryProvider, CachingProvider samplerSwitcherProvider, CachingProvider flowEventStreamRepositoryProvider) {
        this.extractedDataFlowFactoryProvider = extractedDataFlowFactoryProvider;
        this.spatialEventRepositoryProvider = spatialEventRepositoryProvider;
        this.internalStateChannelProvider = internalStateChannelProvider;
        this.sharedSensorFlowSourceProvider = sharedSensorFlowSourceProvider;
        this.geofenceEventRepositoryProvider = geofenceEventRepositoryProvider;
        this.samplerSwitcherProvider = samplerSwitcherProvider;
        this.flowEventStreamRepositoryProvider = flowEventStreamRepositoryProvider;
    }

    @Override
    public final Object get() {
        // The cast order must follow PlaybackEmitter's constructor. A reordered or retyped
        // provider fails with ClassCastException here, not at construction of this factory.
        return new PlaybackEmitter((LoggedCrashSettingsManager) this.extractedDataFlowFactoryProvider.get(), (WrapperProvider) this.spatialEventRepositoryProvider.get(), (TripEventRelay) this.internalStateChannelProvider.get(), (SharedSensorFlowSource) this.sharedSensorFlowSourceProvider.get(), (ProviderFactory3) this.geofenceEventRepositoryProvider.get(), (SamplerSwitcher) this.samplerSwitcherProvider.get(), (FlowEventStreamRepository) this.flowEventStreamRepositoryProvider.get(), new PlaybackTimer(), new PlaybackState());
    }
}
