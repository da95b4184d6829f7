/*
 * Java form of a Kotlin suspend function run that completes with Unit.
 */
package com.talvario.sdk.internal.fgs;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface FgsAssembly {
    Object run(Continuation<? super Unit> continuation);
}
