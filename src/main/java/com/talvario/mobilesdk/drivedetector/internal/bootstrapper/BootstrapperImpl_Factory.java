/*
 * Assembles BootstrapperImpl for Dagger from seven dependencies: a factory for the init-wait stage
 * component, a bad news delivery typed to DdBadNews, the stage stack, the wakeup and environment
 * diagnostic reporters, the state aggregator and a dirty geofence tracker. Only get resolves the
 * providers. It passes the results by position to newInstance, which calls the constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait.InitWaitStageComponent;
import com.talvario.mobilesdk.drivedetector.internal.environment.EnvironmentDiagnosticReporter;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.drivedetector.internal.wakeup.WakeupDiagnosticReporter;
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BootstrapperImpl_Factory implements Factory {
    private final Provider badNewsDeliveryProvider;
    private final Provider dirtyGeofenceTrackerProvider;
    private final Provider environmentDiagnosticReporterProvider;
    /**
     * Yields InitWaitStageComponent.Factory, a builder for the stage component, not the component
     * itself.
     */
    private final Provider initWaitStageComponentFactoryProvider;
    private final Provider stageStackProvider;
    private final Provider stateAggregatorProvider;
    private final Provider wakeupDiagnosticReporterProvider;

    /**
     * The parameter order, shared by create and newInstance, is init-wait factory, bad news
     * delivery, stage stack, wakeup reporter, environment reporter, state aggregator, geofence
     * tracker. The field declarations use a different order, so callers must match this signature.
     */
    public BootstrapperImpl_Factory(Provider initWaitStageComponentFactory, Provider badNewsDelivery, Provider stageStack, Provider wakeupDiagnosticReporter, Provider environmentDiagnosticReporter, Provider stateAggregator, Provider dirtyGeofenceTracker) {
        this.initWaitStageComponentFactoryProvider = initWaitStageComponentFactory;
        this.badNewsDeliveryProvider = badNewsDelivery;
        this.stageStackProvider = stageStack;
        this.wakeupDiagnosticReporterProvider = wakeupDiagnosticReporter;
        this.environmentDiagnosticReporterProvider = environmentDiagnosticReporter;
        this.stateAggregatorProvider = stateAggregator;
        this.dirtyGeofenceTrackerProvider = dirtyGeofenceTracker;
    }

    public static BootstrapperImpl_Factory create(Provider initWaitStageComponentFactory, Provider badNewsDelivery, Provider stageStack, Provider wakeupDiagnosticReporter, Provider environmentDiagnosticReporter, Provider stateAggregator, Provider dirtyGeofenceTracker) {
        return new BootstrapperImpl_Factory(initWaitStageComponentFactory, badNewsDelivery, stageStack, wakeupDiagnosticReporter, environmentDiagnosticReporter, stateAggregator, dirtyGeofenceTracker);
    }

    /**
     * Takes already resolved dependencies and skips the providers entirely.
     */
    public static BootstrapperImpl newInstance(InitWaitStageComponent.Factory factory, BadNewsDelivery<DdBadNews> badNewsDelivery, StageStack stageStack, WakeupDiagnosticReporter wakeupDiagnosticReporter, EnvironmentDiagnosticReporter environmentDiagnosticReporter, StateAggregator stateAggregator, DirtyGeofenceTracker dirtyGeofenceTracker) {
        return new BootstrapperImpl(factory, badNewsDelivery, stageStack, wakeupDiagnosticReporter, environmentDiagnosticReporter, stateAggregator, dirtyGeofenceTracker);
    }

    @Override
    public BootstrapperImpl get() {
        // The DdBadNews type argument is erased, so the raw cast checks only for BadNewsDelivery
        // itself. Every call resolves all seven providers and constructs a new bootstrapper.
        return newInstance((InitWaitStageComponent.Factory) this.initWaitStageComponentFactoryProvider.get(), (BadNewsDelivery) this.badNewsDeliveryProvider.get(), (StageStack) this.stageStackProvider.get(), (WakeupDiagnosticReporter) this.wakeupDiagnosticReporterProvider.get(), (EnvironmentDiagnosticReporter) this.environmentDiagnosticReporterProvider.get(), (StateAggregator) this.stateAggregatorProvider.get(), (DirtyGeofenceTracker) this.dirtyGeofenceTrackerProvider.get());
    }
}
