/*
 * Connects the SDK to the external sensor engine library. Interface bindings map the library's
 * extension points (logger, SDK versions, configuration, IDs, network error extraction) and the
 * SDK's own engine helpers to their implementations. The companion builds the SensorEngine from a
 * configuration made by SensorEngineConfigFactory. It then exposes each of the engine's managers
 * and detectors as its own injectable type, so consumers depend on one manager rather than the
 * whole engine.
 */
package com.talvario.sdk.internal.di

import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler
import com.talvario.sdk.internal.onecmt.SensorEngineEnablerImpl
import com.talvario.sdk.internal.onecmt.SensorEngineExt
import com.talvario.sdk.internal.onecmt.SensorEngineExtImpl
import com.talvario.sdk.internal.onecmt.SensorEngineFactory
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import com.talvario.sdk.internal.onecmt.SensorEngineOneCmtCoreLogger
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxyImpl
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface SensorEngineModule {
    @Binds
    fun bindSensorEngineLogger(impl: SensorEngineOneCmtCoreLogger): SensorEngineLogger

    @Binds
    fun bindSensorEngineSdkVersion(impl: SensorEngineSdkVersionsImpl): SensorEngineSdkVersions

    @Binds
    fun bindSensorEngineSdkConfiguration(impl: SensorEngineSdkConfigurationImpl): SensorEngineSdkConfiguration

    /**
     * The same SensorEngineSdkConfigurationImpl class backs both the library's configuration
     * interface and the SDK's refresher. These bindings add no scope, so whether both views see
     * one object depends on how the implementation class itself is scoped.
     */
    @Binds
    fun bindSensorEngineSdkConfigRefresher(impl: SensorEngineSdkConfigurationImpl): SensorEngineSdkConfigRefresher

    @Binds
    fun bindSensorEngineIdProvider(impl: SensorEngineIdProviderImpl): SensorEngineIdProvider

    @Binds
    fun bindSensorEngineNetworkErrorExtractor(impl: SensorEngineNetworkErrorExtractorImpl): SensorEngineNetworkErrorExtractor

    @Binds
    fun bindSensorEngineFactory(impl: SensorEngineFactoryImpl): SensorEngineFactory

    @Binds
    fun bindSensorEngineConfigFactory(impl: SensorEngineConfigFactoryImpl): SensorEngineConfigFactory

    @Binds
    fun bindSensorEngineUploadConfigProxy(impl: SensorEngineUploadConfigProxyImpl): SensorEngineUploadConfigProxy

    @Binds
    fun bindSensorEngineExt(impl: SensorEngineExtImpl): SensorEngineExt

    @Binds
    fun bindSensorEngineEnabler(impl: SensorEngineEnablerImpl): SensorEngineEnabler

    @Module
    companion object {
        /**
         * Builds the engine in two steps: the config factory creates the configuration first, then
         * the engine factory consumes it. Any configuration change must therefore happen in
         * SensorEngineConfigFactory before this point. The method carries no scope, so Dagger runs
         * it for every injection that needs a SensorEngine, including every manager provider
         * below.
         */
        @Provides
        fun provideSensorEngine(
            sensorEngineFactory: SensorEngineFactory,
            sensorEngineConfigFactory: SensorEngineConfigFactory,
        ): SensorEngine {
            val sensorEngineConfiguration = sensorEngineConfigFactory.create()
            return sensorEngineFactory.createSensorEngine(sensorEngineConfiguration)
        }

        /**
         * Each provider below takes the engine and returns one of its properties. For example,
         * requesting SensorEngineSensorFlowManager yields sensorFlowManager of the engine built
         * for that request.
         */
        @Provides
        fun provideSensorFlowManager(sensorEngine: SensorEngine): SensorEngineSensorFlowManager {
            return sensorEngine.sensorFlowManager
        }

        @Provides
        fun provideSensorEngineSensorSensorEngineImpactManager(sensorEngine: SensorEngine): SensorEngineImpactManager {
            return sensorEngine.impactManager
        }

        @Provides
        fun provideSensorEngineManualStateManager(sensorEngine: SensorEngine): SensorEngineManualStateManager {
            return sensorEngine.manualStateManager
        }

        @Provides
        fun provideSensorEngineSensorEngineCrashManager(sensorEngine: SensorEngine): SensorEngineCrashManager {
            // The crash, hard-brake and impact components all come from the engine rather than
            // from bindings in this module, so their implementation is whatever the engine factory
            // produced.
            return sensorEngine.crashManager
        }

        @Provides
        fun provideSensorEngineHardBrakeDetector(sensorEngine: SensorEngine): SensorEngineHardBrakeDetector {
            return sensorEngine.hardBrakeDetector
        }

        @Provides
        fun provideSensorEngineTickFileUploadManager(sensorEngine: SensorEngine): SensorEngineTickFileUploadManager {
            // This is the library's upload manager, a type distinct from the SDK's
            // SensorEngineTickFileUploadManagerWrapper.
            return sensorEngine.tickFileUploadManager
        }

        @Provides
        fun provideExternalDiagnosticsSink(sensorEngine: SensorEngine): SensorEngineExternalDiagnosticsSink {
            return sensorEngine.externalDiagnosticsSink
        }

        /**
         * The filter engine manager follows the same pattern; putting another engine component
         * into the graph means adding one more provider of this shape.
         */
        @Provides
        fun provideFilterEngineManager(sensorEngine: SensorEngine): SensorEngineFilterEngineManager {
            return sensorEngine.filterEngineManager
        }
    }
}
