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

    /**
     * The engine's fixed region settings.
     */
    default RegionSettings getSensorEngineConfiguration() {
        return new RegionSettings();
    }

    /**
     * The wakeup geofence's radius in metres: 100, the main geofence's default (GeofenceConfiguration).
     */
    final class RegionSettings {
        public int getCardRegionRadius() {
            return 100;
        }
    }
}
