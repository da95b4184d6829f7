package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Interface to manage permission requirements in the SensorEngine
 */
public interface SensorEnginePermissionsManager {
    /**
     * Provides a flow of missing permissions
     */
    Flow getMissingPermissions();

    /**
     * Refreshes the permissions.
     */
    Object refreshPermissions(Continuation<? super Unit> continuation);
}
