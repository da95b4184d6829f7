/*
 * Takes remote configuration as a string-keyed map through the suspending setRemote method.
 */
package com.talvario.sdk.internal.config;

import kotlin.Unit;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RemoteConfigurationSink {
    Object setRemote(Map<String, ? extends Object> map, Continuation<? super Unit> continuation);
}
