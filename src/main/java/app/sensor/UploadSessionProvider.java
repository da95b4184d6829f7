package app.sensor;

public final class UploadSessionProvider implements pb.c_2 {
    public final ec.a_2 timeProviderProvider;
    public final ec.a_2 timingProvider;
    public final ec.a_2 locationQualityProvider;

    public UploadSessionProvider(ec.a_2 timeProviderProvider, ec.a_2 timingProvider, ec.a_2 locationQualityProvider) {
        this.timeProviderProvider = timeProviderProvider;
        this.timingProvider = timingProvider;
        this.locationQualityProvider = locationQualityProvider;
    }

    @Override
    public final Object get() {
        // Builds a new BatteryTimeSampler on every get(). The three providers must yield exactly
        // these types, or the casts throw.
        return new BatteryTimeSampler((TimeProvider2) this.timeProviderProvider.get(), (Timing) this.timingProvider.get(), (LocationQuality) this.locationQualityProvider.get());
    }
}
