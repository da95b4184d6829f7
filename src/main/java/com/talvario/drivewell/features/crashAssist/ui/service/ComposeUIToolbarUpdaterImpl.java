/*
 * Hands toolbar actions from producers to a receiving side through one unbuffered channel, so each
 * send waits until a receiver takes the action.
 */
package com.talvario.drivewell.features.crashAssist.ui.service;

import com.talvario.drivewell.features.crashAssist.data.model.ComposeUIToolbarActions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class ComposeUIToolbarUpdaterImpl implements ComposeUIToolbarUpdater {
    public static final int $stable = 8;
    private final Channel _actions;
    private final Channel actions;

    public ComposeUIToolbarUpdaterImpl() {
        // Rendezvous channel, exposed as the same instance for receiving
        Channel channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this._actions = channel;
        this.actions = channel;
    }

    @Override
    public Channel getActions() {
        return this.actions;
    }

    @Override
    public Object updateActions(ComposeUIToolbarActions composeUIToolbarActions, Continuation<? super Unit> continuation) {
        Object result = this._actions.send(composeUIToolbarActions, continuation);
        // If the send has to wait, the COROUTINE_SUSPENDED marker is passed back so the caller
        // pauses until delivery. Otherwise the send has already finished and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
