/*
 * Exposes the serviceForegroundUserSetting value of the effective SDK configuration as an
 * FgsRequirement flag that follows configuration changes.
 */
package com.talvario.sdk.internal.fgs.requirement

import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.getServiceForegroundUserSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Config based
 */
internal class ServiceForegroundUserSettingFgsRequirement(
    sdkConfiguration: SdkConfiguration
) : FgsRequirement {

    override val name: String = "serviceForegroundUserSetting"
    /**
     * Created once per instance and returned by each isRequired call; a config update that leaves
     * the value unchanged emits nothing.
     */
    private val requiredFlow = sdkConfiguration.effectiveConfig.map {
        it.getServiceForegroundUserSetting()
    }.distinctUntilChanged()

    override fun isRequired(): Flow<Boolean> =
        requiredFlow
}
