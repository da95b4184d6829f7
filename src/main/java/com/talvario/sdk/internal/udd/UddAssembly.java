package com.talvario.sdk.internal.udd;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface UddAssembly {
    /**
     * Suspend function seen from Java: the returned Object is the VoidResult or the coroutine
     * suspension marker.
     */
    Object run(Continuation<? super VoidResult> continuation);
}
