/*
 * Passes crash ids to collectors of crashIdAsFlowToStartTriage through one shared flow:
 * startTriage emits an id and endTriage emits null, so null marks that triage has ended.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class CrashFlowFragmentManagerImpl implements CrashFlowFragmentManager {
    public static final int $stable = 8;
    /**
     * Single source of triage state; crashIdAsFlowToStartTriage returns this same object typed as
     * Flow.
     */
    private final MutableSharedFlow _crashIdToStartTriage;

    public CrashFlowFragmentManagerImpl() {
        MutableSharedFlow crashIdFlow;
        // Replay of 1 keeps the latest id or null, so a collector that subscribes after
        // startTriage still receives it; with no extra buffer and SUSPEND overflow, emit waits for
        // slow collectors instead of dropping values.
        crashIdFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
        this._crashIdToStartTriage = crashIdFlow;
    }

    @Override // com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager
    public Flow crashIdAsFlowToStartTriage() {
        return this._crashIdToStartTriage;
    }

    @Override // com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager
    public Object endTriage(Continuation<? super Unit> continuation) {
        // Emitting null replaces the replayed crash id, so later subscribers no longer see a
        // pending triage.
        Object emit = this._crashIdToStartTriage.emit(null, continuation);
        // A suspended emit passes the marker up; otherwise the call completes with
        // Unit.INSTANCE.
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }

    @Override // com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager
    public Object startTriage(String str, Continuation<? super Unit> continuation) {
        Object emit = this._crashIdToStartTriage.emit(str, continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
