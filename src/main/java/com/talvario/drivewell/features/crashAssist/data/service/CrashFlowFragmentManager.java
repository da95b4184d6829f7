/*
 * Declares a flow of crash ids plus suspend calls to start triage with an id and to end it.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CrashFlowFragmentManager {
    Flow crashIdAsFlowToStartTriage();

    Object endTriage(Continuation<? super Unit> continuation);

    Object startTriage(String str, Continuation<? super Unit> continuation);
}
