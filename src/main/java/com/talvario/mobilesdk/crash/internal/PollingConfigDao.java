/*
 * Exposes crash polling data as a Flow of CurrentCrashPollingDataModel lists.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlinx.coroutines.flow.Flow;
public interface PollingConfigDao {
    Flow<java.util.List<CurrentCrashPollingDataModel>> observePollingConfigs();
}
