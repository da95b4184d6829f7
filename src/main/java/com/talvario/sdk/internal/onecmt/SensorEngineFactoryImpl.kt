/*
 * Builds sensor engines from collaborators supplied once at construction. Each createSensorEngine
 * call returns a new SensorEngineImpl wired to the same context, HTTP client, id provider, logger,
 * error extractor, version registry and configuration source.
 */
package com.talvario.sdk.internal.onecmt

import android.content.Context
import com.talvario.sdk.internal.di.AuthenticatedOkHttpClient
import com.dratetec.mobilesdk.sensorengine.tminternal.SensorEngineImpl
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import okhttp3.OkHttpClient

class SensorEngineFactoryImpl(
    private val context: Context,
    private val idProvider: SensorEngineIdProvider,
    @AuthenticatedOkHttpClient private val okHttpClient: OkHttpClient,
    private val networkErrorExtractor: SensorEngineNetworkErrorExtractor,
    private val logger: SensorEngineLogger,
    private val sdkVersions: SensorEngineSdkVersions,
    private val sdkConfiguration: SensorEngineSdkConfiguration,
) : SensorEngineFactory {

    /**
     * Every engine this factory creates gets the same collaborator instances, so any state they
     * hold, such as the configuration flow or the registered SDK versions, is common to all of
     * those engines.
     */
    override fun createSensorEngine(
        sensorEngineConfiguration: SensorEngineConfiguration,
    ): SensorEngine {
        return SensorEngineImpl(
            context = context,
            httpClient = okHttpClient,
            idProvider = idProvider,
            logger = logger,
            configuration = null,
            networkErrorExtractor = networkErrorExtractor,
            sdkVersions = sdkVersions,
            sdkConfiguration = sdkConfiguration,
        )
    }
}
