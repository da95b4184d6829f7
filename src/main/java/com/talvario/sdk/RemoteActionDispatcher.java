package com.talvario.sdk;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands remote actions from push messages to the callback registered under the action's name.
 * There is one dispatcher for the process. Names match whatever their case: a push names an action
 * by its collapse key (UPLOAD_DEVICE_LOGS) or by its cmt_command name (upload_device_logs).
 */
public class RemoteActionDispatcher {

    private static final String TAG = "RemoteActionDispatcher";

    private static RemoteActionDispatcher instance;

    private final CoreEnv env;

    private final Map<String, RemoteActionCallback> callbacks = new ConcurrentHashMap<>();

    private RemoteActionDispatcher(CoreEnv env) {
        this.env = env;
    }

    public static synchronized RemoteActionDispatcher get(CoreEnv env) {
        if (instance == null) {
            instance = new RemoteActionDispatcher(env);
        }
        return instance;
    }

    /**
     * A later registration under the same name replaces the earlier one.
     */
    public void registerCallback(String actionName, RemoteActionCallback callback) {
        callbacks.put(actionName.toLowerCase(Locale.ROOT), callback);
    }

    /**
     * Runs the callback registered for the action's name. Returns false when none is registered.
     */
    public boolean processAction(RemoteAction action) {
        RemoteActionCallback callback = callbacks.get(action.getName().toLowerCase(Locale.ROOT));
        if (callback == null) {
            CLog.w(TAG, "no handler for remote action " + action.getName());
            return false;
        }
        CLog.i(TAG, "processing remote action " + action.getName());
        callback.onRemoteAction(action);
        return true;
    }
}
