/*
 * Declares three abstract bindings that each expose a crash-related service implementation as an
 * AppService. Each binding carries its own qualifier annotation, so a consumer picks the
 * implementation by qualifier rather than by type.
 */
package com.talvario.drivewell.di;

import com.talvario.drivewell.data.service.ActiveCrashUpdaterServiceImpl;
import com.talvario.drivewell.data.service.CrashFlowLauncherServiceImpl;
import com.talvario.drivewell.data.service.CrashListRefresherServiceImpl;
import com.talvario.drivewell.di.qualifier.ActiveCrashUpdaterServiceQualifier;
import com.talvario.drivewell.di.qualifier.CrashFlowLauncherDriverQualifier;
import com.talvario.drivewell.di.qualifier.CrashListRefresherServiceQualifier;
import com.talvario.drivewell.features.account.data.service.AppService;

public abstract class CrashServiceModule {
    public static final int $stable = 0;

    /**
     * All three methods return AppService, so without distinct qualifiers the bindings would clash
     * as duplicates of one type.
     */
    @CrashListRefresherServiceQualifier
    public abstract AppService bindCrashListRefresherService(CrashListRefresherServiceImpl crashListRefresherServiceImpl);

    @ActiveCrashUpdaterServiceQualifier
    public abstract AppService bindActiveCrashUpdaterService(ActiveCrashUpdaterServiceImpl crashUpdaterServiceImpl);

    @CrashFlowLauncherDriverQualifier
    public abstract AppService bindCrashFlowLauncherService(CrashFlowLauncherServiceImpl crashUpdaterServiceImpl);
}
