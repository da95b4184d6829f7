package com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

/**
 * IdProvider interface giving access to the ids used by the SensorEngine.
 */
public interface SensorEngineIdProvider {
    /**
     * Provides a flow of the session info.
     */
    h_2 getSessionInfo();

    /**
     * @return the install id
     */
    Object installId(Continuation<? super String> continuation);
}
