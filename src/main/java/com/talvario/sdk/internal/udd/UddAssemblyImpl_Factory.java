/*
 * Builds UddAssemblyImpl objects for Dagger from five providers fixed at construction. Each get
 * call asks every provider for a value, casts the results to CmtDriveDetectorSdkConfiguration,
 * DiagnosticEventReporter, SuspendedMode, SuspendedModeRefreshTrigger and UddFgsManager, and hands
 * them to newInstance, which calls the constructor in that same order. No instance is cached here,
 * so each get builds a new assembly.
 */
package com.talvario.sdk.internal.udd;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode;
import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter;
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger;
import com.talvario.sdk.internal.udd.fgs.UddFgsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UddAssemblyImpl_Factory implements Factory {
    private final Provider configurationProvider;
    private final Provider reporterProvider;
    private final Provider modeProvider;
    private final Provider triggerProvider;
    private final Provider managerProvider;

    /**
     * Providers are matched by position only: the raw Provider type gives no compile-time check,
     * so a provider passed in the wrong slot shows up as a ClassCastException on the first get
     * call, not here.
     */
    public UddAssemblyImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.configurationProvider = provider;
        this.reporterProvider = provider2;
        this.modeProvider = provider3;
        this.triggerProvider = provider4;
        this.managerProvider = provider5;
    }

    @Override
    public UddAssemblyImpl get() {
        return newInstance((CmtDriveDetectorSdkConfiguration) this.configurationProvider.get(), (DiagnosticEventReporter) this.reporterProvider.get(), (SuspendedMode) this.modeProvider.get(), (SuspendedModeRefreshTrigger) this.triggerProvider.get(), (UddFgsManager) this.managerProvider.get());
    }

    public static UddAssemblyImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new UddAssemblyImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static UddAssemblyImpl newInstance(CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration, DiagnosticEventReporter diagnosticEventReporter, SuspendedMode suspendedMode, SuspendedModeRefreshTrigger suspendedModeRefreshTrigger, UddFgsManager uddFgsManager) {
        return new UddAssemblyImpl(cmtDriveDetectorSdkConfiguration, diagnosticEventReporter, suspendedMode, suspendedModeRefreshTrigger, uddFgsManager);
    }
}
