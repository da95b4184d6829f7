package com.talvario.sdk.internal.udd;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UddAssembly {
    /**
     * Suspend function seen from Java: the returned Object is the Unit or the coroutine
     * suspension marker.
     */
    Object run(Continuation<? super Unit> continuation);
}
