/*
 * Supplies BatteryObserverImpl objects to Dagger from five dependencies: a broadcast flow, a
 * NominalBatteryWakeupTriggerScheduler, the platform PowerManager, a time provider and a
 * diagnostic event sink. The providers are stored at construction and queried only inside get,
 * which hands the resolved values to newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.battery;

import android.os.PowerManager;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BatteryObserverImpl_Factory implements Factory {
    private final Provider broadcastFlowProvider;
    private final Provider diagnosticEventSinkProvider;
    private final Provider nominalBatteryWakeupTriggerSchedulerProvider;
    private final Provider powerManagerProvider;
    private final Provider timeProvider;

    /**
     * The parameter order here, in create and in newInstance is broadcast flow, scheduler, power
     * manager, time provider, sink. It differs from the field order, so positional callers must
     * follow this signature.
     */
    public BatteryObserverImpl_Factory(Provider broadcastFlowProvider, Provider nominalBatteryWakeupTriggerSchedulerProvider, Provider powerManagerProvider, Provider timeProvider, Provider diagnosticEventSinkProvider) {
        this.broadcastFlowProvider = broadcastFlowProvider;
        this.nominalBatteryWakeupTriggerSchedulerProvider = nominalBatteryWakeupTriggerSchedulerProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.timeProvider = timeProvider;
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
    }

    public static BatteryObserverImpl_Factory create(Provider broadcastFlowProvider, Provider nominalBatteryWakeupTriggerSchedulerProvider, Provider powerManagerProvider, Provider timeProvider, Provider diagnosticEventSinkProvider) {
        return new BatteryObserverImpl_Factory(broadcastFlowProvider, nominalBatteryWakeupTriggerSchedulerProvider, powerManagerProvider, timeProvider, diagnosticEventSinkProvider);
    }

    /**
     * Builds directly from already resolved objects without touching any provider.
     */
    public static BatteryObserverImpl newInstance(BroadcastFlow broadcastFlow, NominalBatteryWakeupTriggerScheduler nominalBatteryWakeupTriggerScheduler, PowerManager powerManager, TimeProvider timeProvider, DiagnosticEventSink diagnosticEventSink) {
        return new BatteryObserverImpl(broadcastFlow, nominalBatteryWakeupTriggerScheduler, powerManager, timeProvider, diagnosticEventSink);
    }

    @Override
    public BatteryObserverImpl get() {
        // Each raw provider result is cast to its expected type, so a provider bound to the wrong
        // type fails here with ClassCastException. A new observer is built on every call.
        return newInstance((BroadcastFlow) this.broadcastFlowProvider.get(), (NominalBatteryWakeupTriggerScheduler) this.nominalBatteryWakeupTriggerSchedulerProvider.get(), (PowerManager) this.powerManagerProvider.get(), (TimeProvider) this.timeProvider.get(), (DiagnosticEventSink) this.diagnosticEventSinkProvider.get());
    }
}
