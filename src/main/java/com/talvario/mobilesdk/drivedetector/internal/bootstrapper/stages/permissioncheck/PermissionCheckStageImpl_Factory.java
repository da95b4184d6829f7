/*
 * Dagger factory for PermissionCheckStageImpl, built from providers of a permission observer, a
 * diagnostic event sink and a time provider. get resolves the three providers in constructor order
 * and calls newInstance, which constructs a new stage each time; create simply wraps the
 * constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;
import com.talvario.mobilesdk.permission.tminternal.PermissionObserver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionCheckStageImpl_Factory implements Factory<PermissionCheckStageImpl> {
    private final Provider<DiagnosticEventSink> diagnosticEventSinkProvider;
    private final Provider<PermissionObserver> permissionObserverProvider;
    private final Provider<TimeProvider> timeProvider;

    /**
     * Order is observer, sink, time; it matches the order in which get reads the providers and
     * newInstance passes them to the stage constructor.
     */
    public PermissionCheckStageImpl_Factory(Provider<PermissionObserver> permissionObserverProvider, Provider<DiagnosticEventSink> diagnosticEventSinkProvider, Provider<TimeProvider> timeProvider) {
        this.permissionObserverProvider = permissionObserverProvider;
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public PermissionCheckStageImpl get() {
        return newInstance((PermissionObserver) this.permissionObserverProvider.get(), (DiagnosticEventSink) this.diagnosticEventSinkProvider.get(), (TimeProvider) this.timeProvider.get());
    }

    public static PermissionCheckStageImpl_Factory create(Provider<PermissionObserver> permissionObserverProvider, Provider<DiagnosticEventSink> diagnosticEventSinkProvider, Provider<TimeProvider> timeProvider) {
        return new PermissionCheckStageImpl_Factory(permissionObserverProvider, diagnosticEventSinkProvider, timeProvider);
    }

    /**
     * Direct construction path that bypasses the providers, usable when the observer, sink and
     * time provider are already at hand.
     */
    public static PermissionCheckStageImpl newInstance(PermissionObserver permissionObserver, DiagnosticEventSink diagnosticEventSink, TimeProvider timeProvider) {
        return new PermissionCheckStageImpl(permissionObserver, diagnosticEventSink, timeProvider);
    }
}
