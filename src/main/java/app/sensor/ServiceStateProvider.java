/*
 * Dagger Factory creating a new RecognitionRateLimiter on each get. It passes a TimedFlowQuery
 * from the first provider and a DrivingAdapter from the second, fetched at that call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceStateProvider implements Factory {
    public final Provider blackoutEventRepositoryProvider;
    public final DrivingAdapterFactory managerProvider;

    public ServiceStateProvider(Provider blackoutEventRepositoryProvider, DrivingAdapterFactory managerProvider) {
        this.blackoutEventRepositoryProvider = blackoutEventRepositoryProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        return new RecognitionRateLimiter((TimedFlowQuery) this.blackoutEventRepositoryProvider.get(), (DrivingAdapter) this.managerProvider.get());
    }
}
