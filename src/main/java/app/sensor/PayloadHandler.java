/*
 * Declares a single callback that receives a recorded playback Payload.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload;

public abstract interface PayloadHandler {
   public abstract void handlePayload(Payload payload);
}
