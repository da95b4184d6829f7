/*
 * Builds the crash configuration from the service configuration, and its endpoint is the only
 * value passed; each call to create makes a new instance.
 */
package com.talvario.sdk.internal.crash

import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration
import com.talvario.sdk.types.ServiceConfiguration

class CmtCrashConfigurationFactoryImpl(
    private val serviceConfiguration: ServiceConfiguration,
) : CmtCrashConfigurationFactory {
    override fun create() = CmtCrashConfiguration(serviceConfiguration.endpoint)
}
