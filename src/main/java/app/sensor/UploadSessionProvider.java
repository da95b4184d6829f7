/*
 * Factory producing a BatteryTimeSampler from a TimeProvider2, a Timing and a LocationQuality
 * taken from three injected providers.
 */
package app.sensor;

public final class UploadSessionProvider implements dagger.internal.Factory {
    public final javax.inject.Provider timeProviderProvider;
    public final javax.inject.Provider timingProvider;
    public final javax.inject.Provider locationQualityProvider;

    public UploadSessionProvider(javax.inject.Provider timeProviderProvider, javax.inject.Provider timingProvider, javax.inject.Provider locationQualityProvider) {
        this.timeProviderProvider = timeProviderProvider;
        this.timingProvider = timingProvider;
        this.locationQualityProvider = locationQualityProvider;
    }

    /**
     * Providers are read in constructor order, and a new sampler is built on every call. A
     * provider returning another type fails its cast.
     */
    @Override
    public final Object get() {
        return new BatteryTimeSampler((TimeProvider2) this.timeProviderProvider.get(), (Timing) this.timingProvider.get(), (LocationQuality) this.locationQualityProvider.get());
    }
}
