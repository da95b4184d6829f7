/*
 * Declares a single movement-end hook that takes upload and trip-termination flags and a Kotlin
 * function taking a Boolean.
 */
package com.talvario.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TickUploaderAccessor {
    void onMovementEnd(boolean uploadNow, boolean terminateTrip, Function1<? super Boolean, Unit> sound);
}
