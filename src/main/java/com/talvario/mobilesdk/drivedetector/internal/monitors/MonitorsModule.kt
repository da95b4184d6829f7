/*
 * Wires the detecting stage's monitors into Dagger. Abstract @Binds methods map each monitor's
 * Factory interface, and GlobalMonitors, to an implementation class. The companion's @Provides
 * methods then call those factories to build nine stage-wide monitors. Each provider passes the
 * shared event stream from EventSource. Eight also pass the qualified stage CoroutineScope, and
 * seven pass a monitor-specific config read from ConfigurationSnapshot.sdkConfiguration. Every
 * binding carries @DetectingStageScoped, so within one stage component each factory and monitor is
 * built at most once and then reused. GlobalMonitorsImpl gathers the nine monitors for callers.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageModule
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageScoped
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.bluetooth.BluetoothMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.carconnection.CarConnectionMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.uimode.UiModeMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.getGlobalAggregateCarConnectionMonitorConfig
import com.talvario.mobilesdk.drivedetector.internal.util.getGlobalCoarseSpeedMonitorConfig
import com.talvario.mobilesdk.drivedetector.internal.util.getGlobalDriveStartActivityMonitorConfig
import com.talvario.mobilesdk.drivedetector.internal.util.getGlobalOnFootMonitorConfig
import com.talvario.mobilesdk.drivedetector.internal.util.getGlobalSpeedMonitorConfig
import com.talvario.mobilesdk.drivedetector.internal.util.getGlobalStepCountMonitorConfig
import com.talvario.mobilesdk.drivedetector.internal.util.getGlobalStepDetectMonitorConfig

import dagger.Binds
import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineScope

@Module
internal abstract class MonitorsModule {
    /**
     * Fourteen factory bindings follow this pattern. Any request for X.Factory in the stage gets
     * the matching FactoryImpl, and the scope annotation keeps that impl as one shared instance
     * per stage component. So every monitor made through a given factory comes from the same
     * factory object.
     */
    @DetectingStageScoped
    @Binds
    abstract fun bindActivityMonitorFactory(impl: ActivityMonitorFactoryImpl): ActivityMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindAggregateCarConnectionMonitorFactory(impl: AggregateCarConnectionMonitorFactoryImpl): AggregateCarConnectionMonitor.Factory

    /**
     * The Bluetooth, car connection, stationary, drive-end activity and UI mode factories are
     * bound here, but the companion object builds no global monitor from them. Monitors from these
     * factories are created by whatever in the stage injects them.
     */
    @DetectingStageScoped
    @Binds
    abstract fun bindBluetoothMonitorFactory(impl: BluetoothMonitorFactoryImpl): BluetoothMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindCarConnectionMonitorFactory(impl: CarConnectionMonitorFactoryImpl): CarConnectionMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindCoarseSpeedMonitorFactory(impl: CoarseSpeedMonitorFactoryImpl): CoarseSpeedMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindDriveStartActivityMonitorFactory(impl: DriveStartActivityMonitorFactoryImpl): DriveStartActivityMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindLocationMonitorFactory(impl: LocationMonitorFactoryImpl): LocationMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindOnFootMonitorFactory(impl: OnFootMonitorFactoryImpl): OnFootMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindSpeedMonitorFactory(impl: SpeedMonitorFactoryImpl): SpeedMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindStationaryMonitorFactory(impl: StationaryMonitorFactoryImpl): StationaryMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindStepCountMonitorFactory(impl: StepCountMonitorFactoryImpl): StepCountMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindStepDetectMonitorFactory(impl: StepDetectMonitorFactoryImpl): StepDetectMonitor.Factory

    /**
     * Dagger keys this binding on the DriveEndActivityMonitor.Factory return type, not on the
     * method name.
     */
    @DetectingStageScoped
    @Binds
    abstract fun bindStopActivityMonitorFactory(impl: DriveEndActivityMonitorFactoryImpl): DriveEndActivityMonitor.Factory

    @DetectingStageScoped
    @Binds
    abstract fun bindUiModeMonitorFactory(impl: UiModeMonitorFactoryImpl): UiModeMonitor.Factory

    /**
     * Requests for GlobalMonitors resolve to GlobalMonitorsImpl. Its constructor takes the nine
     * monitor types the companion object provides, so adding a property there needs a provider for
     * that type in this stage.
     */
    @DetectingStageScoped
    @Binds
    abstract fun bindGlobalMonitors(impl: GlobalMonitorsImpl): GlobalMonitors

    companion object {
        /**
         * Builds the stage's ActivityMonitor from the stage scope and the shared events, with no
         * config. The StageScope qualifier makes Dagger inject the stage's own CoroutineScope;
         * without it, the graph would look for an unqualified CoroutineScope binding instead.
         */
        @DetectingStageScoped
        @Provides
        fun provideGlobalActivityMonitor(
            factory: ActivityMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource
        ): ActivityMonitor = factory.create(scope, eventSource.events)

        /**
         * The config from getGlobalAggregateCarConnectionMonitorConfig() is read only when this
         * scoped monitor is first built. This module never re-reads it for the same monitor during
         * the stage.
         */
        @DetectingStageScoped
        @Provides
        fun provideGlobalAggregateCarConnectionMonitor(
            factory: AggregateCarConnectionMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource,
            config: ConfigurationSnapshot,
        ): AggregateCarConnectionMonitor {
            return factory.create(
                scope,
                eventSource.events,
                config.sdkConfiguration.getGlobalAggregateCarConnectionMonitorConfig()
            )
        }

        /**
         * Unlike the other eight providers, this one takes no CoroutineScope. The coarse speed
         * factory gets only the event stream and its config, so this call ties the monitor to no
         * stage scope.
         */
        @DetectingStageScoped
        @Provides
        fun provideGlobalCoarseSpeedMonitor(
            factory: CoarseSpeedMonitor.Factory,
            eventSource: EventSource,
            config: ConfigurationSnapshot,
        ): CoarseSpeedMonitor {
            return factory.create(
                eventSource.events,
                config.sdkConfiguration.getGlobalCoarseSpeedMonitorConfig()
            )
        }

        @DetectingStageScoped
        @Provides
        fun provideGlobalDriveStartActivityMonitor(
            factory: DriveStartActivityMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource,
            config: ConfigurationSnapshot,
        ): DriveStartActivityMonitor {
            return factory.create(
                scope,
                eventSource.events,
                config.sdkConfiguration.getGlobalDriveStartActivityMonitorConfig()
            )
        }

        /**
         * Like the activity monitor, the location monitor gets no configuration argument, only the
         * stage scope and the shared events.
         */
        @DetectingStageScoped
        @Provides
        fun provideGlobalLocationMonitor(
            factory: LocationMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource,
        ): LocationMonitor {
            return factory.create(scope, eventSource.events)
        }

        @DetectingStageScoped
        @Provides
        fun provideGlobalOnFootMonitor(
            factory: OnFootMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource,
            config: ConfigurationSnapshot,
        ): OnFootMonitor {
            return factory.create(
                scope,
                eventSource.events,
                config.sdkConfiguration.getGlobalOnFootMonitorConfig()
            )
        }

        /**
         * All nine providers hand the same eventSource.events value to their factories, so every
         * global monitor is fed from the one stream the stage's EventSource exposes.
         */
        @DetectingStageScoped
        @Provides
        fun provideGlobalSpeedMonitor(
            factory: SpeedMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource,
            config: ConfigurationSnapshot,
        ): SpeedMonitor {
            return factory.create(
                scope,
                eventSource.events,
                config.sdkConfiguration.getGlobalSpeedMonitorConfig()
            )
        }

        @DetectingStageScoped
        @Provides
        fun provideGlobalStepCountMonitor(
            factory: StepCountMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource,
            config: ConfigurationSnapshot,
        ): StepCountMonitor {
            return factory.create(
                scope,
                eventSource.events,
                config.sdkConfiguration.getGlobalStepCountMonitorConfig()
            )
        }

        /**
         * This is the last global provider. Together with the eight above it, it covers every
         * constructor argument of GlobalMonitorsImpl.
         */
        @DetectingStageScoped
        @Provides
        fun provideGlobalStepDetectMonitor(
            factory: StepDetectMonitor.Factory,
            @DetectingStageModule.StageScope scope: CoroutineScope,
            eventSource: EventSource,
            config: ConfigurationSnapshot,
        ): StepDetectMonitor {
            return factory.create(
                scope,
                eventSource.events,
                config.sdkConfiguration.getGlobalStepDetectMonitorConfig()
            )
        }
    }
}
