/*
 * Declares one Kotlin suspend operation, run, which takes a Continuation when called from Java.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ConfigurationReporter {
    Object run(Continuation<? super Unit> continuation);
}
