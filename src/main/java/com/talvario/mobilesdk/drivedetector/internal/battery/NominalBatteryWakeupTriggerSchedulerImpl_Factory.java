/*
 * Supplies NominalBatteryWakeupTriggerSchedulerImpl objects whose only dependency is an androidx
 * WorkManager, taken from a Provider when get is called.
 */
package com.talvario.mobilesdk.drivedetector.internal.battery;

import androidx.work.WorkManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class NominalBatteryWakeupTriggerSchedulerImpl_Factory implements Factory {
    private final Provider workManagerProvider;

    public NominalBatteryWakeupTriggerSchedulerImpl_Factory(Provider workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    public static NominalBatteryWakeupTriggerSchedulerImpl_Factory create(Provider workManagerProvider) {
        return new NominalBatteryWakeupTriggerSchedulerImpl_Factory(workManagerProvider);
    }

    public static NominalBatteryWakeupTriggerSchedulerImpl newInstance(WorkManager workManager) {
        return new NominalBatteryWakeupTriggerSchedulerImpl(workManager);
    }

    @Override
    public NominalBatteryWakeupTriggerSchedulerImpl get() {
        // Fetches the WorkManager from the provider on each call rather than once at factory
        // creation, and constructs a fresh scheduler every time.
        return newInstance((WorkManager) this.workManagerProvider.get());
    }
}
