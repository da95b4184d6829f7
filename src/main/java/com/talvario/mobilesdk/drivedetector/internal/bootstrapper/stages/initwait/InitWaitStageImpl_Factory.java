/*
 * Dagger factory that builds InitWaitStageImpl objects from four injected providers: a diagnostic
 * event sink, a component enabler, a time provider and a dirty geofence tracker. The constructor
 * or create stores the providers. get pulls one value from each, in the order the implementation's
 * constructor expects, and passes them to newInstance, which can also be called directly with
 * ready dependencies.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler.ComponentEnabler;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InitWaitStageImpl_Factory implements Factory<InitWaitStageImpl> {
    private final Provider<ComponentEnabler> componentEnablerProvider;
    private final Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider;
    private final Provider<DiagnosticEventSink> diagnosticEventSinkProvider;
    private final Provider<TimeProvider> timeProvider;

    /**
     * Parameters arrive as sink, enabler, time, tracker, which differs from the alphabetical field
     * order; get and newInstance use this same order, so any reorder must change all three
     * together.
     */
    public InitWaitStageImpl_Factory(Provider<DiagnosticEventSink> diagnosticEventSinkProvider, Provider<ComponentEnabler> componentEnablerProvider, Provider<TimeProvider> timeProvider, Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider) {
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
        this.componentEnablerProvider = componentEnablerProvider;
        this.timeProvider = timeProvider;
        this.dirtyGeofenceTrackerProvider = dirtyGeofenceTrackerProvider;
    }

    @Override
    public InitWaitStageImpl get() {
        // Each call asks every provider again and constructs a new InitWaitStageImpl; whether the
        // dependencies are shared depends on the providers, not on this factory.
        return newInstance((DiagnosticEventSink) this.diagnosticEventSinkProvider.get(), (ComponentEnabler) this.componentEnablerProvider.get(), (TimeProvider) this.timeProvider.get(), (DirtyGeofenceTracker) this.dirtyGeofenceTrackerProvider.get());
    }

    public static InitWaitStageImpl_Factory create(Provider<DiagnosticEventSink> diagnosticEventSinkProvider, Provider<ComponentEnabler> componentEnablerProvider, Provider<TimeProvider> timeProvider, Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider) {
        return new InitWaitStageImpl_Factory(diagnosticEventSinkProvider, componentEnablerProvider, timeProvider, dirtyGeofenceTrackerProvider);
    }

    public static InitWaitStageImpl newInstance(DiagnosticEventSink diagnosticEventSink, ComponentEnabler componentEnabler, TimeProvider timeProvider, DirtyGeofenceTracker dirtyGeofenceTracker) {
        return new InitWaitStageImpl(diagnosticEventSink, componentEnabler, timeProvider, dirtyGeofenceTracker);
    }
}
