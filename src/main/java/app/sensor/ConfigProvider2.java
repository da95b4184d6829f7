package app.sensor;

/**
 * Builds a new BatteryAwareRecognitionFlow on every get call from a timed flow query and a
 * location quality source.
 */
public final class ConfigProvider2 implements pb.c_2 {
    public final ec.a_2 locationQualityProvider;
    public final pb.e_2 timedFlowQueryProvider;

    public ConfigProvider2(pb.e_2 timedFlowQueryProvider, ec.a_2 locationQualityProvider) {
        this.timedFlowQueryProvider = timedFlowQueryProvider;
        this.locationQualityProvider = locationQualityProvider;
    }

    @Override
    public final Object get() {
        TimedFlowQuery timedFlowQuery = (TimedFlowQuery) this.timedFlowQueryProvider.get();
        LocationQuality locationQuality = (LocationQuality) this.locationQualityProvider.get();
        return new BatteryAwareRecognitionFlow(timedFlowQuery, locationQuality);
    }
}
