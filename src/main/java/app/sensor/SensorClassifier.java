/*
 * Suspend-style contract: classify takes a FlowState and completes through the continuation with a
 * SaveResult.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SaveResult;

import kotlin.coroutines.Continuation;

public abstract interface SensorClassifier {
    Object classify(FlowState flowState, Continuation<? super SaveResult> continuation);
}
