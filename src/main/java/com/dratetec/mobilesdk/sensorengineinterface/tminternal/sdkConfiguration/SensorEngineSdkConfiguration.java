package com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;

/**
 * The SDK configuration the SensorEngine reads.
 */
public interface SensorEngineSdkConfiguration {
    /**
     * Provides a flow of the effective configuration, keyed by setting name.
     */
    Flow<Map<String, Object>> getEffectiveConfig();
}
