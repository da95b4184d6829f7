package com.talvario.sdk.internal.crash.adapters.push;

import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;

public final class CmtPushDispatcherAdapter implements CmtPushDispatcher {
    /**
     * Every adapter holds the same FlowKt.emptyFlow() object, so getPushMessages returns that one object on
     * every call.
     */
    private final Flow pushMessages = FlowKt.emptyFlow();

    @Override // com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher
    public Flow getPushMessages() {
        return this.pushMessages;
    }
}
