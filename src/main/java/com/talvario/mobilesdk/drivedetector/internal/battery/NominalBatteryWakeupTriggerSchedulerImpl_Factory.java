package com.talvario.mobilesdk.drivedetector.internal.battery;

import androidx.work.WorkManager;

import ec.a_2;

import pb.c_2;

public final class NominalBatteryWakeupTriggerSchedulerImpl_Factory implements c_2 {
    private final a_2 workManagerProvider;

    public NominalBatteryWakeupTriggerSchedulerImpl_Factory(a_2 workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    public static NominalBatteryWakeupTriggerSchedulerImpl_Factory create(a_2 workManagerProvider) {
        return new NominalBatteryWakeupTriggerSchedulerImpl_Factory(workManagerProvider);
    }

    /**
     * This is the direct construction path. get delegates here, so both ways build the scheduler
     * identically.
     */
    public static NominalBatteryWakeupTriggerSchedulerImpl newInstance(WorkManager workManager) {
        return new NominalBatteryWakeupTriggerSchedulerImpl(workManager);
    }

    @Override
    public NominalBatteryWakeupTriggerSchedulerImpl get() {
        // Returns a new scheduler on each call, built around whatever WorkManager the source hands
        // back.
        return newInstance((WorkManager) this.workManagerProvider.get());
    }
}
