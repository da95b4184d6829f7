package com.talvario.sdk.internal.fgs;

import fc.r_2;

import kotlin.coroutines.Continuation;

public interface FgsAssembly {
    /**
     * This is a Kotlin suspend function seen from Java. It returns either the result or the
     * suspension marker.
     */
    Object run(Continuation<? super r_2> continuation);
}
