package app.sensor;

public final class WifiInfoTupleCollectorProvider implements pb.c_2 {
    public final pb.e_2 recorderProvider;
    public final ec.a_2 sensorProvider;
    public final ec.a_2 trackerProvider;

    public WifiInfoTupleCollectorProvider(pb.e_2 provider, ec.a_2 provider2, ec.a_2 provider3) {
        this.recorderProvider = provider;
        this.sensorProvider = provider2;
        this.trackerProvider = provider3;
    }

    @Override
    public final Object get() {
        // All three providers are resolved on each call, so every get() builds a new collector.
        // Each must yield the cast type.
        return new WifiInfoTupleCollector((WifiState) this.recorderProvider.get(), (Timing) this.sensorProvider.get(), (SensorStateSource) this.trackerProvider.get());
    }
}
