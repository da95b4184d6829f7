/*
 * Contract for delivering toolbar actions: producers call the suspending updateActions, and a
 * consumer reads the same actions from the channel that getActions returns.
 */
package com.talvario.drivewell.features.crashAssist.ui.service;

import com.talvario.drivewell.features.crashAssist.data.model.ComposeUIToolbarActions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface ComposeUIToolbarUpdater {
    ReceiveChannel<ComposeUIToolbarActions> getActions();

    Object updateActions(ComposeUIToolbarActions composeUIToolbarActions, Continuation<? super Unit> continuation);
}
