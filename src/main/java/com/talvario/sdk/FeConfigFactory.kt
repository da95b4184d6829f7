package com.talvario.sdk

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.FilterEngineConfiguration

/**
 * Builds the filter engine configuration from the SDK settings.
 */
interface FeConfigFactory {
    fun create(rawDataEnabled: Boolean): FilterEngineConfiguration
}
