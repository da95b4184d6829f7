/*
 * Wires the crash library into the graph: the providers build a Gson instance, start the crash
 * library from a factory-made configuration, expose its crash manager and create internal crash
 * settings, while the abstract bind functions map each interface to one implementation class.
 * Initialization happens in provideCmtCrash, which first asks the configuration factory for a
 * configuration and then passes it to the crash factory. provideCrashManager reads a static
 * property and takes no parameters tying it to provideCmtCrash, so any ordering between the two is
 * left to the graph.
 */
package com.talvario.sdk.internal.di

import com.talvario.mobilesdk.crash.api.CmtCrash
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.tminternal.TmInternalApi
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactory
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactoryImpl
import com.talvario.sdk.internal.crash.CmtCrashFactory
import com.talvario.sdk.internal.crash.CmtCrashFactoryImpl
import com.talvario.sdk.internal.crash.adapters.push.CmtPushDispatcherAdapter
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.crash.settings.CrashSettingsImpl
import com.talvario.sdk.internal.crash.settings.CrashSettingsInitCache
import com.talvario.sdk.internal.crash.settings.CrashSettingsInitCacheImpl
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactory
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactoryImpl
import com.talvario.sdk.internal.impact.CrashModuleNotifier
import com.talvario.sdk.internal.impact.CrashModuleNotifierImpl
import com.talvario.sdk.internal.impact.CrashModuleTriggers
import com.talvario.sdk.internal.impact.CrashModuleTriggersImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Provides Crash SDK specific services for dependency injection.
 */
@Suppress("MemberVisibilityCanBePrivate", "FunctionName")
internal interface CrashModule {

    companion object {

        /**
         * The CrashSettingsGson qualifier keeps this instance apart from any other Gson in the
         * graph; with serializeNulls a field holding null is written as an explicit JSON null
         * rather than dropped.
         */
        @CrashSettingsGson
        fun provideGson(): Gson {
            // turns on one of the builder's boolean options directly
            return GsonBuilder().apply { serializeNulls() }.create()
        }

        /**
         * The TmInternalApi returned here is the crash library's type, not the core one of the
         * same simple name provided in OneCmtCoreModule.
         */
        fun provideCmtCrash(
            cmtCrashFactory: CmtCrashFactory,
            cmtCrashConfigurationFactory: CmtCrashConfigurationFactory
        ): TmInternalApi {
            // Evaluation order matters: the configuration is created before initCrash runs, so a
            // failure in the configuration factory stops crash initialization.
            return cmtCrashFactory.initCrash(cmtCrashConfigurationFactory.create())
        }

        fun provideCrashManager(): CrashManager {
            return CmtCrash.crashManager
        }

        fun provideInternalCrashSettings(
            crashSettingsFactory: InternalCrashSettingsFactory
        ): InternalCrashSettings {
            return crashSettingsFactory.create()
        }
    }

    /**
     * Bind functions have no body; each states that the concrete class in its parameter is
     * supplied wherever the return type is requested.
     */
    fun bindCmtCrashFactory(impl: CmtCrashFactoryImpl): CmtCrashFactory
    fun bindCmtCrashConfigurationFactory(
        impl: CmtCrashConfigurationFactoryImpl
    ): CmtCrashConfigurationFactory
    fun bindInternalCrashSettingsFactory(
        impl: InternalCrashSettingsFactoryImpl
    ): InternalCrashSettingsFactory
    fun bindCmtPushDispatcher(impl: CmtPushDispatcherAdapter): CmtPushDispatcher
    fun bindCrashModuleTriggers(impl: CrashModuleTriggersImpl): CrashModuleTriggers
    fun bindCrashModuleNotifier(impl: CrashModuleNotifierImpl): CrashModuleNotifier
    fun bindCrashSettings(impl: CrashSettingsImpl): CrashSettings
    fun bindCrashSettingsInitCache(impl: CrashSettingsInitCacheImpl): CrashSettingsInitCache
}
