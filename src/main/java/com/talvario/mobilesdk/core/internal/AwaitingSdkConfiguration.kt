/*
 * Exposes the effective SDK configuration as a flow that proxyFlow derives from the component the
 * session initializer creates.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration
import com.talvario.mobilesdk.util.tminternal.util.proxyFlow

internal class AwaitingSdkConfiguration(
    private val coreAsyncInitializer: SessionInitializer,
) : SdkConfiguration {

    override val effectiveConfig = proxyFlow {
        coreAsyncInitializer.createComponent().sdkConfiguration.effectiveConfig
    }
}
