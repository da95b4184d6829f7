/*
 * Declares run, a Kotlin suspend entry point completing with Unit.
 */
package com.talvario.drivewell.features.account.data.service;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AppService {
    Object run(Continuation<? super Unit> continuation);
}
