package app.sensor;

public final class AudioFlowTimeoutSourceFactory implements pb.c_2 {
    public final pb.e_2 flowSourceProvider;
    public final ec.a_2 timingProvider;

    public AudioFlowTimeoutSourceFactory(pb.e_2 flowSourceProvider, ec.a_2 timingProvider) {
        this.flowSourceProvider = flowSourceProvider;
        this.timingProvider = timingProvider;
    }

    @Override
    public final Object get() {
        // Both dependencies are resolved at each get(), and every call builds a new
        // AudioFlowTimeoutSource.
        TimedFlowSource2 flowSource = (TimedFlowSource2) this.flowSourceProvider.get();
        Timing timing = (Timing) this.timingProvider.get();
        return new AudioFlowTimeoutSource(flowSource, timing);
    }
}
