/*
 * Declares one operation that takes the coroutine scope to run in.
 */
package com.talvario.sdk.internal.config;

import kotlinx.coroutines.CoroutineScope;

public interface ConfigurationChangeListener {
    void runIn(CoroutineScope scope);
}
