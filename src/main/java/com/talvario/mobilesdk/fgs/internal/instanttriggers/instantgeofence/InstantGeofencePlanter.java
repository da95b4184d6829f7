package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface InstantGeofencePlanter {
    /**
     * Both calls suspend, and each completes with a Unit.
     */
    Object plant(Continuation<? super Unit> continuation);

    Object remove(Continuation<? super Unit> continuation);
}
