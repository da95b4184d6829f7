/*
 * Declares four abstract mapping methods, each taking one argument and returning a declared result
 * type, such as AppInfoManagerImpl to AppInfoManager; no bodies or state.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

public abstract class FullyDrawnReporter {
    public abstract SecureStore mapSecureStore(InstallIdRepository installIdRepository);

    public abstract SuspendStep mapSuspendStep(DeviceIdUsageLogger deviceIdUsageLogger);

    public abstract AppInfoManager mapAppInfo(AppInfoManagerImpl appInfoManagerImpl);

    public abstract SuspendStringSource mapSuspendStringSource(DeviceIdGenerator deviceIdGenerator);
}
