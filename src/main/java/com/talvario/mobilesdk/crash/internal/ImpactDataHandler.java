/*
 * One suspending callback that receives a SensorEngineImpactData value and completes with Unit
 * through its continuation.
 */
package com.talvario.mobilesdk.crash.internal;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData;

import kotlin.coroutines.Continuation;

public interface ImpactDataHandler {
    Object onImpact(SensorEngineImpactData sensorEngineImpactData, Continuation<? super kotlin.Unit> continuation);
}
