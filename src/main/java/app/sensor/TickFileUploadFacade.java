/*
 * Suspending controls for tick-file uploads: start or stop scheduled uploading, or upload
 * immediately.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface TickFileUploadFacade {

    Object startScheduling(Continuation<? super kotlin.Unit> continuation);

    Object stopScheduling(Continuation<? super kotlin.Unit> continuation);

    Object uploadNow(Continuation<? super kotlin.Unit> continuation);
}
