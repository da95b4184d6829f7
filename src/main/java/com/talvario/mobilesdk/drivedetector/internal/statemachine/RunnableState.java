package com.talvario.mobilesdk.drivedetector.internal.statemachine;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import kotlin.coroutines.Continuation;

/**
 * Generic interface of any state that can be executed.
 */
public interface RunnableState {

    /**
     * Actual run method of your state. This is where you put your state related logic. Can
     * suspend and completes with the resulting state change.
     */
    Object run(Continuation<? super StateChange> cont);

    /**
     * Access to the configuration being used by the state machine.
     */
    ConfigurationSnapshot getConfigurationSnapshot();

    /**
     * The state change this state was created for.
     */
    StateChange getStateChange();
}
