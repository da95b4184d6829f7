/*
 * Declares impact detection control: request and end calls keyed by an ImpactDetectionReason, plus
 * a suspending run.
 */
package com.talvario.sdk.internal.coordinate;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ImpactCoordinator {
    void endImpactRequest(ImpactDetectionReason impactDetectionReason);

    void requestImpactDetection(ImpactDetectionReason impactDetectionReason);

    Object run(Continuation<? super Unit> continuation);
}
