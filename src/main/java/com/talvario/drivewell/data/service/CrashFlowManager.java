/*
 * Exposes the active crash as a Flow, plus suspending calls to start triage for a crash id and to
 * end it.
 */
package com.talvario.drivewell.data.service;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CrashFlowManager {
    Flow getActiveCrash();

    Object startTriage(String crashId, Continuation<? super Unit> continuation);

    Object endTriage(Continuation<? super Unit> continuation);
}
