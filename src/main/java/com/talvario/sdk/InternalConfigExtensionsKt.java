/*
 * Converts an InternalConfigExtensions into the sensor engine's SensorEngineUploadConfiguration,
 * carrying over only the max tick upload file size.
 */
package com.talvario.sdk;

import kotlin.jvm.internal.Intrinsics;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration;

public final class InternalConfigExtensionsKt {
    public static final SensorEngineUploadConfiguration toSensorEngineUploadConfiguration(
            final InternalConfigExtensions internalConfigExtensions
    ) {
        // The "<this>" label marks the argument as the extension receiver, and a null receiver
        // throws here.
        Intrinsics.checkNotNullParameter(internalConfigExtensions, "<this>");

        return new SensorEngineUploadConfiguration(
                internalConfigExtensions.getMaxTickUploadFileSize()
        );
    }
}
