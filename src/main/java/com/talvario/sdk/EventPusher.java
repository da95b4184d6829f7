package com.talvario.sdk;

import android.content.Context;

/**
 * Hands app events (JSON entries under a queue name, e.g. "start_stop") to the SDK's filter engine.
 * One per process; Sdk.init creates it.
 */
public final class EventPusher {

    private static EventPusher instance;

    private final Context context;

    private EventPusher(Context context) {
        this.context = context;
    }

    public static synchronized EventPusher get(Context context) {
        if (instance == null) {
            instance = new EventPusher(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Pushes one JSON entry under the given queue name.
     */
    public void pushJSON(String queue, String json) {
        CLog.v("EventPusher", "pushJSON " + queue);
        Fe.get(context).pushJSON(queue, json);
    }
}
