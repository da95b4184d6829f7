/*
 * Declares one abstract factory method for each public crash type, and each one turns an InitAwait
 * holder into the interface that callers receive. A subclass supplies every conversion. Nothing
 * here builds an object, so the caller must create the holder first and then pass it to the
 * matching create method.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import com.talvario.mobilesdk.crash.api.roadside.EmsService;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices;
import com.talvario.mobilesdk.crash.api.roadside.TowService;
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;

public abstract class CrashComponentFactory {

    public abstract TowService createTowService(InitAwaitTowService initializer);

    public abstract EmsService createEmsService(InitAwaitEmsService initializer);

    public abstract CrashManager createCrashManager(InitAwaitCrashManager initializer);

    public abstract InternalCrashSettings createInternalCrashSettings(InitAwaitInternalCrashSettings initializer);

    public abstract CrashSettingsManager createCrashSettingsManager(InitAwaitCrashSettingsManager initializer);

    public abstract RoadsideServices createRoadsideServices(InitAwaitRoadsideServices initializer);

    public abstract RoadsideServiceManager createRoadsideServiceManager(InitAwaitRoadsideServiceManager initializer);

    public abstract CrashTriageManager createCrashTriageManager(InitAwaitCrashTriageManager initializer);

    /**
     * Whatever the method name says, this maps the daily-refresh holder to a CrashRetryTask, the
     * same type that CrashComponentImpl.getCrashTimer returns.
     */
    public abstract CrashRetryTask createCrashDataSource(InitAwaitDailyRefresh initializer);

}
