/*
 * Contract with a suspending await and a callback that receives each SentToSensorFlow.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SentToSensorFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SentToSensorListener {
    Object await(Continuation<? super Unit> continuation);
    void onSent(SentToSensorFlow sentToSensorFlow);
}
