package com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * IdProvider interface giving access to the ids used by the SensorEngine.
 */
public interface SensorEngineIdProvider {
    /**
     * Provides a flow of the session info.
     */
    Flow getSessionInfo();

    /**
     * @return the install id
     */
    Object installId(Continuation<? super String> continuation);
}
