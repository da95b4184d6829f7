package com.talvario.sdk;

/**
 * Runs the work of one remote action.
 */
public interface RemoteActionCallback {

    void onRemoteAction(RemoteAction action);
}
