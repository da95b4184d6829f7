/*
 * Callback interface whose single no-argument method signals that an event happened.
 */
package com.talvario.mobilesdk.crash.internal;

public interface CrashEventListener {
    void onEvent();
}
