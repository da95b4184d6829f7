/*
 * Supplies crash polling data models as a Kotlin Flow for collectors.
 */
package com.talvario.mobilesdk.crash.internal;

public interface CrashEventSource {
    kotlinx.coroutines.flow.Flow<CurrentCrashPollingDataModel> observeEvents();
}
