/*
 * Declares the contract for a service manager: a flow of its running state, a required flag,
 * callbacks for service start, start failure and destruction, and a run method. run takes a
 * Continuation, so Kotlin calls it as a suspend function.
 */
package com.talvario.mobilesdk.fgs.internal;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface InternalFgsManager {
    Flow<Boolean> isRunning();

    void setRequired(boolean required);

    void onServiceStarted();

    void onServiceStartError(Throwable throwable);

    void onServiceDestroyed();

    Object run(Continuation<? super Unit> continuation);
}
