package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import results.VoidResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

/**
 * Interface to manage permission requirements in the SensorEngine
 */
public interface SensorEnginePermissionsManager {
    /**
     * Provides a flow of missing permissions
     */
    h_2 getMissingPermissions();

    /**
     * Refreshes the permissions.
     */
    Object refreshPermissions(Continuation<? super VoidResult> continuation);
}
