package com.talvario.sdk;

import u4.L_2;

import sensorengine.SensorEngineUploadConfiguration;

public final class InternalConfigExtensionsKt {
    /**
     * Only the max tick upload file size is carried over. No other setting reaches the upload
     * configuration.
     */
    public static final SensorEngineUploadConfiguration toSensorEngineUploadConfiguration(
            final InternalConfigExtensions internalConfigExtensions
    ) {
        L_2.z(internalConfigExtensions, "<this>");

        return new SensorEngineUploadConfiguration(
                internalConfigExtensions.getMaxTickUploadFileSize()
        );
    }
}
