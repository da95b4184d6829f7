/*
 * Suspending contract for playing one Payload. It may throw IllegalAccessException,
 * InstantiationException or InvocationTargetException, and callers must handle them.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload;

import kotlin.Unit;
import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.Continuation;

public interface PayloadPlayer {
    Object play(Payload payload, Continuation<? super Unit> continuation) throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
