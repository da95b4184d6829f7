/*
 * Builds a SensorEventDelegate around the channel passed to create. On every call it pulls each
 * other dependency from the providers held in the shared SensorEventDependencies, so each delegate
 * receives whatever those providers return at that moment.
 */
package app.sensor;

import inject.InstanceProvider;

public final class ChannelProviderFactory implements SensorEventDelegateFactory {
    public final SensorEventDependencies dependencies;

    public ChannelProviderFactory(SensorEventDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final SensorEventDelegate create(kotlinx.coroutines.channels.m_2 channel) {
        SensorEventDependencies dependencies = this.dependencies;
        // Most providers are cast to InstanceProvider, but targetWrapperProvider is cast to
        // DelegateProvider. A provider of another type fails with ClassCastException when create
        // runs. The argument order must match SensorEventDelegate's constructor.
        return new SensorEventDelegate(channel, (FlowHolder) ((InstanceProvider) dependencies.flowHolderProvider).get(), (MetadataSink) ((InstanceProvider) dependencies.metadataSinkProvider).get(), (TargetWrapper) ((DelegateProvider) dependencies.targetWrapperProvider).get(), (SensorConfigProvider) ((InstanceProvider) dependencies.configProvider).get(), (AltitudeSource) ((InstanceProvider) dependencies.altitudeSourceProvider).get(), (SessionDataSource) ((InstanceProvider) dependencies.sessionDataSourceProvider).get(), (LocationQuality) ((InstanceProvider) dependencies.locationQualityProvider).get(), (TimeProvider2) ((InstanceProvider) dependencies.timeProvider).get(), (HardBrakeListener) ((InstanceProvider) dependencies.hardBrakeListenerProvider).get());
    }
}
