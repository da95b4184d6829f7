/*
 * Declares the persisted configuration store: getConfig streams string-keyed maps as a Flow, and
 * update is a suspend call that takes a string-keyed map.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import kotlin.Unit;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface PersistentSdkConfigurationRepository {
    Flow<Map<String, Object>> getConfig();

    Object update(Map<String, ? extends Object> map, Continuation<? super Unit> continuation);
}
