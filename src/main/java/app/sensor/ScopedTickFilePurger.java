/*
 * Suspending purge of tick files limited to the given TickFilePurgeScope, completing with Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope;

import kotlin.coroutines.Continuation;

public interface ScopedTickFilePurger {
    Object purge(TickFilePurgeScope scope, Continuation<? super kotlin.Unit> continuation);
}
