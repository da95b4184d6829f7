/*
 * Forwards override writes and reads to the component the session initializer creates.
 * setOverrides suspends on createComponent before delegating, and getOverrides hands out a flow
 * that proxyFlow builds from that component's overrides.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

internal class AwaitingOverrides(private val coreAsyncInitializer: SessionInitializer) : SdkConfigurationOverrides {
    override suspend fun setOverrides(overrides: Map<String, Any?>) =
        coreAsyncInitializer.createComponent().sdkConfigurationOverrides.setOverrides(overrides)

    override fun getOverrides() = overridesValue

    /**
     * Built once per instance, so every getOverrides call returns the same flow object.
     */
    private val overridesValue = proxyFlow {
        coreAsyncInitializer.createComponent().sdkConfigurationOverrides.overrides
    }
}
