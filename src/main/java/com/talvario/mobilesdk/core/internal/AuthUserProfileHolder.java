/*
 * Relays profiles from emit to collectors of getAuthUserProfile through one shared flow, keeping
 * no stored current value.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.profile.model.AuthUserProfile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AuthUserProfileHolder implements AuthUserProfileManager, AuthUserProfileEmitter {

    /**
     * Zero replay and zero extra buffer mean emit suspends until every current collector takes the
     * value. A value emitted with no collectors is dropped, so late subscribers see only later
     * profiles.
     */
    private final kotlinx.coroutines.flow.MutableSharedFlow profileFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    @Override
    public Object emit(AuthUserProfile profile, Continuation<? super kotlin.Unit> continuation) {
        Object objEmit = this.profileFlow.emit(profile, continuation);
        return objEmit == CoroutineSingletons.COROUTINE_SUSPENDED ? objEmit : kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlinx.coroutines.flow.Flow getAuthUserProfile() {
        return kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.profileFlow);
    }
}
