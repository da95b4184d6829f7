package app.sensor;

import di.DependencyFactory;
import inject.InstanceProvider;

public final class ServiceStateProvider implements DependencyFactory {
    public final InstanceProvider blackoutEventRepositoryProvider;
    public final DrivingAdapterFactory managerProvider;

    public ServiceStateProvider(InstanceProvider blackoutEventRepositoryProvider, DrivingAdapterFactory managerProvider) {
        this.blackoutEventRepositoryProvider = blackoutEventRepositoryProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        // Every call builds a new limiter. blackoutEventRepositoryProvider must yield a
        // TimedFlowQuery, or the cast throws.
        return new RecognitionRateLimiter((TimedFlowQuery) this.blackoutEventRepositoryProvider.get(), (DrivingAdapter) this.managerProvider.get());
    }
}
