// Stand-in for com.google.firebase:firebase-crashlytics (not served by the registry): only the members the app calls; keys are kept in memory, no report is sent.
package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new ConcurrentHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    private volatile String userId = "";

    public void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value == null ? "" : value);
    }

    /** Messages a report would carry; kept in memory, like the keys. */
    private final Queue<String> logs = new ConcurrentLinkedQueue<>();

    public void log(String message) {
        logs.add(message == null ? "" : message);
    }
}
