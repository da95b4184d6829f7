/*
 * Exposes the serviceForeground value of the effective SDK configuration as an FgsRequirement
 * flag.
 */
package com.talvario.sdk.internal.fgs.requirement

import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.getServiceForeground
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Config based
 */
internal class ServiceForegroundFgsRequirement(
    sdkConfiguration: SdkConfiguration
) : FgsRequirement {

    override val name: String = "serviceForeground"
    /**
     * Built once, so every isRequired call returns this same flow; distinctUntilChanged skips
     * config updates that leave the flag as it was.
     */
    private val requiredFlow = sdkConfiguration.effectiveConfig.map {
        it.getServiceForeground()
    }.distinctUntilChanged()

    override fun isRequired(): Flow<Boolean> =
        requiredFlow
}
